/*
 * Status response whose data object is read as a single SubmitItem.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class SubmitModel extends BaseStatuModel{

    @SerializedName("data")
    public SubmitItem data;
}
