/*
 * Interest tag response extending BaseStatuModel: a "data" object holding a list of tags, plus an
 * "error" string read at the top level.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class InterestTagModel extends BaseStatuModel {
    @SerializedName("data")
    public DataBean data;
    @SerializedName("error")
    public String error;

    /**
     * Wraps the "tags" array inside "data".
     */
    public class DataBean implements BaseModel {
        @SerializedName("tags")
        public List<TagsBean> tags;
    }

    /**
     * A tag with its id, parent id "pid", display value and selection state.
     */
    public class TagsBean implements BaseModel {

        @SerializedName("id")
        public String id;
        @SerializedName("pid")
        public String pid;
        @SerializedName("value")
        public String value;
        /**
         * The selection state comes as a string, not a boolean.
         */
        @SerializedName("selected")
        public String selected;
    }
}
