/*
 * Gson mapping for a response whose data.result holds one record joining a playlist_id to a
 * works_id, with its own id and create_time, next to an error string and the status inherited from
 * BaseStatuModel.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class AddSuiyueModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class ResultBean implements BaseModel {
        @SerializedName("playlist_id")
        public int playlist_id;
        @SerializedName("works_id")
        public int works_id;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("id")
        public int id;
    }

    public class DataBean implements BaseModel {

        @SerializedName("result")
        public ResultBean result;
    }
}
