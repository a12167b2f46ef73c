/*
 * Response wrapper whose data object carries the list under danmaku_arr. data or items is null
 * when its key is absent, so callers must check both before iterating.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class DanmakuModel extends BaseStatuModel {

    @SerializedName("data")
    public DanmakuArray data;

    public static class DanmakuArray implements BaseModel{
        @SerializedName("danmaku_arr")
        public List<DanmakuItem> items;
    }
}
