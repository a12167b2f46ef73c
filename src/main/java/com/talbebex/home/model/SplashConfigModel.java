/*
 * Splash page response extending BaseStatuModel whose "data" object gives a timestamp, an expiry,
 * an image address and a scheme to open.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

/**
 * 启动页数据
 *
 */
public class SplashConfigModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        /**
         * Timestamp and expiry are both strings; parse them before comparing times.
         */
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("expire")
        public String expire;
        @SerializedName("image_url")
        public String image_url;
        /**
         * Target opened from the splash image.
         */
        @SerializedName("scheme")
        public String scheme;

    }
}
