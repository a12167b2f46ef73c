/*
 * Reads "data"."recommend_group" into RecommendGroup.items; the Java name items differs from the
 * JSON key, so search by key when tracing.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class DiscoverModel extends BaseStatuModel {

    @SerializedName("data")
    public RecommendGroup data;

    public static class RecommendGroup implements BaseModel {
        @SerializedName("recommend_group")
        public List<DiscoverItem> items;
    }
}
