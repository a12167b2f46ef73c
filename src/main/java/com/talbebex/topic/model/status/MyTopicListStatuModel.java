/*
 * Gson target for a topic-list response. Its "data" object holds a "list" array of FeedTopicModel
 * entries, which is read after parsing as data.data.
 */
package com.talbebex.topic.model.status;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.topic.model.FeedTopicModel;

import java.util.ArrayList;

public class MyTopicListStatuModel extends BaseStatuModel {

    @SerializedName("data")
    public MyTopicListDataModel data;

    public class MyTopicListDataModel implements BaseModel {

        @SerializedName("list")
        public ArrayList<FeedTopicModel> data;
    }
}
