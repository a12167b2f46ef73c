/*
 * Shout ranking response extending BaseStatuModel. Its "data" object holds a list of ranked users
 * with their score, identity, follow state and work counts, a TimeRange and a share address; an
 * "error" string sits at the top level.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * 呐喊榜单
 *
 */
public class RankShoutModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * The ranking period as start and end strings.
         */
        @SerializedName("time_range")
        public TimeRange time_range;
        @SerializedName("share_url")
        public String shareUrl;
    }

    /**
     * One ranked user; every field is a string, so numeric values such as score need parsing.
     */
    public class ListBean implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("gender")
        public String gender;
        /**
         * Score is text; parse it before sorting or comparing, since as strings "9" sorts after
         * "10".
         */
        @SerializedName("score")
        public String score;
        @SerializedName("identity")
        public String identity;
        @SerializedName("tutor_id")
        public String tutor_id;
        @Expose
        public String num;
        /**
         * The follow state is a string code, not a boolean.
         */
        @SerializedName("follow_status")
        public String follow_status;
        @SerializedName("works_count")
        public String works_count;
        /**
         * Play count of the user's works, as a string.
         */
        @SerializedName("works_play_count")
        public String works_play_count;
    }
}
