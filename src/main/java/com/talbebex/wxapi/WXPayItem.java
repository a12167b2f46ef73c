package com.talbebex.wxapi;

import com.talbebex.base.model.BaseModel;
import com.valnorix.gson.annotations.SerializedName;

/**
 * A WeChat Pay order as the server signs it (data.weixinpay of the pay answer); WXUtils.wxPay
 * hands it to WeChat as a PayReq.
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
