/*
 * Gson target for a like action response: data.like carries the like flag and the like count, both
 * kept as strings.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class LikeModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    /**
     * Read from a top-level error key beside data; it stays null when the response has no such
     * key.
     */
    @SerializedName("error")
    public String error;

    public class LikeBean implements BaseModel {
        /**
         * 是否喜欢
         */
        @SerializedName("is_like")
        public String is_like;
        /**
         * 点赞数量
         */
        @SerializedName("like_num")
        public String like_num;
    }

    public class DataBean implements BaseModel {
        /**
         * Deserializing this inner class reads the like object nested under data.
         */
        @SerializedName("like")
        public LikeModel.LikeBean like;
    }
}
