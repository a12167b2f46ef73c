/*
 * Gson model of one entry in a live room's contribution ranking, as held in LiveModel.topList. It
 * holds the contributing user and the gift value as a string.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 贡献榜单
 */
public class LiveRankUserModel implements BaseModel {


    @SerializedName("user_info")
    public UserInfoBean userInfo;
    @SerializedName("gift")
    public String gift;

    public static class UserInfoBean {

        @SerializedName("id")
        public String id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("tutor_id")
        public String tutorId;
        /**
         * The only numeric field here; when the key is absent it stays at its default of 0.
         */
        @SerializedName("follow_status")
        public int followStatus;
        @SerializedName("desc")
        public String desc;
    }
}
