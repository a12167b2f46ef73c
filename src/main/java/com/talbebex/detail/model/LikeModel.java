/*
 * Response wrapper whose data object holds one boolean named like. When the key is absent, Gson
 * leaves it false.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class LikeModel extends BaseStatuModel {

    @SerializedName("data")
    public LikeData data;

    public static class LikeData implements BaseModel {
        @SerializedName("like")
        public boolean like;
    }
}
