/*
 * One work inside a topic: id, title, cover photo, like count, and is_like, which is parsed as an
 * int.
 */
package com.talbebex.topic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 专题作品
 */
public class WorksModel implements BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("like_num")
    public int like_num;
    @SerializedName("title")
    public String title;
    @SerializedName("cover_photo")
    public String cover_photo;
    @SerializedName("is_like")
    public int is_like;
}
