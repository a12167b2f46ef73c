/*
 * Topic tag attached to a post, holding its own id, the linked topic id, a display value and a
 * type string.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 话题选择
 *
 */
public class FeedTopicLinkModel implements BaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("topic_id")
    public String topicId;
    /**
     * Text shown for the tag.
     */
    @SerializedName("value")
    public String value;
    @SerializedName("type")
    public String type;
}
