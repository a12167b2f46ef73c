/*
 * Gson record pairing a title with the RecommendWorkSubItem list stored under data.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class RecommendWorksItem implements BaseModel {

    @SerializedName("title")
    public String title;
    @SerializedName("data")
    public List<RecommendWorkSubItem> items;

}
