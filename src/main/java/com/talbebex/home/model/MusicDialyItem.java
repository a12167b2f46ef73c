/*
 * Daily music article that Gson fills from JSON, with its read count, title, id, cover, author,
 * creation time and link target. DialyArticlesItem groups these under a date.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

/**
 * 音乐日签
 */
public class MusicDialyItem implements BaseModel {

    /**
     * 阅读数
     */
    @SerializedName("read_count")
    public String readCount;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * Article id read from "id".
     */
    @SerializedName("id")
    public String id;

    /**
     * 封面
     */
    @SerializedName("cover_photo")
    public String coverPhoto;

    /**
     * 作者
     */
    @SerializedName("user")
    public UserItem user;

    /**
     * 时间
     */
    @SerializedName("create_time")
    public String createTime;

    /**
     * 跳转链接
     */
    @SerializedName("link")
    public String link;


}
