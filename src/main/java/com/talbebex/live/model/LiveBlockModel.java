/*
 * Gson response shape whose "data" object carries one boolean "result", on top of the status
 * fields from BaseStatuModel.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class LiveBlockModel extends BaseStatuModel {


    @SerializedName("data")
    public Result data;


    public static class Result implements BaseModel{
        @SerializedName("result")
        public boolean result;

    }
}
