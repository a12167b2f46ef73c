/*
 * Withdrawal screen: it loads revenue figures through HomeApi, shows them, and keeps today's limit
 * and a WeChat-binding flag as state. Tapping withdraw leads to a binding dialog or a confirmation
 * dialog, depending on that flag; confirming posts the amount through IncomeApi and reloads the
 * figures. Binding results and withdrawal notices arrive as HashMap events on the default
 * EventBus, so the activity registers in afterBind and unregisters in onDestroy.
 */
package com.talbebex.income;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.home.HomeApi;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.wxapi.WXUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_can_withdraw_totle)
    TextView tvCanWithdrawTotle;
    @Bind(R.id.tv_today_can_withdraw)
    TextView tvTodayCanWithdraw;
    @Bind(R.id.iv_tip)
    ImageView ivTip;
    @Bind(R.id.ll_bound_wechat)
    LinearLayout llBoundWechat;
    @Bind(R.id.tv_withdraw)
    TextView tvWithdraw;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_totle_money)
    TextView tvTotleMoney;

    /**
     * Taken from the server's need_bind_weixin; set to false after a bind succeeds, so the next
     * withdraw tap opens the confirmation dialog instead.
     */
    private boolean mNeedBindWeixin;
    /**
     * Raw today_limit text, null until revenue info loads; its first character is dropped before
     * parsing, so "¥12.5" becomes 12.5.
     */
    private String mWithdrawMoney;

    @Override
    public void afterBind() {
        // Registered before the request starts, so wx_bind and withdraw_success events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        title.setText("提现");
        getRevenueInfo();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_withdraw;
    }

    @OnClick({R.id.tv_withdraw_history, R.id.tv_common_problem, R.id.tv_withdraw, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_withdraw:
                // revenue info may not be loaded yet
                if (TextUtils.isEmpty(mWithdrawMoney)) {
                    break;
                }
                // Drops the leading currency sign; zero or negative amounts make the tap do
                // nothing.
                String price = mWithdrawMoney.substring(1);
                if (MessageFormatUtils.getDouble(price) > 0) {
                    // Without a bound WeChat wallet the user is sent to binding first; the
                    // withdrawal dialog is only reached once mNeedBindWeixin is false.
                    if (mNeedBindWeixin) {
                        showBindWechatDialog();
                    } else {
                        showWithdrawDialog();
                    }
                }
                break;
            case R.id.tv_common_problem:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", "https://m.app.example/get-money");
                startActivity(intent);
                break;
            case R.id.tv_withdraw_history:
                Intent history = new Intent(this, WebViewActivity.class);
                history.putExtra("title", getString(R.string.widthdraw_history));
                history.putExtra("url", "https://m.app.example/withdraw");
                startActivity(history);
                break;
        }
    }

    /**
     * Its button starts WeChat binding through WXUtils; the bind is completed by bindWechat when a
     * wx_bind event carrying a code arrives.
     */
    private void showBindWechatDialog() {
        BindWechatDialog dialog = new BindWechatDialog();
        dialog.setBtnClickListener(new BindWechatDialog.OnBtnClickListener() {
            @Override
            public void btnClick() {
                WXUtils.bindWX(WithdrawActivity.this);
            }
        });
        dialog.show(getFragmentManager(), "bind_wechat_dialog");
    }

    /**
     * Shows the unstripped amount as its first title; only the confirm button does anything, by
     * calling withdraw.
     */
    private void showWithdrawDialog() {
        WithdrawDialog dialog = new WithdrawDialog();
        dialog.setFirTitleText(mWithdrawMoney);
        dialog.setTitleText(getString(R.string.withdraw_success_tip));
        dialog.setBtnListener(new WithdrawDialog.BtnClickListener() {
            @Override
            public void sure() {
                withdraw();
            }

            @Override
            public void cancle() {

            }
        });
        dialog.show(getFragmentManager(), "withdraw_dialog");
    }

    /**
     * Sends the WeChat code to the server. Status 0 counts as bound; any other status in success
     * shows a failure toast. Transport errors and status errors show the server's message when
     * there is one.
     */
    private void bindWechat(String code) {
        IncomeApi.getInstance().postBindWechat(this, code, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel data) {
                if (data != null) {
                    if (data.status == 0) {
                        showShortToast("微信钱包已绑定");
                        mNeedBindWeixin = false;
                    } else {
                        showShortToast("微信钱包绑定失败");
                    }
                }
            }

            @Override
            public void error(String message) {
                if (!TextUtils.isEmpty(message)) {
                    showShortToast(message);
                }
            }

            @Override
            public void statsError(BaseStatuModel data) {
                if (data != null && !TextUtils.isEmpty(data.msg)) {
                    showShortToast(data.msg);
                }
            }
        });
    }

    /**
     * Repeats the emptiness and positivity checks on the stored amount, then posts the stripped
     * number string, e.g. "100" from "¥100", not the displayed text.
     */
    private void withdraw() {
        if (!TextUtils.isEmpty(mWithdrawMoney)) {
            String price = mWithdrawMoney.substring(1);
            double money = Double.parseDouble(price);
            if (money > 0) {
                IncomeApi.getInstance().postRevenue(this, price, new RequestListener<BaseStatuModel>() {
                    @Override
                    public void success(BaseStatuModel data) {
                        if (data != null) {
                            if (data.status == 0) {
                                showShortToast(getString(R.string.withdraw_success));
                                // The posted map reaches every registered HashMap subscriber, this
                                // activity's onEventMainThread included, which reloads the figures
                                // too.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("action", "withdraw_success");
                                EventBus.getDefault().post(map);
                                getRevenueInfo();
                            }
                        }
                    }

                    @Override
                    public void error(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            showShortToast(message);
                        }
                    }

                    @Override
                    public void statsError(BaseStatuModel data) {
                        // Only status 39200 shows its message; other status errors are dropped
                        // silently.
                        if (data != null && data.status == 39200) {
                            if (!TextUtils.isEmpty(data.msg)) {
                                showShortToast(data.msg);
                            }
                        }
                    }
                });
            } else {
                // Reached when the amount parses to zero or less.
                tvTips.setText("您没有可提现金额");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so the handlers can update views; the action key picks the branch,
     * and maps with any other action are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        String action = map.get("action");
        if ("wx_bind".equals(action)) {
            String code = map.get("code");
            bindWechat(code);
        } else if ("withdraw_success".equals(action)) {
            getRevenueInfo();
        }
    }

    /**
     * Fetches revenue info and refreshes the screen: each label falls back to "¥ 0" when its field
     * is empty, the binding flag and today's limit are stored, and the stripped limit is saved to
     * shared preferences.
     */
    private void getRevenueInfo() {
        HomeApi.getInstance().getRevenueInfo(this, new RequestListener<RevenueModel>() {
            @Override
            public void success(RevenueModel data) {
                if (data != null) {
                    RevenueModel.DataBean bean = data.data;
                    if (bean != null) {
                        tvTotleMoney.setText(TextUtils.isEmpty(bean.total_revenue) ? "¥ 0" : bean.total_revenue);
                        tvCanWithdrawTotle.setText(TextUtils.isEmpty(bean.can_apply) ? "¥ 0" : bean.can_apply);
                        tvTodayCanWithdraw.setText(TextUtils.isEmpty(bean.today_limit) ? "¥ 0" : bean.today_limit);
                        mNeedBindWeixin = bean.need_bind_weixin;
                        mWithdrawMoney = bean.today_limit;
                        // An empty limit becomes "0"; otherwise the first character is dropped, so
                        // "¥0" yields "0".
                        String price = TextUtils.isEmpty(mWithdrawMoney) ? "0" : mWithdrawMoney.substring(1);
                        TalbeBexSharedPrefrence.setRevenue(WithdrawActivity.this, price);
                        double money = Double.parseDouble(price);
                        // The negated test also treats NaN as not positive; for "0" the withdraw
                        // button is made unclickable and greyed out.
                        if (!(money > 0)) {
                            tvWithdraw.setClickable(false);
                            tvWithdraw.setTextColor(ContextCompat.getColor(WithdrawActivity.this, R.color.gray_17));
                        }
                    }
                }
            }

            // Errors are ignored, leaving the labels and stored state from any earlier load.
            @Override
            public void error(String message) {
            }

            @Override
            public void statsError(RevenueModel data) {

            }
        });
    }
}
