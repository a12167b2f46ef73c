/*
 * Gson model of one live room, used in the list and single-room responses. It holds ids, chat room
 * id, stream URLs, display fields and the host user. It also holds an optional linked work, a
 * superscript badge and the top contributors as LiveRankUserModel entries.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.feed2.model.SuperscriptModel;

import java.util.List;

/**
 * 直播被用到的模型
 */

public class LiveModel implements BaseModel {

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("id")
    public String id;
    @SerializedName("card_id")
    public String cardId;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("status")
    public String status;
    @SerializedName("category")
    public String category;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String desc;
    @SerializedName("coin")
    public String coin;
    @SerializedName("cover")
    public String cover;
    /**
     * The three stream URLs, push, pull and pull in FLV form, arrive as separate plain strings
     * with no checking here.
     */
    @SerializedName("push_stream_url")
    public String push_stream_url;
    @SerializedName("pull_stream_url")
    public String pull_stream_url;
    @SerializedName("pull_stream_flv_url")
    public String pull_stream_flv_url;
    /**
     * watch_num, like coin, is a string and needs parsing before any arithmetic.
     */
    @SerializedName("watch_num")
    public String watch_num;
    /**
     * The JSON key is spelled show_lable while the field is showLabel, so keep the SerializedName
     * when renaming.
     */
    @SerializedName("show_lable")
    public String showLabel;
    @SerializedName("chatroom_id")
    public String chatroom_id;
    @SerializedName("user")
    public UserItem user;
    /**
     * The id and the nested WorkItem map separately; either can be absent, leaving its field null.
     */
    @SerializedName("works_id")
    public String worksId;
    @SerializedName("works")
    public WorkItem works;
    @SerializedName("superscript")
    public SuperscriptModel superscript;
    @SerializedName("top_list")
    public List<LiveRankUserModel> topList;
    @SerializedName("week_gift")
    public String weeklyGift;


    /**
     * The key liveTime is camelCase, unlike the snake_case keys above.
     */
    @SerializedName("liveTime")
    public String time;
    @SerializedName("share_url")
    public String shareUrl;

}
