package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class DetailModel extends BaseStatuModel {

    /**
     * Maps the JSON key "data" onto this field.
     */
    @SerializedName("data")
    public DetailModel$DetailItem data;
}
