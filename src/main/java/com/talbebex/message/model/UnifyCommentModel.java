/*
 * Gson model for a single comment under data, with its posting user embedded. When the response
 * includes origin_comment, that earlier comment is nested along with its own user. The error
 * string sits beside data.
 */
package com.talbebex.message.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

public class UnifyCommentModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel{
        @SerializedName("id")
        public String id;

        @SerializedName("topic_id")
        public String topic_id;

        /**
         * origin_id and origin_comment are separate keys that Gson fills independently, so one may
         * be set while the other is null.
         */
        @SerializedName("origin_id")
        public String origin_id;

        @SerializedName("origin_comment")
        public OriginCommentBean origin_comment;

        @SerializedName("user")
        public UserItem user;

        @SerializedName("user_id")
        public String user_id;

        @SerializedName("create_time")
        public String create_time;

        @SerializedName("status")
        public String status;

        @SerializedName("words")
        public String words;

        @SerializedName("major_type")
        public String major_type;

        /**
         * Same shape as the outer comment but without origin_comment and major_type, so nesting
         * stops after one level.
         */
        public class OriginCommentBean implements BaseModel{
            @SerializedName("id")
            public String id;

            @SerializedName("topic_id")
            public String topic_id;

            @SerializedName("user_id")
            public String user_id;

            @SerializedName("create_time")
            public String create_time;

            @SerializedName("status")
            public String status;

            @SerializedName("origin_id")
            public String origin_id;

            @SerializedName("words")
            public String words;

            @SerializedName("user")
            public UserItem user;
        }
    }


}
