/*
 * Gson record of one audio file. audioLong, mood and isLike are ints that default to 0. The listen
 * and like counts are Strings, and the create_time text lands in creatTime.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class RecommendFileItem implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("audio")
    public String audio;
    @SerializedName("audio_long")
    public int audioLong;
    @SerializedName("mood")
    public int mood;
    @SerializedName("listen_num")
    public String listenNum;
    @SerializedName("like_num")
    public String likeNum;
    @SerializedName("is_like")
    public int isLike;
    @SerializedName("create_time")
    public String creatTime;
}
