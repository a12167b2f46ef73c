/*
 * Gson mapping for one music work as the server lists it; nearly every field, price and file_long
 * included, is held as a String, and user_info nests a UserItem.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class MusicItem  implements BaseModel{

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("kind")
    public String kind;
    /**
     * Initialised to "1", so it only changes when the JSON supplies an online value.
     */
    @SerializedName("online")
    public String online = "1";
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("price")
    public String price;
    @SerializedName("file_long")
    public String fileLong;
    @SerializedName("page_id")
    public String pageId;
    @SerializedName("type")
    public String type;
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("cover_photo")
    public String cover_photo;
    @SerializedName("user_info")
    public UserItem user;
    @Expose
    public boolean isPlaying = false;

    @Expose
    public boolean isDownloaded = false;

    @Expose
    public int downloadState = 0;
}
