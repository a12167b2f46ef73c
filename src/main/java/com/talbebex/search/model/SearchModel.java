/*
 * Gson response for a search query; data groups separate result lists for works, artists, groups,
 * albums and live shows, and each list is null when its key is absent.
 */
package com.talbebex.search.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.circle.model.CircleModel;

import java.util.List;

public class SearchModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {

        @SerializedName("work_list")
        public List<WorkListBean> work_list;

        @SerializedName("artist_list")
        public List<ArtistListBean> artist_list;

        /**
         * The JSON key is group_list, and the field name circle_list plays no part in the mapping.
         */
        @SerializedName("group_list")
        public List<CircleModel> circle_list;

        @SerializedName("album_list")
        public List<AlbumModel> album_list;

        @SerializedName("live_show_list")
        public List<LiveShowModel> liveList;
    }

}
