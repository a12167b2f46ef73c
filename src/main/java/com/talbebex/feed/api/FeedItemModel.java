/*
 * Gson-mapped single item inside a feed module. Every scalar field is a String, including
 * numeric-looking ones such as height, width, weight, works_count and the play count, so any
 * arithmetic on them needs an explicit parse. The extend and user fields map to nested models.
 */
package com.talbebex.feed.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

/**
 * 频道内的item
 */
public class FeedItemModel implements BaseModel
{
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("desc")
    public String desc;
    @SerializedName("intro")
    public String intro;
    @SerializedName("link")
    public String link;
    @SerializedName("extend")
    public IconExtendModel extend;
    @SerializedName("image")
    public String image;
    @SerializedName("scheme")
    public String scheme;

    @SerializedName("author")
    public String author;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("cover_photo")
    public String cover_photo;
    @SerializedName("height")
    public String height;
    @SerializedName("min_version")
    public String min_version;
    @SerializedName("platform")
    public String platform;
    /**
     * The Java name differs from the JSON key here: price_text fills price.
     */
    @SerializedName("price_text")
    public String price;
    @SerializedName("status")
    public String status;
    @SerializedName("summary")
    public String summary;
    @SerializedName("tag_text")
    public String tag_text;
    @SerializedName("thumb_img")
    public String thumb_img;
    @SerializedName("title")
    public String title;
    /**
     * The JSON key play_num fills total_play_num.
     */
    @SerializedName("play_num")
    public String total_play_num;
    @SerializedName("type")
    public String type;
    @SerializedName("update_time")
    public String update_time;
    @SerializedName("url")
    public String url;
    /**
     * The JSON key user_info fills user, which is read as a nested UserItem.
     */
    @SerializedName("user_info")
    public UserItem user;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("value")
    public String value;
    @SerializedName("weight")
    public String weight;
    @SerializedName("width")
    public String width;
    @SerializedName("works_count")
    public String works_count;


}
