/*
 * Response extending BaseStatuModel whose "data" object maps into an UnReadItem held in item.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

/**
 * 未读消息
 */
public class UnReadModel extends BaseStatuModel {
    @SerializedName("data")
    public UnReadItem item;
}
