/*
 * Gson target for a single-topic response. Topic2Activity reads data.topic from it and treats a
 * null data or topic as nothing to show.
 */
package com.talbebex.topic.model.status;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.topic.model.TopicModel;

public class TopicStatuModel extends BaseStatuModel {

    @SerializedName("data")
    public TopicObj data;

    public static class TopicObj implements BaseModel {

        @SerializedName("topic")
        public TopicModel topic;

    }
}
