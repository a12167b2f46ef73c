/*
 * Gson maps this response to an error string and a data object holding a list of ChannelBean
 * records read from the channels key.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class MyChannelModel extends BaseStatuModel {

    public class DataBean implements BaseModel {
        @SerializedName("channels")
        public List<ChannelBean> channels;
    }


    @SerializedName("data")
    public DataBean data;

    @SerializedName("error")
    public String error;
}
