/*
 * Gson mapping of the gift list response. data holds the entries and an integer yuebi_balance.
 * Each entry has an id, type, unit and string count, plus a Gift. The Gift carries the picture,
 * name and int price that GiftListAdapter shows.
 */
package com.talbebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class GiftListModel extends BaseStatuModel {


    @SerializedName("data")
    public Data data;

    /**
     * Data is an inner, non-static class, while GiftListBean and Gift are static and can be
     * created without a GiftListModel instance.
     */
    public class Data implements BaseModel {

        @SerializedName("gift_list")
        public List<GiftListBean> gift_list;
        @SerializedName("yuebi_balance")
        public int yuebi_balance;
    }

    public static class GiftListBean implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public int type;
        @SerializedName("gift")
        public Gift gift;
        @SerializedName("unit")
        public int unit;
        @SerializedName("gift_num")
        public String giftNum;
    }

    public static class Gift implements BaseModel {

        @SerializedName("id")
        public int id;
        @SerializedName("cover_photo")
        public String cover_photo;
        @SerializedName("name")
        public String name;
        @SerializedName("play_photo")
        public String play_photo;
        @SerializedName("series_send")
        public String series_send;
        @SerializedName("vprice")
        public int vprice;
    }
}
