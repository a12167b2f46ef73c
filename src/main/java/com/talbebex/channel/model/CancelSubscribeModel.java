/*
 * Gson maps this response to the fields inherited from BaseStatuModel, an error string, and a data
 * object that holds a single boolean result.
 */
package com.talbebex.channel.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class CancelSubscribeModel extends BaseStatuModel {
    public class DataBean implements BaseModel {
        @SerializedName("result")
        public boolean result;
    }

    @SerializedName("data")
    public DataBean data;

    @SerializedName("error")
    public String error;
}
