/*
 * Confirms the purchase of a channel subscription. launch packs the goods id, price text, title
 * and r into the Intent, and afterBind reads them back into the screen and fields. The pay button
 * turns mGoodsId into order parameters for PayApi.createOrder, which also receives mR. A
 * successful order switches the main screen to its subscribe tab and closes this one. A status
 * error either offers recharging or shows the server message.
 */
package com.talbebex.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.CreateOrderModel;

import java.util.HashMap;

public class PayChannelActivity extends BaseActivity {

    @Bind(R.id.tv_channel_name)
    TextView mTvChannelName;
    @Bind(R.id.tv_channel_price)
    TextView mTvChannelPrice;
    @Bind(R.id.title)
    TextView mTitle;
    /**
     * Both are read from the launch Intent in afterBind and stay null if the extra is absent.
     */
    private String mGoodsId;
    private String mR;

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.pay_subscription));

        mR = getIntent().getStringExtra("r");
        mGoodsId = getIntent().getStringExtra("goods_id");
        String channelName = getIntent().getStringExtra("channel_title");
        String price = getIntent().getStringExtra("price_text");

        // Name and price are set only when present, so a missing extra leaves the layout's default
        // text in place.
        if(!TextUtils.isEmpty(channelName)){
            mTvChannelName.setText("《"+channelName+"》");
        }
        if(!TextUtils.isEmpty(price)){
            mTvChannelPrice.setText(price + "乐币");
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_pay_channel;
    }


    @OnClick({R.id.tv_channel_pay, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_channel_pay://购买
                createOrder(PayParamsUtil.makeBuyVirturlGoods(mGoodsId));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    /**
     * The extra keys written here must match the ones afterBind reads back.
     */
    public static void launch(Activity activity, String goodsId,String priceText,String channelTitle,String r) {
        Intent mIntent = new Intent(activity, PayChannelActivity.class);
        mIntent.putExtra("goods_id", goodsId);
        mIntent.putExtra("price_text", priceText);
        mIntent.putExtra("channel_title", channelTitle);
        mIntent.putExtra("r", r);
        activity.startActivity(mIntent);
    }

    private void createOrder(HashMap<String,String> params) {
        showWaitDialog();
        PayApi.getInstance().createOrder(this,params, mR, new RequestListener<CreateOrderModel>() {
            @Override
            public void success(CreateOrderModel result) {
                closeProgress();
                // Only a result carrying mItem counts as a completed subscription. Otherwise the
                // screen stays open with no message.
                if (result != null) {
                    if(result.mItem != null){
                        showLongToast(R.string.subscribe_success);
                        MainNewActivity.jump2SubscribeTab(PayChannelActivity.this,false);
                        finish();
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(CreateOrderModel result) {
                closeWaitDialog();
                if (result != null) {
                    // Status 36000 opens the recharge dialog; any other status shows msg when it
                    // is not empty.
                    switch (result.status) {
                        case 36000:
                            openToRechargDialog();
                            break;
                        default:
                            if (!TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                            break;
                    }
                }
            }
        });
    }
    /**
     * Confirm opens RechargeActivity on top of this screen, so after recharging the user returns
     * here to pay again; cancel does nothing.
     */
    private void openToRechargDialog() {
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.show(getFragmentManager(), "need_recharge_dialog");
        dialog.setCurrentCoin("gone");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                startActivity(new Intent(PayChannelActivity.this, RechargeActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
    }
}
