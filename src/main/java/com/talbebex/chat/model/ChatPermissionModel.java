/*
 * Gson model for a chat permission reply, adding to the inherited status fields a data object with
 * two flags.
 */
package com.talbebex.chat.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class ChatPermissionModel extends BaseStatuModel{
    @SerializedName("data")
    public ChatPermissionResult data;

    public static class ChatPermissionResult implements BaseModel {
        /**
         * Keys missing from the JSON leave these booleans at false.
         */
        @SerializedName("publish_message")
        public boolean hasPermission;
        @SerializedName("direct_message_notice")
        public boolean showPush;

    }
}
