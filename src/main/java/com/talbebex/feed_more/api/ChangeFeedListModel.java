/*
 * Gson-mapped payload holding the JSON "items" list, typed with the main feed's FeedItemModel
 * rather than FeedMoreItemModel.
 */
package com.talbebex.feed_more.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.feed.api.FeedItemModel;

import java.util.ArrayList;

public class ChangeFeedListModel implements BaseModel {

    @SerializedName("items")
    public ArrayList<FeedItemModel> items;
}
