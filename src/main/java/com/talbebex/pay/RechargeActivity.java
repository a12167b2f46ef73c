/*
 * Shows the recharge screen. afterBind sets the title, reveals the history button only for the
 * menu entry point, and loads the goods into a two-column grid along with the coin balance.
 * Tapping a goods item records its value in mIndentId. The next button sends that value to
 * createOrder, which on status 0 hands the new order to ChoosePaymentActivity and closes this
 * screen. Back, history and help clicks are handled in onClick.
 */
package com.talbebex.pay;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.pay.adapter.GoodsListAdapter;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.pay.model.GoodsModel;
import com.talbebex.statistics.StatisticsEvent;

public class RechargeActivity extends BaseActivity {

    @Override
    public void afterBind() {
        title.setText(R.string.charge_title);

        btnFinish.setText(getString(R.string.recharge_history));
        from = getIntent().getStringExtra("from");//从menu进来
        // btnFinish keeps its layout visibility unless the intent's from extra is exactly
        // "from_menu"; a missing extra leaves it unchanged.
        if("from_menu".equals(from)){
            btnFinish.setVisibility(View.VISIBLE);
        }

        GridLayoutManager manager = new GridLayoutManager(this,2);
        rvGoods.setLayoutManager(manager);
        getChargeList();

        StatisticsEvent.postEvent(this,"pay_button_onclick",null);

    }

    private void getChargeList() {
        // Each of the three callbacks below clears mState.isRequestServer, so the request state is
        // reset whatever the outcome.
        if(checkRequestOver(mState)){
            showWaitDialog();
            // The r extra from the launching intent is sent with the request; the r returned in
            // the response is kept in the r field.
            PayApi.getInstance().getChargeList(this, getIntent().getStringExtra("r"),new RequestListener<GoodsModel>() {
                @Override
                public void success(GoodsModel result) {
                    closeWaitDialog();
                    if(result != null && result.data != null){
                        r = result.r;
                        // An empty or missing item list leaves the grid without an adapter, so
                        // nothing can be picked and mIndentId stays null.
                        if(result.data.mItems != null && !result.data.mItems.isEmpty()){
                            GoodsListAdapter adapter = new GoodsListAdapter(RechargeActivity.this, result.data.mItems, new GoodsListAdapter.ItemClickListener()
                            {
                                @Override
                                public void getItemPrice(String price) {
                                    // The adapter reports the picked item's value as price; it is
                                    // kept as the id that the next button later sends to
                                    // createOrder.
                                    mIndentId = price;
                                }
                            });
                            rvGoods.setAdapter(adapter);
                        }
                        if(!TextUtils.isEmpty(result.data.money)){
                            coinNumbers.setText(result.data.money);
                        }
                    }
                    mState.isRequestServer = false;
                }
                @Override
                public void error(String msg) {
                    closeWaitDialog();
                    mState.isRequestServer = false;
                }
                @Override
                public void statsError(GoodsModel goodsModel) {
                    closeWaitDialog();
                    mState.isRequestServer = false;
                    // With a null model the status error only closes the dialog; otherwise its msg
                    // is shown even when empty.
                    if(goodsModel!=null){
                        showShortToast(goodsModel.msg);
                    }
                }
            });
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_charge;
    }

    private RequestState mState = new RequestState();
    private String mIndentId;
    private String r = "";
    private String from;

    /**
     * 充值
     *
     * @param indent_id 商品id
     */
    private void createOrder(String indent_id) {
        showWaitDialog();
        // makeBuyVirturlGoods turns indent_id into the order parameters. Unlike getChargeList,
        // this request has no checkRequestOver guard, so each separate tap on next sends another
        // order.
        PayApi.getInstance().createOrder(this,PayParamsUtil.makeBuyVirturlGoods(indent_id), getIntent().getStringExtra("r"), new RequestListener<CreateOrderModel>() {
            @Override
            public void success(CreateOrderModel createOrderModel) {
                closeWaitDialog();
                if (createOrderModel == null || createOrderModel.mItem == null) {
                    return;
                }
                //返回0时才继续支付
                if (createOrderModel.mItem.status == 0) {
                    // Status 0 opens the payment chooser with the order number, the type as a
                    // string and the response's r. Any other status only closes the dialog and
                    // keeps the user on this screen.
                    Intent mIntent = new Intent(RechargeActivity.this, ChoosePaymentActivity.class);
                    mIntent.putExtra("title", "充值");
                    mIntent.putExtra("type", String.valueOf(createOrderModel.mItem.type));
                    mIntent.putExtra("order_no", createOrderModel.mItem.orderNo);
                    mIntent.putExtra("r", createOrderModel.r);
                    startActivity(mIntent);
                    // PAY_R and PAY_TYPE are static fields, so these values outlive this activity
                    // once finish() closes it.
                    PayTypes.PAY_R = "WorkDetailActivity";
                    PayTypes.PAY_TYPE = 0;
                    finish();
                }
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
            }

            @Override
            public void statsError(CreateOrderModel createOrderModel) {
                closeWaitDialog();
                if(null!=createOrderModel && !TextUtils.isEmpty(createOrderModel.msg)){
                    showShortToast(createOrderModel.msg);
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_finish, R.id.tv_next, R.id.tv_problem})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                startActivity(new Intent(RechargeActivity.this, RechargeHistoryActivity.class));
                StatisticsEvent.postEvent(this,"bill_button_onclick",null);
                break;
            case R.id.tv_next:
                // If no goods item has been tapped yet, mIndentId is still null and createOrder
                // receives null.
                createOrder(mIndentId);
                break;
            case R.id.tv_problem:
                Intent intent = new Intent(this,WebViewActivity.class);
                // The help view opens a fixed page in WebViewActivity, passed as the url extra.
                intent.putExtra("url","https://m.app-host.example/about/recharge");
                startActivity(intent);
                break;
        }
    }


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.coin_numbers)
    TextView coinNumbers;
    @Bind(R.id.rv_goods)
    RecyclerView rvGoods;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
}
