package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

/**
 * Response wrapper whose data holds one DynamicRepostDetailItem.
 */
public class DynamicRepostModel extends BaseStatuModel {
    @SerializedName("data")
    public DynamicRepostDetailItem data;
}
