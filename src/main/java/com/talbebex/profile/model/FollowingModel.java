/*
 * Gson target for a following response: status comes from BaseStatuModel, and data pairs a total
 * count with the following list of FollowItem entries.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class FollowingModel extends BaseStatuModel {

    @SerializedName("data")
    public FollowingListData data;

    public static class FollowingListData implements BaseModel {

        @SerializedName("total")
        public int total;

        /**
         * Left null, not empty, when the key is absent.
         */
        @SerializedName("following")
        public List<FollowItem> following;
    }
}
