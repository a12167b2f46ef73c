/*
 * Gson record pairing title and type strings with the list of QuestionInfoItem read from the data
 * key.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class DetailQuestionItem implements BaseModel {
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public List<QuestionInfoItem> items;
}
