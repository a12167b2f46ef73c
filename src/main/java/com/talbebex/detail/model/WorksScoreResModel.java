/*
 * Gson response carrying a score summary and a comment under data, plus an error string beside
 * whatever the BaseStatuModel base holds.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class WorksScoreResModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {

        @SerializedName("score_data")
        public WorksScoreModel score_data;

        @SerializedName("comment_data")
        public CommendItemInfo comment_data;
    }
}
