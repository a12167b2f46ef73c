/*
 * Describes, as Gson-mapped fields, a hot-search reply: the status fields inherited from
 * BaseStatuModel, a time value, and a data object whose key_word_list holds one entry per keyword
 * with its text, search count and the two top-placement integers.
 */
package com.talbebex.search;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class SearchHotModel extends BaseStatuModel{

    @SerializedName(value = "time")
    public int time;

    @SerializedName(value = "data")
    public DataBean data;

    public class DataBean implements BaseModel{

        @SerializedName(value = "key_word_list")
        public List<KeyWordListBean> key_word_list;
    }

    public class KeyWordListBean implements BaseModel{
        @SerializedName(value = "word")
        public String word;
        @SerializedName(value = "search_count")
        public int search_count;
        @SerializedName(value = "set_to_top")
        public int set_to_top;
        @SerializedName(value = "top_order")
        public int top_order;
    }
}
