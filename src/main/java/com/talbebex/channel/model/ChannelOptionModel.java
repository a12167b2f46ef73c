/*
 * Gson maps this response to a data object holding a list of PriceBean entries. Each entry has
 * duration, price and text strings plus a local selected flag.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class ChannelOptionModel extends BaseStatuModel {
    public class DataBean implements BaseModel {
        @SerializedName("price")
        public List<PriceBean> price;
    }

    public class PriceBean implements BaseModel {
        @SerializedName("duration")
        public String duration;
        @SerializedName("price")
        public String price;
        @SerializedName("text")
        public String text;
        @Expose
        public boolean selected;
    }

    @SerializedName("data")
    public DataBean data;

    @SerializedName("error")
    public String error;


}
