/*
 * Gson model holding the "dataList" JSON array as StarItemInfo entries.
 */
package com.talbebex.varietyDetail;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class StarModelInfo implements BaseModel {
    @SerializedName("dataList")
    public List<StarItemInfo> dataList;
}
