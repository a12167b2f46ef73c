/*
 * Gson record bundling a FeedAnswerItem and a FeedQuestion from the home model package with the
 * share_url string, all read from one JSON object.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedQuestion;

public class QuestionInfoItem implements BaseModel {

    @SerializedName("answer")
    public FeedAnswerItem answerItem;
    @SerializedName("question")
    public FeedQuestion questionItem;
    @SerializedName("share_url")
    public String shareUrl;

}
