/*
 * Gson response shape for one tutor comment on a work. It holds the text, the audio address and
 * its length, and the ids that link the question, the user and the work.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class TutorCommentModel extends BaseStatuModel {
    @SerializedName("data")
    public Data data;

    public class Data implements BaseModel{

        @SerializedName("words")
        public String words;

        @SerializedName("question_id")
        public int question_id;

        @SerializedName("type")
        public int type;

        @SerializedName("audio_long")
        public int audio_long;

        @SerializedName("audio")
        public String audio;

        @SerializedName("user_id")
        public int user_id;

        @SerializedName("id")
        public int id;

        /**
         * create_time stays a string here, while TutorReplyItem reads its create_time as a long.
         */
        @SerializedName("create_time")
        public String create_time;

        @SerializedName("works_id")
        public int works_id;

    }
}
