/*
 * Version and update information that Gson reads from a config response's data object; each public
 * field is filled from the JSON key named in its annotation.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 配置信息
 */
public class ConfigItem implements BaseModel {

    @SerializedName("version_title")
    public String versionTitle;
    /**
     * Kept as an int flag rather than a boolean, so a missing key leaves 0.
     */
    @SerializedName("force_update")
    public int forceUpdate;
    /**
     * Primitive int, so an absent "version_code" reads as 0.
     */
    @SerializedName("version_code")
    public int versionCode;
    @SerializedName("update_url")
    public String updateUrl;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("version_detail")
    public String versionDetail;
}
