/*
 * Gson shape for the post-comment reply: the comment info under "data" and the "error" string,
 * plus BaseStatuModel's fields.
 */
package com.talbebex.topic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.CommendItemInfo;

public class CommentItemModel extends BaseStatuModel {
    @SerializedName("data")
    public CommendItemInfo data;
    @SerializedName("error")
    public String error;


}
