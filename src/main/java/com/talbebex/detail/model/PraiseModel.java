/*
 * Response wrapper nested two levels deep: data maps to DataModel, whose like key maps to
 * PraiseData. PraiseData's likeNum and isLike are both Strings, unlike the int isLike in
 * CommendItemInfo, so callers read them as text.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class PraiseModel extends BaseStatuModel {

    @SerializedName("data")
    public DataModel data;

    public static class DataModel implements BaseModel{
        @SerializedName("like")
        public PraiseData like;
    }

    public static class PraiseData implements BaseModel{
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("is_like")
        public String isLike;
    }
}
