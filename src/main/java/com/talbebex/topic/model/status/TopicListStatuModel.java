/*
 * Gson target for a list response whose "data" object wraps a "list" array. Each element bundles a
 * topic, a works entry and the poster's user_info. Both nested classes are static, so Gson can
 * create them without an outer instance.
 */
package com.talbebex.topic.model.status;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.topic.model.TopicModel;

import java.util.ArrayList;

public class TopicListStatuModel extends BaseStatuModel {

    @SerializedName("data")
    public TopicListData data;

    /**
     * One row of the list; its three parts come from sibling keys of a single JSON object.
     */
    public static class TopicListItemModel implements BaseModel {

        @SerializedName("topic")
        public TopicModel topic;

        @SerializedName("works")
        public WorkItem works;

        @SerializedName("user_info")
        public UserItem user_info;

    }

    public static class TopicListData implements BaseModel {

        @SerializedName("list")
        public ArrayList<TopicListItemModel> list;

    }
}
