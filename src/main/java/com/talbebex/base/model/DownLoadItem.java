/*
 * Gson fills these fields from the snake_case keys such as is_demo and file_size; DownLoadModel
 * reads it from "data".
 */
package com.talbebex.base.model;

import com.google.gson.annotations.SerializedName;

public class DownLoadItem  implements  BaseModel {
    @SerializedName("url")
    public String url;
    @SerializedName("is_demo")
    public boolean isDemo;
    @SerializedName("file_size")
    public int fileSize;
    @SerializedName("expires")
    public int expires;
}
