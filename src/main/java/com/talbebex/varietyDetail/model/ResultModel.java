/*
 * Status response whose "data" object carries one boolean "result", read through the nested
 * ResultData class.
 */
package com.talbebex.varietyDetail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class ResultModel extends BaseStatuModel{
    @SerializedName("data")
    public ResultData data;
    public static class ResultData implements BaseModel {
        @SerializedName("result")
        public boolean result;
    }
}
