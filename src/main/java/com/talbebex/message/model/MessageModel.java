/*
 * Gson model for a message list: data.result holds ResultBean entries. Each entry carries the
 * sender, related work and question ids, a type, content, a scheme string, words and a creation
 * time.
 */
package com.talbebex.message.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class MessageModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("result")
        public List<ResultBean> resultList;
    }

    public class ResultBean implements BaseModel{
        @SerializedName("user_info")
        public UserItem user_info;

        /**
         * Unlike the string ids elsewhere in this package, works_id and question_id are ints, so
         * an absent key reads as 0 rather than null.
         */
        @SerializedName("works_id")
        public int works_id;

        @SerializedName("question_id")
        public int question_id;

        @SerializedName("type")
        public String type;

        @SerializedName("content")
        public String content;

        @SerializedName("scheme")
        public String scheme;

        @SerializedName("words")
        public String words;

        @SerializedName("create_time")
        public String create_time;
    }
}
