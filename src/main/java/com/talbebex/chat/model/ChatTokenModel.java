/*
 * Gson model for a chat token reply, with the token read from the "token" key of the data object.
 */
package com.talbebex.chat.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class ChatTokenModel extends BaseStatuModel {
    @SerializedName("data")
    public ChatTokenData data;

    public static class ChatTokenData implements BaseModel {
        @SerializedName("token")
        public String token;
    }
}
