/*
 * Daily music response extending BaseStatuModel. Its "data" object holds a list of
 * DialyArticlesItem, each of which groups MusicDialyItem entries by date.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * 音乐日签
 */
public class MusicDialyModel extends BaseStatuModel {
    @SerializedName("data")
    public Articles data;

    /**
     * Static nested holder for the article list.
     */
    public static class Articles implements BaseModel {
        /**
         * 文章集合
         */
        @SerializedName("aticles")
        public List<DialyArticlesItem> articles;
    }
}
