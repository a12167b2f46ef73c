/*
 * Gson mapping of one tag attached to a topic: tag id, topic id and display value, all kept as
 * strings.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class TopicTagItem implements BaseModel{


    @SerializedName("tag_id")
    public String tagId;

    @SerializedName("topic_id")
    public String topicId;

    @SerializedName("value")
    public String value;


}
