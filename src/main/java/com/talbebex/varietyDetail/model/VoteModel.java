/*
 * Status response whose "data" object returns a score and a user_id, both as strings, read into
 * the nested Result class.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class VoteModel extends BaseStatuModel{

    @SerializedName("data")
    public Result data;
    public static class Result implements BaseModel {
        @SerializedName("score")
        public String score;
        @SerializedName("user_id")
        public String user_id;
    }
}
