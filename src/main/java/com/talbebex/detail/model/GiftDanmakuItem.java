/*
 * Gson record joining the sending UserItem, a gift count kept as the String under num, and the
 * GiftInfo that describes the gift.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class GiftDanmakuItem implements BaseModel {

    @SerializedName("user")
    public UserItem user;
    @SerializedName("num")
    public String giftNum;
    @SerializedName("gift")
    public GiftInfo gift;
}
