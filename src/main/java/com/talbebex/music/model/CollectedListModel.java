/*
 * Gson mapping for one collected-list entry; every server field is a String, count and is_public
 * included.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class CollectedListModel implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("count")
    public String count;
    @SerializedName("is_public")
    public String isPublic;

    @Expose
    public int iconId;

    @Expose
    public int resourceId = 0;
    @Expose
    public String type = "5";
}
