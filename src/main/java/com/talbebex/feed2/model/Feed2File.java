/*
 * Gson model holding a url and its expires value, both read as raw strings.
 */
package com.talbebex.feed2.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class Feed2File implements BaseModel{
    @SerializedName("url")
    public String url;
    @SerializedName("expires")
    public String expires;
}
