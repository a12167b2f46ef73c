/*
 * Period bounds, start and end, kept as strings; the ranking models use it.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class TimeRange implements BaseModel {
    @SerializedName("start")
    public String start;
    @SerializedName("end")
    public String end;
}
