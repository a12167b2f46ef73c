/*
 * Gson model of one comment notification: who sent it (from_user), when it was sent, its category
 * and type, and an extra block describing the comment. Through origin_comment, that block can also
 * carry the comment it answers. CommentModel carries a list of these. Each field is filled from
 * the JSON key named in its @SerializedName, so a missing key leaves the field null.
 */
package com.talbebex.message.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

public class CommentData extends BaseStatuModel{
        @SerializedName("category")
        public String category;

        @SerializedName("from_user")
        public UserItem fromUser;

        @SerializedName("time")
        public String time;

        @SerializedName("type")
        public String type;

        @SerializedName("extra")
        public ExtraBean extra;


    /**
     * Comment details read from the extra key. All ids stay as strings exactly as sent, so nothing
     * here converts or checks them as numbers.
     */
    public class ExtraBean implements BaseModel{
        @SerializedName("audio")
        public String audio;
        /**
         * ExtendBean declares no fields, so an object arriving under extend is accepted but none
         * of its contents are kept.
         */
        @SerializedName("extend")
        public ExtendBean extend;

        @SerializedName("id")
        public String id;

        @SerializedName("create_time")
        public String createTime;

        @SerializedName("origin_comment")
        public OriginComment originComment;

        @SerializedName("repost_id")
        public String repostId;

        @SerializedName("origin_id")
        public String originId;

        @SerializedName("question_id")
        public String questionId;

        @SerializedName("recommend_id")
        public String recommendId;

        @SerializedName("topic_id")
        public String topicId;

        @SerializedName("type")
        public String type;



        @SerializedName("status")
        public String status;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("user_event_id")
        public String userEventId;

        @SerializedName("words")
        public String words;

        @SerializedName("works_id")
        public String worksId;

        @SerializedName("play_time")
        public String playTime;
    }

        /**
         * The comment being replied to, with a subset of ExtraBean's keys. It has no audio, extend
         * or play_time field, so those keys are dropped if present in this object.
         */
        public class OriginComment implements BaseModel{
            @SerializedName("id")
            public String id;

            @SerializedName("topic_id")
            public String topicId;

            @SerializedName("create_time")
            public String createTime;

            @SerializedName("repost_id")
            public String repostId;

            @SerializedName("origin_id")
            public String originId;

            @SerializedName("question_id")
            public String questionId;

            @SerializedName("recommend_id")
            public String recommendId;



            @SerializedName("status")
            public String status;

            @SerializedName("user_id")
            public String userId;

            @SerializedName("user_event_id")
            public String userEventId;

            @SerializedName("words")
            public String words;
        }

        public class ExtendBean implements BaseModel{
        }
    }
