/*
 * One photo entry: thumb and origin addresses, with width and height as strings that must be
 * parsed before any layout maths.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class PhotoItem implements BaseModel {

    @SerializedName("thumb")
    public String thumb;
    @SerializedName("width")
    public String width;
    @SerializedName("height")
    public String height;
    @SerializedName("origin")
    public String origin;
}
