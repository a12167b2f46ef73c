package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

/**
 * 动态评论列表中的一条评论
 */
public class DynamicCommentItem implements BaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("user")
    public UserItem user;

    @SerializedName("words")
    public String words;

    /**
     * Read as a JSON number into a primitive long, so a response missing this key leaves it at 0.
     */
    @SerializedName("create_time")
    public long createTime;
}
