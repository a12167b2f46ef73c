/*
 * Holds a status response whose data part carries a score and a user id, mapped from the JSON keys
 * "score" and "user_id" by Gson.
 */
package com.talbebex.share;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class ShareModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel{
        @SerializedName("score")
        public int score;
        @SerializedName("user_id")
        public String user_id;
    }
}
