/*
 * Gson shape of a message-list response: the top-level data object holds a result array, and each
 * element becomes a ResultBean carrying the sender, text fields, related ids, creation time and a
 * scheme string.
 */
package com.talbebex.message;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class MessageModel extends BaseStatuModel{

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel{
        @SerializedName("result")
        public List<ResultBean> resultList;
    }

    public class ResultBean implements BaseModel{
        @SerializedName("user_info")
        public UserItem user_info;
        @SerializedName("type")
        public String type;
        @SerializedName("words")
        public String words;
        @SerializedName("content")
        public String content;

        /**
         * These are plain ints, so when a key is absent from the JSON the field stays 0.
         */
        @SerializedName("works_id")
        public int works_id;
        @SerializedName("question_id")
        public int question_id;

        @SerializedName("create_time")
        public String create_time;

        @SerializedName("scheme")
        public String scheme;


    }

}
