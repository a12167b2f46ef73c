/*
 * Feed response: "data"."list" becomes ArticleItem entries, the same shape as GroupFeedStickModel
 * and GroupHotModel, which differ only in their nested names.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class GroupFeedNormalModel extends BaseStatuModel {

    @SerializedName("data")
    public Data data;

    public static class Data implements BaseModel {
        @SerializedName("list")
        public List<ArticleItem> list;
    }
}
