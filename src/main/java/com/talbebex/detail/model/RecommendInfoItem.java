/*
 * Gson record pairing the UserItem under user with the RecommendFileItem under file; either one is
 * null when its key is missing.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class RecommendInfoItem implements BaseModel {

    @SerializedName("user")
    public UserItem user;
    @SerializedName("file")
    public RecommendFileItem file;
}
