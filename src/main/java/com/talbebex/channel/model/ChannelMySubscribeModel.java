/*
 * Gson maps this response to an error string and a data object holding a list of ChannelBean
 * records.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class ChannelMySubscribeModel extends BaseStatuModel {

    public class DataList implements BaseModel {
        /**
         * The JSON key channels fills the field named list.
         */
        @SerializedName("channels")
        public List<ChannelBean> list;
    }

    @SerializedName("data")
    public DataList data;

    @SerializedName("error")
    public String error;

}
