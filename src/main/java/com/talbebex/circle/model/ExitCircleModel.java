/*
 * Response whose "data"."result" boolean stays false when the key is absent; "error" is read as
 * text alongside the BaseStatuModel fields.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class ExitCircleModel extends BaseStatuModel {

    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("result")
        public boolean result;
    }
}
