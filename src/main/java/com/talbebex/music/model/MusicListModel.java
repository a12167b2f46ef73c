/*
 * Gson mapping for a response that nests twice: the outer data object holds a second data key
 * carrying the MusicItem array.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class MusicListModel extends BaseStatuModel {

    @SerializedName("data")
    public MusicData data;

    public static class MusicData implements BaseModel{
        @SerializedName("data")
        public List<MusicItem> items;
    }
}
