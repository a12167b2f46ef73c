/*
 * Gson model for a superscript label, with its color, text and id all read as strings.
 */
package com.talbebex.feed2.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class SuperscriptModel implements BaseModel{
    @SerializedName("color")
    public String color;
    @SerializedName("text")
    public String text;
    @SerializedName("id")
    public String id;
}
