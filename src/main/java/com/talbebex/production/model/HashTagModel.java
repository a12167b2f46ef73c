/*
 * Status response whose data object holds two plain string lists, hashtag names under "hashtag"
 * and topics under "topic", with no further structure for either.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class HashTagModel extends BaseStatuModel {

    @SerializedName("data")
    public TagArray array;

    public static class TagArray implements BaseModel {
        @SerializedName("hashtag")
        public List<String> items;
        @SerializedName("topic")
        public List<String> topicList;

    }
}
