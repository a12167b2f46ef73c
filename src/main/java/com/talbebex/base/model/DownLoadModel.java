/*
 * Status fields plus a DownLoadItem parsed from the "data" key.
 */
package com.talbebex.base.model;

import com.google.gson.annotations.SerializedName;

public class DownLoadModel extends BaseStatuModel {
    @SerializedName("data")
    public DownLoadItem data;
}
