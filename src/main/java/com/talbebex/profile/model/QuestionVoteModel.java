/*
 * Gson target for a vote response on a question: data carries the vote type and count as strings,
 * and error holds a top-level error text.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class QuestionVoteModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    /**
     * Sits beside data at the top level and stays null when the key is absent.
     */
    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {
        /**
         * 投票类型
         */
        @SerializedName("type")
        public String type;
        /**
         * 投票数量
         */
        @SerializedName("vote_num")
        public String vote_num;
    }
}
