/*
 * Payment response whose "data" object carries one entry per payment channel: "alipay" as a plain
 * string and "weixinpay" parsed into a WXPayItem.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.wxapi.WXPayItem;

public class PayModel extends BaseStatuModel{
    @SerializedName("data")
    public After data;
    public static class After implements BaseModel{
        @SerializedName("alipay")
        public String aliPay;
        @SerializedName("weixinpay")
        public WXPayItem wechatPay;
    }
}
