/*
 * Gson shape for a topic as returned by the topic endpoints, including its owner, timing, payment
 * and bonus values, counters and share link. Some fields keep the snake_case JSON key as their
 * Java name, while others are renamed through SerializedName.
 */
package com.talbebex.topic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class TopicModel implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("start_time")
    public String start_time;
    @SerializedName("end_time")
    public String end_time;
    @SerializedName("pay_money")
    public String pay_money;
    @SerializedName("pay_type")
    public String pay_type;
    @SerializedName("is_show")
    public String is_show;
    /**
     * has_works and join_num are renamed to camelCase fields and parsed as strings, while counters
     * such as works_count are ints.
     */
    @SerializedName("has_works")
    public String hasWorks;
    @SerializedName("join_num")
    public String joinNum;
    @SerializedName("bonus")
    public String bonus;
    /**
     * Parsed as an int here, while FeedTopicModel parses its own "type" as a string.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("status")
    public int status;
    @SerializedName("cover_photo")
    public String cover_photo;
    @SerializedName("share_url")
    public String share_url;
    @SerializedName("rank")
    public int rank;
    @SerializedName("works_count")
    public int works_count;
    @SerializedName("total_bonus")
    public int total_bonus;
    @SerializedName("play_num")
    public int play_num;
    @SerializedName("hashtag_id")
    public int hashtag_id;
    @SerializedName("owner_bonus")
    public int owner_bonus;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("user")
    public UserItem user;
    @SerializedName("order_no")
    public String order_no;

}
