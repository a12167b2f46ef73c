/*
 * Gson record of the comment that a CommendItemInfo embeds under origin_comment. It holds that
 * comment's ids, text, author, status and scoring fields.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class OriginCommentItem implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("origin_id")
    public String origin_id;
    @SerializedName("works_id")
    public String works_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("words")
    public String words;
    /**
     * Unlike the String create_time in CommendItemInfo, this value is a long. A non-numeric value
     * makes deserialization fail, and a missing key leaves it 0.
     */
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("status")
    public String status;
    @SerializedName("user")
    public UserItem user;

    /** 是否评分 */
    @SerializedName("is_scored")
    public String is_scored;
    /** 评分 */
    @SerializedName("score")
    public String score;
    @SerializedName("score_member")
    public String score_member;
    @SerializedName("avg_score")
    public String avg_score;
}
