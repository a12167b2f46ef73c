package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

/**
 * 日签
 */
public class DialyArticlesItem implements BaseModel {
    /**
     * 时间
     */
    @SerializedName("date")
    public String date;

    /**
     * 文章列表
     */
    @SerializedName("items")
    public List<MusicDialyItem> items;
}
