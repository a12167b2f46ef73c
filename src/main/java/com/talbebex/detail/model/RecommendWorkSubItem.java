/*
 * Gson record for one work entry in a RecommendWorksItem list. It combines ids, counts and lengths
 * read as longs, an int kind, display strings, and nested UserInfo and Superscript objects from
 * the varietyDetail model package.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.varietyDetail.model.Superscript;
import com.talbebex.varietyDetail.model.UserInfo;

public class RecommendWorkSubItem implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("kind")
    public int kind;
    @SerializedName("play_num")
    public long play_num;
    @SerializedName("period_title")
    public String period_title;
    @SerializedName("album_id")
    public long album_id;
    @SerializedName("album_period")
    public long album_period;
    @SerializedName("user_info")
    public UserInfo user_info;
    /**
     * user_id is a long here, while the other records in this package keep user ids as Strings.
     */
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("cover_photo")
    public String coverPhoto;
    @SerializedName("file_long")
    public long file_long;
    @SerializedName("superscript")
    public Superscript superscript;

}
