/*
 * Banner entry that Gson fills from JSON, pairing a cover image address under "thumb_img" with a
 * target "url".
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 轮播模型
 */
public class BannerModel implements BaseModel {
    /**
     * 封面地址
     */
    @SerializedName("thumb_img")
    public String thumbImg;

    @SerializedName("url")
    public String url;

}
