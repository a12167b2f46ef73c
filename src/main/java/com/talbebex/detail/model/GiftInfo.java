/*
 * Gson record of a gift's name and two image references, cover_photo and play_photo, both kept as
 * raw Strings.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class GiftInfo implements BaseModel {

    @SerializedName("name")
    public String name;
    @SerializedName("cover_photo")
    public String coverPhoto;
    @SerializedName("play_photo")
    public String playPhoto;

}
