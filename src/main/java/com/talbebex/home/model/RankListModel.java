/*
 * Ranking response extending BaseStatuModel. Its "data" object holds a list of sections, each with
 * a "more" value, an icon and its own "data" array of entries. Each entry reuses UserInfoItem and
 * QuestionDetialModel.WorkBean from other packages.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.user.model.UserInfoItem;

import java.util.List;

/**
 * 排行榜
 *
 */

public class RankListModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("list")
        public List<ListBean> list;
    }

    public class ListBean implements BaseModel {
        /**
         * Section header values read as strings.
         */
        @SerializedName("more")
        public String more;
        @SerializedName("icon")
        public String icon;
        /**
         * Entries of this section, read from the inner "data" key.
         */
        @SerializedName("data")
        public List<DataItemBean> data;
    }

    /**
     * One entry in a ranking section.
     */
    public class DataItemBean implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("type")
        public String type;
        /**
         * Uses UserInfoItem, not the UserItem used by the other models here.
         */
        @SerializedName("user_info")
        public UserInfoItem user_info;
        /**
         * Work details in QuestionDetialModel.WorkBean rather than WorkItem.
         */
        @SerializedName("works")
        public QuestionDetialModel.WorkBean works;
        @SerializedName("create_time")
        public String create_time;
    }
}
