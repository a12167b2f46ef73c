/*
 * Gson model for fan-rank responses: a status wrapper from BaseStatuModel whose data holds a list
 * of entries. Each entry pairs a user (id, nickname, avatar, follow_status) with the coins they
 * gave, as a string. The r and msg getters expose fields inherited from the base. follow_status is
 * the only field with a setter, so an entry's follow state can change after parsing.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * 粉丝榜 (本场 live/rank/scene, 周榜 live/rank/weekly)
 */
public class LiveRankModel extends BaseStatuModel {

    /**
     * Gson leaves data null when the response lacks it, so check before calling getList. The same
     * holds for list.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Returns r as inherited from BaseStatuModel.
     */
    public String getR() {
        return r;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements BaseModel {
        @SerializedName("list")
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements BaseModel {
            @SerializedName("user_info")
            private UserInfoBean user_info;
            /**
             * 贡献的乐币数
             */
            @SerializedName("gift")
            private String gift;

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public String getGift() {
                return gift;
            }

            public static class UserInfoBean implements BaseModel {
                @SerializedName("id")
                private String id;
                @SerializedName("nickname")
                private String nickname;
                @SerializedName("avatar")
                private String avatar;
                @SerializedName("follow_status")
                private int follow_status;

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getFollow_status() {
                    return follow_status;
                }

                /**
                 * Lets a displayed entry reflect a new follow state without reloading the list.
                 */
                public void setFollow_status(int follow_status) {
                    this.follow_status = follow_status;
                }
            }
        }
    }
}
