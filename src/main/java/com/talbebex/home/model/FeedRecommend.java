/*
 * Recommended user reduced to an id, an avatar address and a nickname, each read from the JSON key
 * of the same meaning.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 推荐数据
 */
public class FeedRecommend implements BaseModel {
   @SerializedName("user_id")
    public String userId;

    @SerializedName("avatar")
   public String avatar;

    @SerializedName("nickname")
   public String nickname;
}
