/*
 * Tag label with its display text and a background color string from "bg_color".
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class TagExtendModel implements BaseModel {

    @SerializedName("text")
    public String text;

    @SerializedName("bg_color")
    public String bgColor;
}
