/*
 * Gson-mapped response that adds a data object to BaseStatuModel; the nested class holds the list
 * of feed modules under the JSON key list.
 */
package com.talbebex.feed.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.ArrayList;

/**
 * 发现模型元模型
 */
public class MainDataModel extends BaseStatuModel
{
    @SerializedName("data")
    public MainDataListModel data;

    public static class MainDataListModel implements BaseModel
    {
        @SerializedName("list")
        public ArrayList<BaseFeedModel> list;
    }
}
