/*
 * Gson response shape for a list of special danmaku entries. Each entry pairs a type code and an
 * id with a DanmakuItem read from the JSON key danmaku.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class SpecialDanmaku extends BaseStatuModel {

    @SerializedName("data")
    public SpecialDanmakuList data;

    public static class SpecialDanmakuList implements BaseModel {
        @SerializedName("danmaku_list")
        public List<SpecialDanmakuItem> danmakuItems;
    }

    public static class SpecialDanmakuItem implements BaseModel {
        /**
         * The values of this type code are not interpreted in this class.
         */
        @SerializedName("type")
        public int type;
        @SerializedName("danmaku")
        public DanmakuItem mItem;

        @SerializedName("id")
        public String id;
    }
}
