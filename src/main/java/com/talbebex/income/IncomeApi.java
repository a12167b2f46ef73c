/*
 * Builds the two income requests: each method wraps its single argument in a new string map and
 * passes it, with the caller's activity and listener, to the shared BaseApi post under a fixed
 * endpoint path. Results reach the caller only through that listener.
 */
package com.talbebex.income;

import android.app.Activity;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class IncomeApi {

    public static IncomeApi instance;

    public static IncomeApi getInstance() {
        if (instance == null) {
            instance = new IncomeApi();
        }
        return instance;
    }

    public void postRevenue(Activity mActivity, String money, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("money", money);
        BaseApi.getInstance().post(mActivity, params, listener, "revenue/cashapply");
    }

    public void postBindWechat(Activity mActivity, String code, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        BaseApi.getInstance().post(mActivity, params, listener, "passport/bind/wiexin");
    }

}
