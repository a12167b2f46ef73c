/*
 * Circle listing: "data" holds a "list" of CircleModel and a "total" count stored as String, which
 * must be parsed before numeric use.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class CircleListModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("total")
        public String total;
        @SerializedName("list")
        public List<CircleModel> list;
    }
}
