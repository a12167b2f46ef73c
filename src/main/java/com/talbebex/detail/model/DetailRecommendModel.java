/*
 * Response wrapper whose data object gives a total count and a list of RecommendQuestionItem under
 * items.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class DetailRecommendModel extends BaseStatuModel {

    @SerializedName("data")
    public DetailRecommendData data;

    public static class DetailRecommendData implements BaseModel{
        /** 数量 */
        @SerializedName("total")
        public int total;

        /**
         * total is read separately from this list, so nothing here keeps the two in step.
         */
        @SerializedName("items")
        public List<RecommendQuestionItem> items;
    }
}
