/*
 * Gson response for the message settings requests, used both when reading and when saving: status
 * fields come from BaseStatuModel, and data holds the five notification flags as booleans.
 */
package com.talbebex.setting;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class MessageSettingModel extends BaseStatuModel {


    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        /**
         * These are plain booleans, so a key missing from data reads as false and shows as the off
         * state in the activity.
         */
        @SerializedName("received_message")
        public boolean receivedMessage;
        @SerializedName("direct_message_notice")
        public boolean directMessageNotice;
        @SerializedName("text_comment_notice")
        public boolean textCommentNotice;
        @SerializedName("voice_comment_notice")
        public boolean voiceCommentNotice;
        @SerializedName("ask_for_me")
        public boolean askForMe;
    }


}
