/*
 * Gson mapping for a response whose data.result is a boolean, next to an error string and the
 * inherited status.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class MusicListDeleteModel  extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel{
        @SerializedName("result")
        public boolean result;
    }
}
