/*
 * A group of picker items with a name and a title.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class TagsBean implements BaseModel{


    @SerializedName("name")
    public String name;
    @SerializedName("items")
    public List<ItemsBean> items;
    @SerializedName("title")
    public String title;

    @Expose
    public String value;
}
