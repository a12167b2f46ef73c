/*
 * Gson shape for the recharge history response. The status fields come from BaseStatuModel, data
 * wraps the history list, and each HistoryBean holds one order's text fields, all as strings,
 * which RechargeHistoryAdapter shows.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class ChrageHistoryItemModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    /**
     * DataBean and HistoryBean are inner, non-static classes, so each instance belongs to an
     * instance of the outer model.
     */
    public class DataBean implements BaseModel{
        @SerializedName("history")
        public List<HistoryBean> history;
    }

    public class HistoryBean implements BaseModel{
        @SerializedName("content")
        public String content;
        @SerializedName("payed_time")
        public String payed_time;
        @SerializedName("pricetag")
        public String pricetag;
        @SerializedName("status")
        public String status;
        @SerializedName("title")
        public String title;
        @SerializedName("vgoods_num")
        public String vgoods_num;
    }
}
