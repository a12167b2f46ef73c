/*
 * Gson mapping of one tutor answer to a question. It holds the asker's and the tutor's names and
 * avatars, like and listen counts, the answer length and timestamps.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class TutorReplyItem implements BaseModel{

    @SerializedName("tag")
    public String tag;

    @SerializedName("question_ask")
    public String question_ask;

    @SerializedName("question_id")
    public String question_id;

    @SerializedName("question_answer")
    public String question_answer;

    /**
     * Read as a number (long), unlike the string create_time in TutorCommentModel.
     */
    @SerializedName("create_time")
    public long create_time;

    @SerializedName("tutor_name")
    public String tutor_name;


    @SerializedName("comment_id")
    public String comment_id;


    /**
     * The Java names mix snake_case and camelCase; only the SerializedName value decides the JSON
     * key.
     */
    @SerializedName("asker_nickname")
    public String askerNickname;


    @SerializedName("tutor_avatar")
    public String tutor_avatar;

    @SerializedName("asker_avatar")
    public String askerAvatar;


    @SerializedName("like_number")
    public int like_number;

    @SerializedName("asker_id")
    public String askerId;

    @SerializedName("listen_number")
    public int listenNumber;

    @SerializedName("answer_long")
    public int answerLong;

}
