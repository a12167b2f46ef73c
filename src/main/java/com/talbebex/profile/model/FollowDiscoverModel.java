/*
 * Gson target for a discover-users response: status fields come from BaseStatuModel, and data
 * holds a total count plus the discover list of FollowItem entries.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class FollowDiscoverModel extends BaseStatuModel {

    @SerializedName("data")
    public FollowingListData data;

    public static class FollowingListData implements BaseModel {

        @SerializedName("total")
        public int total;

        @SerializedName("discover")
        public List<FollowItem> discover;
    }
}
