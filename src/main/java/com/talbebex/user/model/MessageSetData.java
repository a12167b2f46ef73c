/*
 * Six notification switches that Gson reads from the "message_setting" object of a user profile,
 * one snake_case key per field. A key missing from the JSON leaves its field at false.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class MessageSetData implements BaseModel {

    @SerializedName("ask_for_me")
    public boolean askForMe;

    @SerializedName("received_message")
    public boolean receivedMessage;

    @SerializedName("direct_message_notice")
    public boolean directMessageNotice;

    @SerializedName("like_notice")
    public boolean likeNotice;

    @SerializedName("voice_comment_notice")
    public boolean voiceCommentNotice;

    @SerializedName("text_comment_notice")
    public boolean textCommentNotice;
}
