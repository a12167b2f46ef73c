/*
 * Status response whose data object is read as a single DraftInfoItem.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class DraftModel extends BaseStatuModel{

    @SerializedName("data")
    public DraftInfoItem item;
}
