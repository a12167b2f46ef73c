/*
 * Gson model for a titled section whose dataList JSON array is parsed into FeatureItemInfo
 * entries.
 */
package com.talbebex.varietyDetail;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

import java.util.List;

public class FeatureModelInfo implements BaseModel {
    @SerializedName("title")
    public String title;

    @SerializedName("dataList")
    public List<FeatureItemInfo> dataList ;

}
