/*
 * Gson record for one danmaku entry with sender details, text and display settings. fontSize,
 * speed, playTime and vprice are ints, so missing keys default to 0. fontColor stays the raw JSON
 * String, and nothing here parses it into a color.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class DanmakuItem implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("user")
    public UserItem user;
    @SerializedName("words")
    public String words;
    @SerializedName("font_size")
    public int fontSize;
    @SerializedName("font_color")
    public String fontColor;
    @SerializedName("speed")
    public int speed;
    @SerializedName("play_time")
    public int playTime;
    @SerializedName("vprice")
    public int vprice;

}
