/*
 * Gson target whose "data" object holds a "list" of CategoryModel entries; "error" is read as
 * plain text alongside the BaseStatuModel fields.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class CircleCategoryModel extends BaseStatuModel {
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public DataBen data;

    public class DataBen implements BaseModel {
        @SerializedName("list")
        public List<CategoryModel> list;
    }
}
