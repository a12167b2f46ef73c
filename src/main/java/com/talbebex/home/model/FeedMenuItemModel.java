package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 菜单项模型
 */
public class FeedMenuItemModel implements BaseModel {

    /**
     * 展示的图标
     */
    @SerializedName("icon")
    public String icon;

    /**
     * 展示的标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 跳转页面
     */
    @SerializedName("scheme")
    public String scheme;
}
