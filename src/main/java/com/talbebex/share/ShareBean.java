/*
 * Gson-mapped description of the shared media. ShareDialog reads its type, isFree, title,
 * nickname, fileUrl and weibo_url to choose between rich-media and plain web sharing.
 */
package com.talbebex.share;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class ShareBean implements BaseModel {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("type")
    public String type;

    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("is_free")
    public boolean isFree;
    @SerializedName("weibo_url")
    public String weibo_url;
}
