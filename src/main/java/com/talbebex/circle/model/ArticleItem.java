/*
 * Gson-mapped article record with author, group, media, photo and location parts. Each nested type
 * mirrors a nested JSON object, and most ids and counts arrive as strings.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class ArticleItem implements BaseModel {
    @SerializedName("cover_url")
    public String coverUrl;
    @SerializedName("create_time")
    public String createTime;
    /**
     * share_num, like_num, play_num and comment_num are all kept as String, so any arithmetic or
     * comparison needs parsing first; a missing key leaves the field null.
     */
    @SerializedName("share_num")
    public String shareNum;
    @SerializedName("id")
    public String id;
    @SerializedName("like_num")
    public String likeNum;
    /**
     * is_like is text rather than a boolean, so callers must compare it as a string.
     */
    @SerializedName("is_like")
    public String isLike;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("status")
    public String status;
    @SerializedName("extend")
    public ExtendBean extend;
    @SerializedName("file_long")
    public String fileLong;
    @SerializedName("media_file")
    public String mediaFile;
    @SerializedName("user_info")
    public UserItem userItem;
    @SerializedName("group_info")
    public GroupInfo groupInfo;
    @SerializedName("card_id")
    public String cardId;
    @SerializedName("video_cover")
    public String videoCover;
    @SerializedName("play_num")
    public String playNum;
    @SerializedName("comment_num")
    public String commentNum;
    @SerializedName("group_id")
    public String groupId;
    /**
     * Null when the "photos" key is absent; each entry carries thumb and origin addresses plus
     * size text.
     */
    @SerializedName("photos")
    public List<PhotoItem> photos;
    @SerializedName("coordinates")
    public CoordinatesBean coordinates;
    @SerializedName("location")
    public String location;
    @SerializedName("content")
    public String content;

    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("persistent_id")
    public String persistentId;

    @Expose
    public boolean showFocouse = false;

    /**
     * Static, so it can be created without an enclosing ArticleItem, unlike the inner
     * CoordinatesBean and ExtendBean below.
     */
    public static class GroupInfo implements BaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("id")
        public String id;
    }

    /**
     * lon and lat are strings, so any map or distance code must parse them first.
     */
    public class CoordinatesBean implements BaseModel {
        @SerializedName("lon")
        public String lon;
        @SerializedName("lat")
        public String lat;
    }

    public class ExtendBean implements BaseModel {
        @SerializedName("source_file")
        public String sourceFile;
    }
}
