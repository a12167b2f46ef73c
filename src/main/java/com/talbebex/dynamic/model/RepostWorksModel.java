package com.talbebex.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

/**
 * Response to reposting a work, made of the base status plus a top-level error string and a
 * data.result flag.
 */
public class RepostWorksModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel{

        /**
         * A primitive boolean, so if the result key is absent it reads false.
         */
        @SerializedName("result")
        public boolean result;

    }


}
