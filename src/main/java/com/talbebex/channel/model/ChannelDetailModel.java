/*
 * Gson maps this response to an error string and a data object that wraps a single ChannelBean
 * under the channel key.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class ChannelDetailModel extends BaseStatuModel {
    public class Data implements BaseModel {
        @SerializedName("channel")
        public ChannelBean channel;
    }

    @SerializedName("data")
    public Data data;

    @SerializedName("error")
    public String error;
}
