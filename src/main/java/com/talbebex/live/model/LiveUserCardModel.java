/*
 * Gson response for a user's live card.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

/**
 * 直播名片
 */
public class LiveUserCardModel extends BaseStatuModel {


    @SerializedName("data")
    public Data data;

    public static class Data implements BaseModel{

        /**
         * The card sits under a second "data" key, so callers reach it as model.data.data. A
         * missing level leaves the corresponding field null.
         */
        @SerializedName("data")
        public UserCard data;
    }

    public static class UserCard implements BaseModel{

        @SerializedName("chat_status")
        public String chatStatus;
        @SerializedName("user_info")
        public UserItem user;
        @SerializedName("gift")
        public String gift;

    }
}
