/*
 * Gson shape of a status response with an error string and a data object that carries a list of
 * tag groups under "tags", each TagsBean holding its own picker items.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class CategoryTopModel extends BaseStatuModel{

    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel{
        @SerializedName("tags")
        public List<TagsBean> tags;
    }


}
