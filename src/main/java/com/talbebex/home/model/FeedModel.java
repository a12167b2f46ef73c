/*
 * Feed page response extending BaseStatuModel. Its "data" object splits into a "list" of regular
 * FeedItem cards and a separate "live" array of FeedItem, plus counters and a live type kept as
 * strings.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class FeedModel extends BaseStatuModel {
    @SerializedName("data")
    public FeedItemList data;

    /**
     * This is a non-static inner class; Gson fills it from the "data" object.
     */
    public class FeedItemList implements BaseModel {
        @SerializedName("list")
        public List<FeedItem> datas;
        /**
         * newCount and total are text and must be parsed before any numeric use.
         */
        @SerializedName("new_count")
        public String newCount;
        @SerializedName("total")
        public String total;
        /**
         * Live cards arrive in their own array, not mixed into datas.
         */
        @SerializedName("live")
        public List<FeedItem> lives;
        @SerializedName("live_type")
        public String liveType;

    }
}
