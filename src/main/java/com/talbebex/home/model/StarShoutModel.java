/*
 * Live ranking response extending BaseStatuModel. Its "data" object holds an inner "data" array of
 * users, each with an avatar, identity, cover, score and a style block giving display width and
 * height as strings.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * 榜单直播
 *
 */
public class StarShoutModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        /**
         * The array sits under a second "data" key inside the outer "data" object.
         */
        @SerializedName("data")
        public List<DataListBean> dataList;
    }

    public class DataListBean implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("gender")
        public String gender;
        @SerializedName("identity")
        public String identity;
        @SerializedName("tutor_id")
        public String tutorId;
        /**
         * Cover image for the entry, sized by the style block.
         */
        @SerializedName("star_cover")
        public String star_cover;
        @SerializedName("score")
        public String score;
        /**
         * Style block giving the cover's display size.
         */
        @SerializedName("style")
        public StyleBean style;
    }

    /**
     * Width and height are strings; parse both before layout, for example "300" by "400" gives a
     * 3:4 cover.
     */
    public class StyleBean implements BaseModel {
        @SerializedName("width")
        public String width;
        @SerializedName("height")
        public String height;
    }
}
