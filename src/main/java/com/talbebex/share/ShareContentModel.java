/*
 * Response wrapper whose data field holds the ShareContentItem returned by the share endpoint.
 */
package com.talbebex.share;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class ShareContentModel extends BaseStatuModel {
    @SerializedName("data")
    public ShareContentItem data;
}
