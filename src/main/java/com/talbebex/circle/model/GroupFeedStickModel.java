/*
 * Holds a "list" of ArticleItem under "data"; the nested Data is static, so it can be created
 * without an enclosing GroupFeedStickModel.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class GroupFeedStickModel extends BaseStatuModel {
    @SerializedName("data")
    public Data data;
    public static class Data implements BaseModel {
        @SerializedName("list")
        public List<ArticleItem> list;
    }
}
