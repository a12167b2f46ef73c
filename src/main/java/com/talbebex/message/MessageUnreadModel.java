/*
 * Gson shape of the unread-message response: the data object carries several integer counts, a
 * group string and a details array.
 */
package com.talbebex.message;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class MessageUnreadModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("nums")
        public int nums;
        @SerializedName("comment")
        public int commentNum;
        @SerializedName("group")
        public String group;
        @SerializedName("channel")
        public int channel;
        @SerializedName("channel_update_works")
        public int channelUpdateWorksNum;
        /**
         * As an array it takes whatever length the JSON array has, and it stays null when the key
         * is absent.
         */
        @SerializedName("details")
        public int[] details;
    }
}
