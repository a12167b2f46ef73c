/*
 * Gson shape of the revenue-info response: the status fields from BaseStatuModel plus a data
 * object holding display strings and a WeChat-binding flag.
 */
package com.talbebex.income;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class RevenueModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel {
        @SerializedName("total_revenue")
        public String total_revenue;
        @SerializedName("can_apply")
        public String can_apply;
        /**
         * WithdrawActivity drops this string's first character before parsing it as the
         * withdrawable amount.
         */
        @SerializedName("today_limit")
        public String today_limit;
        @SerializedName("need_bind_weixin")
        public boolean need_bind_weixin;
    }

}
