/*
 * One entry of a like list, filled by Gson from the JSON keys named on each field.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class LikeListItem implements BaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("status")
    public String status;

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public String type;

    /**
     * The Java name converPhoto differs from its JSON key cover_photo, so callers must use
     * converPhoto.
     */
    @SerializedName("cover_photo")
    public String converPhoto;

    @SerializedName("hashtags")
    public List<String> hashTags;
}
