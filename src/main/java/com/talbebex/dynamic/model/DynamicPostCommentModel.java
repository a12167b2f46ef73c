package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.CommendItemInfo;

/**
 * 动态发表评论
 */
public class DynamicPostCommentModel extends BaseStatuModel {
    /**
     * The newly posted comment is returned under data as a CommendItemInfo.
     */
    @SerializedName("data")
    public CommendItemInfo data;




}
