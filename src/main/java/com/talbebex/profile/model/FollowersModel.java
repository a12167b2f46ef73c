/*
 * Gson target for a followers response: status comes from BaseStatuModel, and data pairs a total
 * count with the followers list of FollowItem entries.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class FollowersModel extends BaseStatuModel {

    @SerializedName("data")
    public FollowerListData data;

    public static class FollowerListData implements BaseModel {

        /**
         * Stays 0 if the JSON has no total key.
         */
        @SerializedName("total")
        public int total;

        @SerializedName("followers")
        public List<FollowItem> followers;

    }
}
