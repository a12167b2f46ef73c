/*
 * Topic summary that Gson fills from JSON, with a title, a description, a cover and string
 * counters. FeedItem holds it under its "topic" key.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 话题
 *
 */

public class FeedTopicItem implements BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("cover_photo")
    public String coverPhoto;
    /**
     * A string flag separating a fixed special topic from a temporary one; compare it as text.
     */
    @SerializedName("is_show")
    public String isShow;// 是否是固定专题还是临时话题
    /**
     * Counts are strings and need parsing before use.
     */
    @SerializedName("join_num")
    public String joinNum;
    @SerializedName("play_num")
    public String playNum;  // 用户作品播放量
    @SerializedName("works_count")
    public String worksCount;
}
