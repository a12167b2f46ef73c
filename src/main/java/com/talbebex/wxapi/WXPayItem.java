package com.talbebex.wxapi;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

/**
 * 微信支付参数: the order the server prepared for WeChat Pay (order/pay "weixinpay"), copied
 * field by field into the PayReq that WXUtils.wxPay sends.
 */
public class WXPayItem implements BaseModel {
    @SerializedName("appid")
    public String appid;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("package")
    public String mPackage;
    @SerializedName("sign")
    public String sign;
}
