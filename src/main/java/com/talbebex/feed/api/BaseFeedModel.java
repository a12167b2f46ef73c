/*
 * Gson-mapped feed module from the server: an integer type, a heading, an optional heading-button
 * model, and the list of items the module contains.
 */
package com.talbebex.feed.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.ArrayList;

/**
 * 发现页基础模型
 */
public class BaseFeedModel implements BaseModel
{
    @SerializedName("type")
    public Integer type;
    //模块标题
    @SerializedName("title")
    public String title;
    //模块标题右边按钮
    @SerializedName("nav")
    public NavModel nav;

    @SerializedName("items")
    public ArrayList<FeedItemModel> items;
}
