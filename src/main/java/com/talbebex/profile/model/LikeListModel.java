/*
 * Gson target for a like-list response, wrapping a list of LikeListItem entries.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class LikeListModel extends BaseStatuModel {

    @SerializedName("data")
    public LikeListData data;

    public static class LikeListData implements BaseModel {

        /**
         * The inner key is also data, so the JSON nests as data.data holding the item array.
         */
        @SerializedName("data")
        public List<LikeListItem> items;
    }
}
