/*
 * Builds the query or form maps for the recharge, pay, history, gift, order and status endpoints.
 * Each map is passed to BaseApi get or post with its path, and replies go straight to the caller's
 * RequestListener. Optional values such as r and type are left out when empty, so the server sees
 * those keys only when they carry a value. One shared instance is created lazily by getInstance.
 */
package com.talbebex.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.model.ChrageHistoryItemModel;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.pay.model.GiftListModel;
import com.talbebex.pay.model.GoodsModel;
import com.talbebex.pay.model.OrderStatusModel;
import com.talbebex.user.model.PayModel;

import java.util.HashMap;

public class PayApi {

    private static PayApi instance;

    public static PayApi getInstance() {
        if (instance == null)
            instance = new PayApi();
        return instance;
    }

    /**
     * 获取充值列表
     *
     * @param mActivity mActivity
     * @param listener  listener
     */
    public void getChargeList(Activity mActivity, String r, RequestListener<GoodsModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // With an empty r the recharge query is sent with an empty map.
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(mActivity, params, listener, "goods/recharge");
    }

    /**
     * 充值
     *
     * @param mActivity 上下文
     * @param type      订单类别
     * @param listener  请求回调
     */
    public void postPay(Activity mActivity, String type, String paymentType, String orderNo, String r, RequestListener<PayModel> listener) {
        // Only r is optional; type, payment_type and order_no are put even when null. With r
        // empty, the form has exactly those three keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("payment_type", paymentType);
        params.put("order_no", orderNo);
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().post(mActivity, params, listener, "pay");
    }

    /**
     * 充值历史
     *
     * @param mActivity
     * @param page
     * @param listener
     */
    public void getChargeHistoryList(Activity mActivity, String page, String limit, RequestListener<ChrageHistoryItemModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        BaseApi.getInstance().get(mActivity, params, listener, "order/history");
    }

    public void getGiftList(Activity mActivity, RequestListener<GiftListModel> listener) {
        // Delegates with a null type, which the overload below turns into a null parameter map.
        getGiftList(mActivity, null, listener);
    }

    /**
     * 礼物列表
     *
     * @param mActivity
     * @param type
     * @param listener
     */
    public void getGiftList(Activity mActivity, String type, RequestListener<GiftListModel> listener) {
        // Stays null when type is empty, so the gift request is sent with no map at all rather
        // than an empty one.
        HashMap<String, String> mParams = null;
        if (!TextUtils.isEmpty(type)) {
            mParams = new HashMap<>();
            mParams.put("type", type);
        }
        BaseApi.getInstance().get(mActivity, mParams, listener, "goods/gift");
    }

    public void createOrder(Activity context, HashMap<String, String> mParams, String r, RequestListener<CreateOrderModel> listener) {
        // Writes r into the caller's own map, which keeps it afterwards. With a null map, r is
        // dropped and null is passed to post.
        if (mParams != null && !TextUtils.isEmpty(r))
            mParams.put("r", r);
        BaseApi.getInstance().post(context, mParams, listener, "order/create");
    }

    public void orderStatus(Activity context, String orderNumber, RequestListener<OrderStatusModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderNumber);
        BaseApi.getInstance().get(context, params, listener, "order/status");
    }
}
