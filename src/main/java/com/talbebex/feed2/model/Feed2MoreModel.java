/*
 * Gson model for a status response whose data is a plain list of FeedItem entries.
 */
package com.talbebex.feed2.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.home.model.FeedItem;

import java.util.List;

public class Feed2MoreModel extends BaseStatuModel{
    @SerializedName("data")
    public List<FeedItem> data;
}
