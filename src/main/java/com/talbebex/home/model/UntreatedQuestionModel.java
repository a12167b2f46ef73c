/*
 * Response extending BaseStatuModel whose "data" object carries the count of unanswered questions
 * as an int.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

/**
 * 未回答问题数
 *
 */
public class UntreatedQuestionModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {

        /**
         * Primitive int from "untreat", so an absent key reads as 0.
         */
        @SerializedName("untreat")
        public int untreat;

    }
}
