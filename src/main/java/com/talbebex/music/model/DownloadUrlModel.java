/*
 * Gson mapping for a response whose data object holds a url string and an integer expires field,
 * next to the status inherited from BaseStatuModel.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class DownloadUrlModel extends BaseStatuModel {

    @SerializedName("data")
    public DownloadUrlData data;

    public static class DownloadUrlData implements BaseModel {

        @SerializedName("url")
        public String url;
        @SerializedName("expires")
        public int expires;
    }
}
