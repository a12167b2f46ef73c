/*
 * Gson record of a channel with its works count, price, owner id, subscription flag and free-works
 * flag. Every field is a String, so any numeric or flag check has to parse or compare the raw
 * text.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class DetailChannelItem implements BaseModel {

    @SerializedName("works_count")
    public String worksCount;
    @SerializedName("price")
    public String price;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("image")
    public String image;
    @SerializedName("user_id")
    public String userId;
    /** 是否订阅 */
    @SerializedName("is_subscribe")
    public String isSubscribe;

    @SerializedName("works_is_free")
    public String worksIsFree;
}
