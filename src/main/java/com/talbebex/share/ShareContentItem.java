/*
 * Gson-mapped payload of one share request: the text, link and image used by each platform, plus
 * an optional nested ShareBean that describes the media.
 */
package com.talbebex.share;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class ShareContentItem implements BaseModel {
    @SerializedName("content")
    public String content;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("image")
    public String image;
    @SerializedName("share")
    public ShareBean share;
    @SerializedName("title")
    public String title;
}
