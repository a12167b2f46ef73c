/*
 * Two strings per photo, one for the thumbnail and one for the full-size image, read from the
 * thumbnail and origin keys.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class PhotoItem implements BaseModel{

    @SerializedName("thumbnail")
    public String thumbnail; //缩略图
    @SerializedName("origin")
    public String origin; //原图

}
