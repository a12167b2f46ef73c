/*
 * Answer record that Gson fills from JSON, with its audio, counters, payment and listening flags,
 * and the answering user under "user_info". FeedItem holds one of these under both "answer" and
 * "recommender".
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

/**
 * 问答题
 *
 */
public class FeedAnswerItem implements BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("audio")
    public String audio;
    /**
     * Like state kept as text, unlike isPaid and isListened, which are ints.
     */
    @SerializedName("is_like")
    public String isLike;//是否点赞过
    @SerializedName("mood")
    public String mood;
    /**
     * These counters are strings, so callers must parse them before doing any arithmetic or
     * comparison.
     */
    @SerializedName("play_num")
    public String playNum;
    @SerializedName("like_num")
    public String likeNum;
    @SerializedName("comment_num")
    public String commentNum;
    @SerializedName("share_num")
    public String shareNum;
    @SerializedName("create_time")
    public String createTime;
    /**
     * Unlike the counters above, this is an int, so a missing key reads as 0.
     */
    @SerializedName("audio_long")
    public int audioLong;
    @SerializedName("vprice")
    public int vprice; // 老师的回复价格
    /**
     * Int flag; an absent "is_paid" leaves 0.
     */
    @SerializedName("is_paid")
    public int isPaid;
    @SerializedName("is_listened")
    public int isListened; // 用户是否听过回复
    @SerializedName("answer_goods_id")
    public String answerGoodsId;
    /**
     * The field name differs from its JSON key "listen_num"; renaming the field is fine, but the
     * annotation must stay.
     */
    @SerializedName("listen_num")
    public String listenedNumber;
    @SerializedName("user_info")
    public UserItem user;
}
