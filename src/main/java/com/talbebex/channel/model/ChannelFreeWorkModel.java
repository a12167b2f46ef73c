/*
 * Gson maps this response to an error string and a data object carrying a list of WorkItem
 * records.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.detail.model.WorkItem;

import java.util.List;

public class ChannelFreeWorkModel extends BaseStatuModel {

    public class DataList implements BaseModel {

        /**
         * The JSON key is works, while the Java field is named list.
         */
        @SerializedName("works")
        public List<WorkItem> list;


    }

    @SerializedName("data")
    public DataList data;

    @SerializedName("error")
    public String error;


}
