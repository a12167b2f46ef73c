/*
 * Gson record that mixes types. bonus, likeNum, id and isShow are Strings, rank is an int and
 * endTime is a long. rank and endTime are 0 when their keys are absent.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class DetailTopicItem implements BaseModel {

    @SerializedName("bonus")
    public String bonus;
    @SerializedName("like_num")
    public String likeNum;
    @SerializedName("id")
    public String id;
    @SerializedName("rank")
    public int rank;
    @SerializedName("is_show")
    public String isShow;
    @SerializedName("end_time")
    public long endTime;
}
