/*
 * One feed entry parsed by Gson: its id, its type as a string, and the nested topic.
 */
package com.talbebex.topic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class FeedTopicModel implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("topic")
    public TopicModel topic;
}
