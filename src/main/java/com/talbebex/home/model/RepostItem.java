/*
 * Repost record carrying the repost text, string counters, like state, share address, the reposted
 * work id and topic tags. FeedItem holds it under its "repost" key.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

/**
 * 抄作业
 *
 */
public class RepostItem implements BaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("repost_text")
    public String repostText;
    /**
     * The like, comment and share counts are strings and need parsing before arithmetic.
     */
    @SerializedName("like_num")
    public String likeNum;
    @SerializedName("comment_num")
    public String commentNum;
    @SerializedName("share_num")
    public String shareNum;
    @SerializedName("is_like")
    public String isLike;//是否点赞过
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("share_url")
    public String shareUrl;
    /**
     * Id of the reposted work.
     */
    @SerializedName("works_id")
    public String worksId;
    /**
     * Tags reuse FeedTopicLinkModel, as FeedDynamicItem.tagInfo does.
     */
    @SerializedName("tag_info")
    public List<FeedTopicLinkModel> tagInfo;
}
