/*
 * Shows a song purchase or tip screen, checks the amount typed in, and creates an order through
 * PayApi. afterBind reads the base price and ids from the intent, sets the minimum amount in
 * workPrice, fills newArray with suggested amounts above the base price, and installs an input
 * filter. Taps go through onClick: the random button picks one suggested amount, and next checks
 * the amount against workPrice before postBuy runs. An unpaid order opens ChoosePaymentActivity,
 * and an already-paid order or a successful return from payment closes this screen.
 */
package com.talbebex.detail;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.ChoosePaymentActivity;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;

import java.util.Random;

public class BuySongActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_random)
    TextView mTvRandom;
    @Bind(R.id.edit_price)
    EditText editPrice;
    @Bind(R.id.tv_error)
    TextView mTvError;
    @Bind(R.id.btn_next)
    TextView btn_next;
    @Bind(R.id.tv_pay)
    TextView mTvPay;

    /**
     * The smallest amount the next button accepts: the base price for a purchase, 0.1 for a tip.
     */
    private float workPrice = 0;

    /**
     * Set while an order request is in flight so further taps on next are ignored; the request
     * callbacks clear it.
     */
    private boolean isClicked = false;
    private String[] array = new String[]{"0.8", "1.6", "1.8", "2.6", "2.3", "2.8", "3.2", "5.2",
            "5.5", "5.8", "6.2", "6.6", "11.1", "15.2", "17.7", "20.0"};
    /**
     * getPriceArray fills this from slot 0 with the amounts above the base price and leaves the
     * remaining slots null, and the random picker counts filled slots up to the first null.
     */
    private String[] newArray = new String[array.length];
    private String goodsId;
    private String entry_id;
    private float price = 0.0f;   //金额的浮点格式价位

    private String mBasePrice;

    @Override
    public void afterBind() {
        mBasePrice = getIntent().getStringExtra("base_price");
        // A base price of zero or below switches the screen into tip mode below.
        price = MessageFormatUtils.getFloat(mBasePrice);

        StringBuilder priceTitle = new StringBuilder();  //拼接提示文字
        priceTitle.append("定价");
        priceTitle.append(mBasePrice);  //位置在"定价"以后
        priceTitle.append("元,");  //位置在数字后

        if (price <= 0) {
            //价格小于等于0,为赞赏,默认金额1元
            title.setText("赞赏");
            mTvRandom.setText(R.string.random_fee_tips);
            priceTitle.append("我要赞赏");
            editPrice.setText("1");
            mBasePrice = "1";
            // A tip is accepted down to 0.1 even though the field starts at 1.
            workPrice = 0.1f;
            mTvPay.setVisibility(View.INVISIBLE);
        } else {
            title.setText("购买歌曲");
            mTvRandom.setText(R.string.random_tips);
            //价格大于等于20,隐藏随机金额
            if (price >= 20) {
                mTvRandom.setVisibility(View.INVISIBLE);
            }
            //价格大于0,为购买作品,金额不能低于定价
            priceTitle.append("我要付");
            workPrice = price;
            mTvPay.setText(priceTitle.toString());
        }

        // In purchase mode this shows the base price as the starting amount; in tip mode it writes
        // "1" again, which the field already holds.
        if (!TextUtils.isEmpty(mBasePrice) && Double.parseDouble(mBasePrice) > 0) {
            editPrice.setText(mBasePrice);  //输入框显示歌曲金额
        }

        getIntent().getStringExtra("owner_name");

        goodsId = getIntent().getStringExtra("goods_id");
        entry_id = getIntent().getStringExtra("entry_id");

        editPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); // 只允许输入小数

        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtil.hideSolftInput(BuySongActivity.this, editPrice);
            }
        });
        //光标移到输入内容末尾
        editPrice.setSelection(editPrice.getText().length());
        // Runs after mBasePrice has its final value. In tip mode the suggestions are the amounts
        // above 1, and for a base price of 5.5 they are 5.8 through 20.0, seven slots.
        getPriceArray();

        //首位输入"."时补成"0.",且最多保留一位小数
        editPrice.setFilters(new InputFilter[]{new InputFilter() {
            // Returning null keeps the typed text and returning "" drops it. A lone "." in an
            // empty field becomes "0.". Once the text has one digit after the point, as in "2.5",
            // where ".5" has length 2, any further input is dropped, while "2." still takes one
            // more digit.
            public CharSequence filter(CharSequence source,
                                       int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    if (dest.toString().substring(index).length() == 2) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    private void getPriceArray() {
        if (array == null || array.length <= 0) {
            return;
        }
        // index is the next free slot, so matches are packed from the front in the order of array.
        int index = 0;
        for (String item : array) {
            if (!TextUtils.isEmpty(item)) {
                double price = Double.parseDouble(item);
                // Only amounts strictly greater than the base price are kept, so an amount equal
                // to it is skipped.
                if (!TextUtils.isEmpty(mBasePrice)) {

                    double price_ = Double.parseDouble(mBasePrice);
                    if (price > price_) {
                        newArray[index] = item;
                        index++;
                    }
                }
            }
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_buy_song;
    }

    @OnClick({R.id.ll_root, R.id.price_layout, R.id.tv_random, R.id.btn_next, R.id.btn_back})
    public void onClick(View view) {
        // Clicks from all five bound views arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.ll_root:
                DisplayUtil.hiddenKeyboard(this);
                break;
            case R.id.price_layout:
                DisplayUtil.openSoftInput(this, editPrice);
                break;
            case R.id.btn_back:
                DisplayUtil.hiddenKeyboard(this);
                finish();
                break;

            case R.id.tv_random:
                Random random = new Random();
                // Picks from the filled slots only, the amounts above the base price. With none,
                // a tap does nothing.
                int length = 0;
                while (length < newArray.length && newArray[length] != null) {
                    length++;
                }
                if (length == 0) {
                    return;
                }
                // nextInt(length) yields 0 to length-1, so only filled slots can be picked.
                String price = newArray[random.nextInt(length)];
                if (editPrice == null || TextUtils.isEmpty(price)) {
                    return;
                }
                editPrice.setText(price);
                editPrice.setSelection(price.length());
                break;
            case R.id.btn_next:
                // Ignores taps while an earlier order request is still pending.
                if (isClicked){
                    return;
                }

                // An empty or blank field skips the check and shows the format error instead.
                if (!TextUtils.isEmpty(editPrice.getText().toString().trim())) {
                    float inputPrice = MessageFormatUtils.getFloat(editPrice.getText().toString().trim());

                    //低于最低金额,提示错误
                    if (inputPrice < workPrice) {
                        // String.valueOf on the float puts "3.0" in the message for a base price
                        // of 3, and "0.1" for a tip.
                        String price_ = String.valueOf(workPrice);
                        // this.price names the field, because the local price declared in the
                        // random case is in scope across the whole switch. A price of exactly 0
                        // picks the tip message.
                        if (this.price == 0) {
                            mTvError.setText(getString(R.string.fee_small_blow_tip, price_));
                        } else {
                            mTvError.setText(getString(R.string.buysong_small_over_tip, price_));
                        }
                        mTvError.setVisibility(View.VISIBLE);
                        return;
                    }
                    mTvError.setVisibility(View.INVISIBLE);
                    btn_next.setTextColor(Color.WHITE);
                    btn_next.setClickable(true);
                    // Set just before the request so a repeat tap during it returns early.
                    isClicked = true;
                    postBuy(editPrice.getText().toString().trim());
                } else {
                    mTvError.setText("格式错误请核对");
                    mTvError.setVisibility(View.VISIBLE);
                }
                // Reached after a request starts or after the format error, but not after the
                // too-low message, which returns early.
                DisplayUtil.hideSolftInput(BuySongActivity.this, editPrice);
                break;


        }
    }

    //订单金额,有可能是自定义金额,也有可能是作品订单金额
    private void postBuy(final String price) {
        // Each of the three callbacks closes this dialog.
        showWaitDialog();
        // The order carries the typed amount as text, together with goods_id and entry_id from the
        // intent, and the intent's "r" extra is passed alongside.
        PayApi.getInstance().createOrder(this, PayParamsUtil.makeBuyWorkParams(goodsId, entry_id, price),
                getIntent().getStringExtra("r"), new RequestListener<CreateOrderModel>() {
                    @Override
                    public void success(final CreateOrderModel result) {
                        closeWaitDialog();
                        if (result != null && result.mItem != null) {
                            // Clearing the flag lets next submit again once a response with an
                            // item arrives.
                            isClicked = false;
                            if (result.mItem.status == 0) {
                                //未支付,进入收银台支付
                                Intent mIntent = new Intent(BuySongActivity.this, ChoosePaymentActivity.class);
                                mIntent.putExtra("title", "购买歌曲");
                                mIntent.putExtra("type", String.valueOf(result.mItem.type));
                                mIntent.putExtra("order_no", result.mItem.orderNo);

                                // Request code 1 is matched in onActivityResult to close this
                                // screen after payment.
                                startActivityForResult(mIntent, 1);
                            } else if (result.mItem.status == 1) {
                                //已经支付,直接返回
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        // A failed request re-enables next without a message; statsError below
                        // also shows the server's message when it has one.
                        isClicked = false;
                    }

                    @Override
                    public void statsError(CreateOrderModel result) {
                        closeWaitDialog();
                        isClicked = false;
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a payment that returns without RESULT_OK, leaves this screen
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //支付完成后关闭页面
            finish();
        }
    }
}
