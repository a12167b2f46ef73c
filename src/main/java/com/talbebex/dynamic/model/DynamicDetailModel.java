package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.home.model.FeedDynamicItem;

/**
 * Response wrapper whose data key holds one FeedDynamicItem for the detail screen.
 */
public class DynamicDetailModel extends BaseStatuModel {
    @SerializedName("data")
    public FeedDynamicItem data;
}
