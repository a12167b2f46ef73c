/*
 * Gson response whose "data" object maps to the item field. The item carries a status string and
 * the liveTime value as time, both kept as strings, so any numeric use needs parsing.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class LiveEndModel extends BaseStatuModel {

    @SerializedName("data")
    public LiveEndStatusItem item;

    public static class LiveEndStatusItem implements BaseModel {
        @SerializedName("status")
        public String status;
        @SerializedName("liveTime")
        public String time;


    }

}
