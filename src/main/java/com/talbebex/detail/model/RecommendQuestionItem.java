/*
 * Gson record combining an int type with a question, an answer, a user, a RecommendFileItem and a
 * share_url. Any object key absent from the JSON leaves its field null, and type defaults to 0.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedQuestion;

public class RecommendQuestionItem implements BaseModel {

    @SerializedName("type")
    public int type;
    @SerializedName("question")
    public FeedQuestion questionItem;
    @SerializedName("answer")
    public FeedAnswerItem answerItem;
    @SerializedName("user")
    public UserItem user;
    @SerializedName("file")
    public RecommendFileItem file;

    @SerializedName("share_url")
    public String shareUrl;
}
