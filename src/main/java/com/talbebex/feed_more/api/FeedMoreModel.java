/*
 * Response envelope: Gson parses its JSON "data" object into FeedMoreDataModel, which carries the
 * "items" list of FeedMoreItemModel entries.
 */
package com.talbebex.feed_more.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.ArrayList;

public class FeedMoreModel extends BaseStatuModel {

    @SerializedName("data")
    public FeedMoreDataModel data;

    public class FeedMoreDataModel implements BaseModel {

        @SerializedName("items")
        public ArrayList<FeedMoreItemModel> items;
    }
}
