/*
 * Gson model for one feature entry: each field is filled from the JSON key named in its
 * SerializedName annotation.
 */
package com.talbebex.varietyDetail;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class FeatureItemInfo implements BaseModel {
    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("isLive")
    public boolean isLive;

    @SerializedName("duration")
    public String duration;


}
