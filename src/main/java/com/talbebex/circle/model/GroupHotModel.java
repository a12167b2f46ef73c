/*
 * "data"."list" is read into GroupHotItem.items, a list of ArticleItem; the Java field name
 * differs from the JSON key.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class GroupHotModel extends BaseStatuModel {

    @SerializedName("data")
    public GroupHotItem data;
    public static class GroupHotItem implements BaseModel {
        @SerializedName("list")
        public List<ArticleItem> items;
    }
}
