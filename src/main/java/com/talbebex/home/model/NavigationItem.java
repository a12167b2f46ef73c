/*
 * Navigation entry with a display value, an int type, a scheme to open, an update time as a long
 * and an int weight.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class NavigationItem implements BaseModel {

    @SerializedName("value")
    public String value;

    @SerializedName("type")
    public int type;

    @SerializedName("scheme")
    public String scheme;

    /**
     * Stored as a long, so it can hold large time values.
     */
    @SerializedName("update_time")
    public long updateTime;

    /**
     * Int weight; an absent key reads as 0.
     */
    @SerializedName("weight")
    public int weight;
}
