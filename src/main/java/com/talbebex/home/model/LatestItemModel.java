/*
 * Browse feed response extending BaseStatuModel whose "data" object holds a "list" of LatestItem
 * entries. Each entry describes a work, with its type, cover size, share address, author and
 * optional banners.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;

import java.util.List;

/**
 * 逛一逛
 */
public class LatestItemModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    /**
     * Non-static inner wrapper for the "list" array.
     */
    public class DataBean implements BaseModel {
        @SerializedName("list")
        public List<LatestItem> list;
    }

    /**
     * Static nested, so it can be created and used outside a LatestItemModel instance.
     */
    public static class LatestItem implements BaseModel {
        /**
         * 作品id
         */
        @SerializedName("id")
        public String id;

        /**
         * 作品类型
         */
        @SerializedName("type")
        public String type;

        @SerializedName("user_id")
        public String userId;

        /**
         * Cover address; its width and height come from the two string fields below.
         */
        @SerializedName("cover_url")
        public String coverUrl;

        /**
         * Width and height are strings; parse both before sizing the cover, for example "600" by
         * "800" gives a 3:4 cover.
         */
        @SerializedName("width")
        public String width;

        @SerializedName("height")
        public String height;

        /**
         * Keeps the snake_case name share_url, unlike the camelCase fields around it.
         */
        @SerializedName("share_url")
        public String share_url;

        @SerializedName("create_time")
        public String createTime;

        /**
         * 用户信息
         */
        @SerializedName("user_info")
        public UserItem user;

        /**
         * Work details in the shared WorkItem type, which FeedItem also uses.
         */
        @SerializedName("works")
        public WorkItem works;

        /**
         * Banner entries, when present, reuse BannerModel.
         */
        @SerializedName("banner")
        public List<BannerModel> banners;
    }
}
