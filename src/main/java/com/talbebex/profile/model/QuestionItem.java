/*
 * One question in a question list. Unlike QuestionDetialModel, the status, counts and durations
 * here are numeric types, and the linked work uses WorkItem from the detail package.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;

public class QuestionItem implements BaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("answer")
    public String answer;

    @SerializedName("question")
    public String question;

    @SerializedName("status")
    public int status;

    @SerializedName("is_open")
    public int isOpen;

    @SerializedName("play_num")
    public int playNum;

    @SerializedName("answer_long")
    public int answerLong;

    /**
     * Both answer_time and create_time are long, so they hold values beyond the int range.
     */
    @SerializedName("answer_time")
    public long answerTime;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("price")
    public String price;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("answerer")
    public UserItem answerer;

    @SerializedName("asker")
    public UserItem asker;

    /**
     * The JSON key works is stored in mWorkItem.
     */
    @SerializedName("works")
    public WorkItem mWorkItem;
}
