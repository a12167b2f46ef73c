package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.CommendItemInfo;

import java.util.List;

/**
 * 动态回复列表
 */
public class DynamicReplyModel extends BaseStatuModel {
    @SerializedName("data")
    public DynamicCommentData data;

    public static class DynamicCommentData implements BaseModel {
        /**
         * The count arrives as a string, not a number.
         */
        @SerializedName("total")
        public String total;
        /**
         * Stays null when the response has no comments key.
         */
        @SerializedName("comments")
        public List<CommendItemInfo> comments;
    }
}
