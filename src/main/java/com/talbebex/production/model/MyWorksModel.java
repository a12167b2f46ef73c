/*
 * Gson shape of the user's works list. The list sits two levels deep: the outer data object holds
 * another "data" key whose array becomes data_list, so the JSON reads data.data[]. Each DataBean
 * carries one work's text, cover, tags, channel, owner and review fields, all as strings apart
 * from the nested user, channel and tag list.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.model.ChannelBean;

import java.util.List;

/**
 * Description:我的作品
 */

public class MyWorksModel extends BaseStatuModel{

    @SerializedName("data")
    public Data data;

    public class Data implements BaseModel{

        @SerializedName("data")
        public List<DataBean> data_list;


    }


    public static class DataBean implements BaseModel{

        @SerializedName("type")
        public String type;
        @SerializedName("words")
        public String words;
        @SerializedName("cover_photo")
        public String cover_photo;
        @SerializedName("title")
        public String title;
        /**
         * createTime is filled from audit_time, not from a create_time key.
         */
        @SerializedName("audit_time")
        public String createTime;
        @SerializedName("id")
        public String id;
        @SerializedName("file_long")
        public String fileLong;
        @SerializedName("user_info")
        public UserItem user;
        @SerializedName("hashtags")
        public List<String> hashtags;
        @SerializedName("channel")
        public ChannelBean channelBean;
        @SerializedName("reason")
        public String reason;
        @SerializedName("category")
        public String category;
        @SerializedName("online")
        public String online;
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("status")
        public String status;

    }

}
