/*
 * Result of submitting a work: id, title, cover and creation time, plus an extend object naming
 * the channel. create_time is a String here, unlike the long in DraftItem, so Gson keeps either a
 * quoted or a numeric value as text.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class SubmitItem implements BaseModel{

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("cover_photo")
    public String coverPhoto;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("extend")
    public SubmitExtend extend;

    public static class SubmitExtend implements BaseModel{
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("channel_name")
        public String channelName;
    }
}
