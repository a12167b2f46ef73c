/*
 * Gson mapping for a response whose data.playlist carries one playlist's id, title, cover_photo
 * and create_time, all as strings, beside a top-level error string and the status inherited from
 * BaseStatuModel.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class CreateModifyPlayListModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class PlaylistBean implements BaseModel {
        @SerializedName("cover_photo")
        public String cover_photo;
        @SerializedName("id")
        public String id;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("title")
        public String title;
    }

    public class DataBean implements BaseModel {

        @SerializedName("playlist")
        public PlaylistBean playlist;
    }
}
