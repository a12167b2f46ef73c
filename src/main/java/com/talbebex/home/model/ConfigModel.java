/*
 * Response model extending BaseStatuModel whose "data" object Gson maps into a ConfigItem.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

/**
 * 配置信息
 */
public class ConfigModel extends BaseStatuModel {
    @SerializedName("data")
    public ConfigItem data;
}
