/*
 * One entry of the recommend_group list in DiscoverModel: a group's id, title and avatar.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class DiscoverItem implements BaseModel {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
}
