/*
 * Gson response for the hot-search list: status fields come from BaseStatuModel, and data wraps
 * key_word_list, whose entries carry a word plus integer flags and counters.
 */
package com.talbebex.search.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class SearchHotModel extends BaseStatuModel {

    @SerializedName("time")
    public int time;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {

        @SerializedName("key_word_list")
        public List<KeyWordListBean> key_word_list;

    }

    public class KeyWordListBean implements BaseModel {

        @SerializedName("word")
        public String word;
        /**
         * These are plain ints, so a missing key reads as 0, and this class does no sorting by
         * top_order or set_to_top.
         */
        @SerializedName("set_to_top")
        public int set_to_top;
        @SerializedName("top_order")
        public int top_order;
        @SerializedName("search_count")
        public int search_count;
    }

}
