/*
 * Response envelope: Gson parses its JSON "data" object into ChangeFeedListModel, next to what
 * BaseStatuModel holds.
 */
package com.talbebex.feed_more.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class ChangeFeedModel extends BaseStatuModel {

    @SerializedName("data")
    public ChangeFeedListModel data;
}
