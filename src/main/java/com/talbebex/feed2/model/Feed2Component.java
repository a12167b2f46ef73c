/*
 * Gson model for one feed section. It holds a header flag, type, id, titles, live type, scheme and
 * api values as raw strings, plus the section's list of FeedItem entries.
 */
package com.talbebex.feed2.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.home.model.FeedItem;

import java.util.List;

public class Feed2Component implements BaseModel {

    @SerializedName("has_head")
    public String hasHead;
    @SerializedName("type")
    public String type;
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("showtitle")
    public String showTitle;
    @SerializedName("live_type")
    public String liveType;
    @SerializedName("scheme")
    public String scheme;
    @SerializedName("api")
    public String api;

    @SerializedName("items")
    public List<FeedItem> items;
}
