/*
 * Status response with an error string and a data object whose result Gson reads as an int, so a
 * non-numeric result in the JSON fails parsing.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class WorksRejectDelModel extends BaseStatuModel{

    @SerializedName("error")
    public String error;

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel{
        @SerializedName("result")
        public int result;
    }
}
