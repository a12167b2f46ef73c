/*
 * Gson target for the music list on a profile page; data splits into a default list and a list of
 * created menus, each holding MusicMenu entries.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * 个人资料页面的音乐列表页面model
 */
public class ProfileMusicMenuListModel extends BaseStatuModel {

    /**
     * The Java name is datas, but the JSON key is data.
     */
    @SerializedName("data")
    public DataBean datas;

    public class DataBean implements BaseModel {
        /**
         * The JSON key default is a Java keyword, so it is mapped onto defaultList.
         */
        @SerializedName("default")
        public List<MusicMenu> defaultList;
        @SerializedName("list")
        public List<MusicMenu> createdList;
    }


}
