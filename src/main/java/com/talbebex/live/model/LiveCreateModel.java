/*
 * Gson response for creating a live room. Its data gives the room id, the chat room id and the
 * push stream URL, under Java names that differ from the snake_case JSON keys.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

/**
 * 创建直播间
 */
public class LiveCreateModel extends BaseStatuModel {

    @SerializedName("data")
    public LiveCreateItem data;

    public static class LiveCreateItem implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("chatroom_id")
        public String chatRoomId;
        @SerializedName("push_stream_url")
        public String pushStreamUrl;
    }

}
