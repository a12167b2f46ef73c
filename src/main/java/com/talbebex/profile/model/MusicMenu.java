/*
 * One music menu entry. Every field is a String, so count and is_public arrive as text and must be
 * parsed before any numeric or boolean use.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class MusicMenu implements BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("count")
    public String count;
    @SerializedName("cover")
    public String cover;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("is_public")
    public String isPublic;
}
