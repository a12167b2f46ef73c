/*
 * Gson fields of a saved draft. type and price are read as int and create_time as long, so the
 * JSON must give numbers there, while file_long and demo_seek_start stay text.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class DraftItem implements BaseModel{

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;
    @SerializedName("words")
    public String words;
    @SerializedName("hashtags")
    public List<String> hashTags;
    @SerializedName("file")
    public String fileName;
    @SerializedName("cover_photo")
    public String coverPhoto;
    @SerializedName("title")
    public String title;
    @SerializedName("persistent_id")
    public String persistentId;
    @SerializedName("file_long")
    public String fileLong;
    @SerializedName("price")
    public int price;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("demo_seek_start")
    public String demoSeekStart;
}
