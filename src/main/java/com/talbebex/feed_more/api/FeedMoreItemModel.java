/*
 * One grid entry as parsed by Gson. The keys "cover_photo" and "tag_text" map to the fields cover
 * and tag, and FeedMoreGridAdapter reads every field except type.
 */
package com.talbebex.feed_more.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class FeedMoreItemModel implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("cover_photo")
    public String cover;
    @SerializedName("type")
    public String type;
    @SerializedName("author")
    public String author;
    @SerializedName("tag_text")
    public String tag;
}
