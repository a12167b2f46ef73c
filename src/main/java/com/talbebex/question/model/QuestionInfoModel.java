/*
 * Gson shape for a status response whose data object maps to a Data class with no fields.
 */
package com.talbebex.question.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class QuestionInfoModel extends BaseStatuModel{

    @SerializedName("data")
    public Data data;

    public class Data{
    }

}
