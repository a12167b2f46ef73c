/*
 * Response wrapper whose data object lists GiftDanmakuItem entries under paid_gift_arr; data and
 * items each stay null when their keys are missing.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class GiftDanmakuModel extends BaseStatuModel {

    @SerializedName("data")
    public PaidGiftArrayItem data;

    public static class PaidGiftArrayItem implements BaseModel{
        @SerializedName("paid_gift_arr")
        public List<GiftDanmakuItem> items;
    }

}
