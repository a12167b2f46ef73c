/*
 * Lets the user pick WeChat or Alipay for an order, asks the server to start payment, then
 * confirms the order by polling its status. afterBind reads the title, order number and order type
 * from the intent and registers for EventBus events. Tapping pay calls postPayment, whose reply
 * opens the Alipay or WeChat SDK. An Alipay result comes back as a message to AlipayHandler; a
 * WeChat success arrives as an EventBus map whose action is pay_success. Both paths lead to
 * getOrderStatus, which re-queries while the order is pending. Once paid, it broadcasts
 * pay_order_status_success, sets RESULT_OK and finishes.
 */
package com.talbebex.pay;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.alibaba.AlipayUtils;
import com.talbebex.alibaba.PayResult;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.pay.model.OrderStatusModel;
import com.talbebex.user.model.PayModel;
import com.talbebex.wxapi.WXUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 选择支付方式
 */

public class ChoosePaymentActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.tv_wechat)
    TextView tvWechat;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.tv_alipay)
    TextView tvAlipay;
    @Bind(R.id.ll_wechat)
    LinearLayout llWechat;
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;
    /**
     * orderNo and orderType come from the intent extras order_no and type. They are sent unchanged
     * to the pay and status requests.
     */
    private String orderNo;
    private String orderType;
    /**
     * Starts as "2", the same value the WeChat row sets, so paying without touching either row
     * sends 2. The Alipay row sets "1".
     */
    private String paymentType = String.valueOf(2);
    private int statuTimes = 0;// 查询订单次数
    /**
     * Receives both the Alipay result (what 1000001) and the re-poll tick (what 110). It is built
     * when the activity is constructed, so it runs messages on that thread's looper.
     */
    private AlipayHandler mHandler = new AlipayHandler(this);
    private RequestState mState = new RequestState();

    @Override
    public void afterBind() {
        // Matched by unregister in onDestroy. Without that call, the bus would keep delivering
        // events to a destroyed instance.
        EventBus.getDefault().register(this);
        title.setText(getIntent().getStringExtra("title"));
        orderNo = getIntent().getStringExtra("order_no");
        orderType = getIntent().getStringExtra("type");
    }

    @Override
    public int getContentId() {
        return R.layout.activity_choose_payment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = "";
        // Every HashMap posted on EventBus arrives here, including the maps this activity posts
        // itself. Only action pay_success acts, so pay_order_status_success and pay_faile are
        // ignored.
        if (params.containsKey("action")) {
            action = params.get("action");
            if (TextUtils.equals(action, "pay_success")) {
                // The wait dialog stays up across polls. Whichever branch ends the polling closes
                // it.
                showWaitDialog();
                getOrderStatus();
            }
        }
    }

    private void getOrderStatus() {
        // Incremented before each request, so it is 1 after the first query, and AlipayHandler
        // re-polls only while it is below 3. Trace with status 0 every time: queries 1, 2 and 3
        // each schedule message 110, and the third tick finds 3 and closes the dialog. The count
        // is never reset, so a later pay_success event starts from the earlier count.
        statuTimes++;
        PayApi.getInstance().orderStatus(this, orderNo, new RequestListener<OrderStatusModel>() {
            @Override
            public void success(OrderStatusModel result) {
                if (result != null) {
                    if (result.data != null) {
                        // Status 0 is asked again after 1000 ms. Statuses 1 and 3 count as paid.
                        // Any other status closes the wait dialog.
                        switch (result.data.status) {
                            case 0:
                                // Waits 1000 ms before the tick. The handler, not this callback,
                                // decides whether another query is made.
                                mHandler.sendEmptyMessageDelayed(110, 1000);
                                break;
                            case 1:
                            case 3:
                                closeWaitDialog();
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("action", "pay_order_status_success");
                                // Posted before finish. This activity ignores the action in its
                                // own onEventMainThread.
                                EventBus.getDefault().post(params);
                                setResult(RESULT_OK);// 支付成功
                                finish();
                                break;
                            default:
                                closeWaitDialog();
                                break;
                        }
                    } else {
                        closeWaitDialog();
                    }
                } else {
                    closeWaitDialog();
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(OrderStatusModel result) {
                // Every failure path closes the dialog, so a status error also ends polling.
                closeWaitDialog();
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending re-poll tick so that no status query runs after destruction.
        if (mHandler.hasMessages(110)) {
            mHandler.removeMessages(110);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_pay, R.id.ll_wechat, R.id.ll_alipay, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_pay:
                // Sends whichever payment type was chosen last, along with the order type and
                // number from the intent.
                postPayment(orderType, paymentType, orderNo);
                break;
            case R.id.ll_wechat:
                // Each row sets paymentType and restyles both rows' icons, text colours and
                // backgrounds, so after a tap only the tapped row looks selected.
                paymentType = String.valueOf(2);
                ivWechat.setImageResource(R.mipmap.wechat_selected_icon);
                tvWechat.setTextColor(ContextCompat.getColor(this, R.color.white));
                llWechat.setBackgroundResource(R.drawable.violet_corner_bg);
                ivAlipay.setImageResource(R.mipmap.alipay_normal_icon);
                tvAlipay.setTextColor(ContextCompat.getColor(this, R.color.gray_19));
                llAlipay.setBackgroundResource(R.drawable.gray_alpha_line_bg);
                break;
            case R.id.ll_alipay:
                paymentType = String.valueOf(1);
                ivAlipay.setImageResource(R.mipmap.alipay_selected_icon);
                tvAlipay.setTextColor(ContextCompat.getColor(this, R.color.white));
                llAlipay.setBackgroundResource(R.drawable.violet_corner_bg);
                ivWechat.setImageResource(R.mipmap.wechat_normal_icon);
                tvWechat.setTextColor(ContextCompat.getColor(this, R.color.gray_19));
                llWechat.setBackgroundResource(R.drawable.gray_alpha_line_bg);
                break;
        }
    }

    private void postPayment(String type, String payment, String orderNo) {
        // Guarded by checkRequestOver(mState). Every callback below sets isRequestServer back to
        // false, including a success with an empty body.
        if (checkRequestOver(mState)) {
            showWaitDialog();
            // The r extra is passed through, and PayApi leaves it out when it is empty.
            PayApi.getInstance().postPay(this, type, payment, orderNo, getIntent().getStringExtra("r"), new RequestListener<PayModel>() {
                @Override
                public void success(PayModel result) {
                    // The dialog closes before the SDK opens. getOrderStatus shows it again once
                    // the payment reports back.
                    closeWaitDialog();
                    if (result != null) {
                        if (result.data != null) {
                            // A non-empty aliPay string takes precedence. WeChat is used only when
                            // aliPay is null or empty and wechatPay is present. With neither,
                            // nothing is launched.
                            if (result.data.aliPay != null && !TextUtils.isEmpty(result.data.aliPay)) {
                                // mHandler is handed to AlipayUtils. handleMessage treats a
                                // message with what 1000001 as the Alipay result.
                                AlipayUtils.goPay(ChoosePaymentActivity.this, result.data.aliPay, mHandler);
                            } else if (result.data.wechatPay != null) {
                                WXUtils.wxPay(ChoosePaymentActivity.this, result.data.wechatPay);
                            }
                        }
                    }
                    mState.isRequestServer = false;
                }

                @Override
                public void error(String error) {
                    closeWaitDialog();
                    mState.isRequestServer = false;
                }

                @Override
                public void statsError(PayModel result) {
                    closeWaitDialog();
                    mState.isRequestServer = false;
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * alive. Each message is dropped once the activity is gone or finishing.
     */
    static class AlipayHandler extends Handler {

        private WeakReference<ChoosePaymentActivity> mActivitys;

        public AlipayHandler(ChoosePaymentActivity context) {
            mActivitys = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivitys != null && mActivitys.get() != null && !mActivitys.get().isFinishing()) {
                ChoosePaymentActivity activity = mActivitys.get();
                // 支付宝支付结果
                if (msg.what == 1000001) {
                    // msg.obj carries the raw result. A resultStatus of "9000" leads to a status
                    // query; any other value posts pay_faile and shows a failure toast.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    payResult.getResult();
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        activity.getOrderStatus();
                    } else {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("action", "pay_faile");
                        EventBus.getDefault().post(params);
                        activity.showLongToast(R.string.payment_pay_faile_text);
                    }
                } else if (msg.what == 110) {
                    // Stops re-polling after the third query, closing the wait dialog. See
                    // statuTimes.
                    if (activity.statuTimes < 3) {
                        activity.getOrderStatus();
                    } else {
                        activity.closeWaitDialog();
                    }
                }
            }
        }
    }
}
