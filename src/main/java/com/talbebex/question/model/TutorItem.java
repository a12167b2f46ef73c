/*
 * Gson mapping of a tutor row read by both tutor adapters. They show the auth badge when tutor_id
 * parses as an integer above zero, and they parse question_price as a float for the price.
 */
package com.talbebex.question.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 导师列表条目
 */

public class TutorItem implements BaseModel{
    @SerializedName("id")
    public String id;

    @SerializedName("tutor_id")
    public String tutor_id;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("identity_tag")
    public String identity_tag;

    @SerializedName("question_price")
    public String question_price;

}
