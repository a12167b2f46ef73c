/*
 * Gson mapping of one tutor's detail record. Every field arrives as a String, including ids,
 * goods_id and question_price, so callers must parse numbers themselves.
 */
package com.talbebex.question.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class TutorDetailItem implements BaseModel{
    @SerializedName("id")
    public String id;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("identity")
    public String identity;

    @SerializedName("identity_detail")
    public String identity_detail;

    @SerializedName("goods_id")
    public String goods_id;

    @SerializedName("question_price")
    public String question_price;
}
