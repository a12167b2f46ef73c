/*
 * One record as Gson reads it from JSON: ids linking it to a user, recommendation, topic,
 * question, repost and work, along with its text, timestamps, author, like state, an optional
 * OriginCommentItem and scoring fields. Nearly every value is kept as a String, so callers must
 * parse numeric ids, counts and scores themselves. A key missing from the JSON leaves its field
 * null.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class CommendItemInfo implements BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("user_event_id")
    public String userEventId;
    @SerializedName("recommend_id")
    public String recommendId;
    @SerializedName("topic_id")
    public String topic_id;
    @SerializedName("question_id")
    public String questionId;
    @SerializedName("repost_id")
    public String repostId;
    @SerializedName("works_id")
    public String worksId;
    @SerializedName("category")
    public String category;
    @SerializedName("words")
    public String words;
    @SerializedName("type")
    public String type;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("status")
    public String status;
    @SerializedName("event_status")
    public String eventStatus;
    @SerializedName("info")
    public String info;

    @SerializedName("user")
    public UserItem user;

    /**
     * isLike is the only int in this record. A missing key reads as 0, and a non-numeric JSON
     * value makes deserialization of the whole record fail.
     */
    @SerializedName("is_like")
    public int isLike;
    @SerializedName("like_num")
    public String likeNum;

    /**
     * Null when the JSON has no origin_comment object.
     */
    @SerializedName("origin_comment")
    public OriginCommentItem originCommentItem;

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
