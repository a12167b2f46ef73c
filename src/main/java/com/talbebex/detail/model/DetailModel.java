/*
 * Gson response model that maps the JSON "data" object onto DetailItem, a nested class with no
 * fields.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class DetailModel extends BaseStatuModel {

    @SerializedName("data")
    public DetailItem data;

    public static class DetailItem{

    }
}
