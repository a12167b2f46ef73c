/*
 * Gson maps this response to an error string and a data object wrapping a list. Each entry in the
 * list pairs a ChannelBean with type and id strings.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class ChannelAllModel extends BaseStatuModel {

    public class DataBean implements BaseModel {
        @SerializedName("channel")
        public ChannelBean channel;
        @SerializedName("type")
        public String type;
        @SerializedName("id")
        public String id;
    }

    public class DataList implements BaseModel{
        @SerializedName("list")
        public List<DataBean> list;
    }

    /**
     * Gson leaves this null when the JSON has no data key, so readers should check it before
     * reaching into the list.
     */
    @SerializedName("data")
    public ChannelAllModel.DataList data;

    @SerializedName("error")
    public String error;
}
