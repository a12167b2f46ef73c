/*
 * Response extending BaseStatuModel that reports whether a tag can be posted, with a top-level
 * "error" string.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

/**
 * 判断发送标签是否可用
 *
 */
public class PostTagModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    /**
     * The answer is nested twice: the "data" object holds its own "data" boolean.
     */
    public class DataBean implements BaseModel {
        /**
         * Primitive boolean, so an absent key reads as false.
         */
        @SerializedName("data")
        public boolean data;
    }
}
