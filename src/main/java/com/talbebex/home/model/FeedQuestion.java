/*
 * Question posted by a user, with its text, like count, like state, creation time and asker under
 * "user_info". FeedItem holds it under its "question" key.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

/**
 * 问题
 *
 */
public class FeedQuestion implements BaseModel {

    /**
     * The field is named content, but the JSON key is "question".
     */
    @SerializedName("question")
    public String content;
    @SerializedName("like_num")
    public String likeNum;
    @SerializedName("is_like")
    public String isLike;//是否点赞过
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("user_info")
    public UserItem user;
}
