/*
 * Hot original ranking response extending BaseStatuModel. Its "data" object holds a ranked list of
 * works with their authors, a TimeRange giving start and end strings, and a share address; an
 * "error" string sits at the top level.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;

import java.util.List;

/**
 * 热门原创人数榜单数据
 *
 */
public class RankHotOriginalModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * Start and end of the ranking period, both as strings.
         */
        @SerializedName("time_range")
        public TimeRange time_range;
        @SerializedName("share_url")
        public String shareUrl;
    }

    /**
     * One ranking row: a work id, its type, the author, the WorkItem details, a cover and a share
     * address.
     */
    public class ListBean implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("user_info")
        public UserItem user_info;
        @SerializedName("works")
        public WorkItem works;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("cover_url")
        public String cover_url;
        @Expose
        public String num;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("share_url")
        public String share_url;
    }
}
