/*
 * Wraps a single ArticleItem read from the "data" key of a BaseStatuModel response.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class ArticleDetailModel extends BaseStatuModel{
    @SerializedName("data")
    public ArticleItem data;
}
