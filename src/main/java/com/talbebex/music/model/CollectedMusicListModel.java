/*
 * Gson mapping for a response whose data holds two lists of CollectedListModel, one read from the
 * JSON key "default" and one from "list", next to an error string.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class CollectedMusicListModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    public class DataBean implements BaseModel {
        @SerializedName("default")
        public List<CollectedListModel> defaultList;
        @SerializedName("list")
        public List<CollectedListModel> list;

    }

}
