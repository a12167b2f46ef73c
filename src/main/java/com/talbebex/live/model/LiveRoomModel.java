/*
 * Gson response whose "data" object is a single LiveModel room, with status fields from
 * BaseStatuModel.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class LiveRoomModel extends BaseStatuModel {

    @SerializedName("data")
    public LiveModel data;

}
