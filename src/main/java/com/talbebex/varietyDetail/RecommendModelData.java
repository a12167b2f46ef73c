/*
 * Gson model holding the "dataList" JSON array as a list of RecommendWorkSubItem entries.
 */
package com.talbebex.varietyDetail;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.detail.model.RecommendWorkSubItem;

import java.util.List;

public class RecommendModelData implements BaseModel {
    @SerializedName("dataList")
    public List<RecommendWorkSubItem> dataList;
}
