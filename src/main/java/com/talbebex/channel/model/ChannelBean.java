/*
 * Gson maps one channel record onto flat string fields for text, ids, prices and flags, a nested
 * UserItem, and two WorkItem lists. Several response wrappers in this package embed it under a
 * channel or channels key.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;

import java.util.List;

public class ChannelBean implements BaseModel {
    @SerializedName("desc")
    public String desc;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("id")
    public String id;
    @SerializedName("image")
    public String image;
    @SerializedName("intro")
    public String intro;
    /**
     * Flags such as is_finish, status and is_subscribe are kept as strings, so any check compares
     * text, not booleans.
     */
    @SerializedName("is_finish")
    public String is_finish;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("status")
    public String status;
    @SerializedName("is_subscribe")
    public String isSubscribe;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("price_text")
    public String priceText;
    @SerializedName("update_works_num")
    public String updateWorksNum;
    /**
     * Gson fills this from the JSON key reject_page, not from a key matching the field name.
     */
    @SerializedName("reject_page")
    public String rejectReason;
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("subscribe_notes")
    public String subscribeNotes;
    @SerializedName("user_info")
    public UserItem userInfo;
    /**
     * Each list stays null when its key is absent, so callers need a null check as well as an
     * empty check. IntroduceHeadViewHolder checks worksList this way.
     */
    @SerializedName("recent_works")
    public List<WorkItem> recentWorks;
    @SerializedName("works_list")
    public List<WorkItem> worksList;

}
