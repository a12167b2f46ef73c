/*
 * Dynamic post that Gson fills from JSON, with optional media, text, location, counters, topic
 * tags and photos. The author is under "user_info". FeedItem carries one of these under its
 * "event" key.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

/**
 * 动态
 *
 */
public class FeedDynamicItem implements BaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("user_id")
    public String userId;
    @SerializedName("file")
    public String file;
    /**
     * Media length kept as a string, unlike FeedAnswerItem.audioLong, which is an int.
     */
    @SerializedName("file_long")
    public String fileLong;
    @SerializedName("video_cover")
    public String videoCover;
    @SerializedName("file_type")
    public String fileType;
    @SerializedName("location")
    public String location;
    @SerializedName("content")
    public String content;
    @SerializedName("is_like")
    public String isLike;
    @SerializedName("play_num")
    public String playNum;
    @SerializedName("like_num")
    public String likeNum;
    @SerializedName("comment_num")
    public String commentNum;
    @SerializedName("share_num")
    public String shareNum;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("create_time")
    public String createTime;
    /**
     * Each entry is a FeedTopicLinkModel; the list is null when the key is absent.
     */
    @SerializedName("tag_info")
    public List<FeedTopicLinkModel> tagInfo;
    /**
     * Each photo carries a thumbnail and an original address.
     */
    @SerializedName("photos")
    public List<PhotoModel> photos;

    @SerializedName("user_info")
    public UserItem user;
    /**
     * Primitive boolean, so a missing "has_media" reads as false.
     */
    @SerializedName("has_media")
    public boolean hasMedia;

    /**
     * Static nested, so Gson can build it without an enclosing FeedItem instance.
     */
    public static class PhotoModel implements BaseModel {
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("origin")
        public String origin;
    }
}
