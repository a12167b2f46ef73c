/*
 * Bottom-anchored gift picker: it loads the gift list and splits it into pages of six, shown in a
 * ViewPager of GiftListFragment pages. It also tracks a chosen gift count and posts a purchase
 * event. Gift choice and login or payment outcomes arrive as HashMap events on EventBus, so the
 * dialog stays registered from onCreate to onDestroy. An action_gift event supplies giftMsg, and
 * tv_sure later copies it, with the count and balance, into an action_buy_gift event. Login state
 * decides whether the register row or the balance and recharge link is shown.
 */
package com.talbebex.detail.dialog;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valnorix.gson.Gson;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.detail.fragment.GiftListFragment;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.GiftListModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftListDialog extends BaseDialog implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_count_choose)
    TextView tvCountChoose;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.ll_gift_count)
    LinearLayout llGiftCount;
    @Bind(R.id.et_input_count)
    EditText etInputCount;
    @Bind(R.id.tv_count_sure)
    TextView tvCountSure;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.ll_register)
    LinearLayout llRegister;

    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;

    private ViewPager vp_gift;
    private List<Fragment> giftFragmentList = new ArrayList<>();
    private List<List<GiftListModel.GiftListBean>> mGroupList;
    private List<GiftListModel.GiftListBean> mGiftList;
    private final int PAGE_SIZE = 6;
    /**
     * Balance from the last gift-list response, sent as a string with the purchase event.
     */
    private int mYuebiBalance;

    /**
     * Parameters of the last action_gift event; null until one arrives, and postBuyGift posts
     * nothing while it is null.
     */
    private HashMap<String, String> giftMsg;
    /**
     * True while the preset count chooser llGiftCount is shown; the arrow icon points down when
     * true and up when false.
     */
    private boolean isShowPopup = false;
    /**
     * Count sent with a purchase: reset to 1 on each new gift choice, set to 5, 23 or 66 by the
     * presets, or to a typed value of at most 1000.
     */
    private int giftNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the period in which the subscriber
        // below is called.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every HashMap posted on the default bus, on the main thread. Maps without an action
     * key are ignored, and so is any other action, including the action_buy_gift this dialog posts
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        if (params.containsKey("action")) {
            String action = params.get("action");
            if ("action_gift".equals(action)) {
                giftMsg = params;
                // A new gift selection resets the count to 1 in both the field and its label.
                giftNumber = 1;
                tvCountChoose.setText("1");
            } else if (TextUtils.equals("login_success", action) ||
                    TextUtils.equals("pay_order_status_success", action)) {
                // After a login or a successful payment, the shown rows are rechecked and the list
                // and balance are reloaded.
                setLoginCheck();
                getGiftList();
            }
        }
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View rootView, Bundle bundle) {
        // Height is two thirds of the screen width plus 105 dp. On a 1080 px wide screen that is
        // 720 px plus 105 dp in pixels, and the width is the full screen width.
        int dialogHeight = AppConstance.SCREEN_WIDTH * 2 / 3 +
                DisplayUtil.dipToPixels(getActivity(), 105);

        setDialogSize(rootView, AppConstance.SCREEN_WIDTH, dialogHeight);
        vp_gift = (ViewPager) rootView.findViewById(R.id.vp_gift);
        // The list is requested only after vp_gift is found, because the response callback sets
        // the adapter on it.
        getGiftList();
        vp_gift.addOnPageChangeListener(this);
    }

    @Override
    public void setupData(Bundle bundle) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_gift_list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void afterBindView() {
        // Alpha 210 out of 255 leaves the root background slightly see-through.
        dialogRoot.getBackground().setAlpha(210);
        setLoginCheck();
    }

    /**
     * Logged in shows the balance and recharge link and removes the register row; logged out does
     * the reverse. GONE makes the hidden views take no space.
     */
    private void setLoginCheck() {
        boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(getActivity());
        if (isLogin) {
            llRegister.setVisibility(View.GONE);
            tvBalance.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        } else {
            llRegister.setVisibility(View.VISIBLE);
            tvBalance.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }
    }

    private void getGiftList() {
        PayApi.getInstance().getGiftList(getActivity(), new RequestListener<GiftListModel>() {
            @Override
            public void success(GiftListModel result) {
                // A null result or data changes nothing; a null or empty gift_list keeps the
                // existing pages but still updates the balance.
                if (result != null && result.data != null) {
                    if (result.data.gift_list != null && result.data.gift_list.size() > 0) {
                        // The adapter is detached before the fragment list it was built from is
                        // cleared and refilled.
                        vp_gift.setAdapter(null);
                        giftFragmentList.clear();
                        int pageCount;
                        // Page count is the ceiling of size over six: 12 gifts give 2 pages, and
                        // 13 give 13 / 6 + 1 = 3.
                        if (result.data.gift_list.size() % PAGE_SIZE == 0) {
                            pageCount = result.data.gift_list.size() / PAGE_SIZE;
                        } else {
                            pageCount = result.data.gift_list.size() / PAGE_SIZE + 1;
                        }
                        mGroupList = new ArrayList<>();
                        for (int i = 0; i < pageCount; i++) {
                            mGiftList = new ArrayList<>();
                            // Fills page i with indexes i*6 through i*6+5 and skips those past the
                            // end, so with 13 gifts the third page holds only index 12.
                            for (int j = i * PAGE_SIZE; j <= (i + 1) * PAGE_SIZE - 1; j++) {
                                if (j < result.data.gift_list.size()) {
                                    mGiftList.add(result.data.gift_list.get(j));
                                }
                            }
                            mGroupList.add(mGiftList);
                        }
                        if (mGroupList != null && mGroupList.size() > 0) {
                            for (int i = 0; i < mGroupList.size(); i++) {
                                GiftListFragment giftFragment = new GiftListFragment();
                                String content = new Gson().toJson(mGroupList.get(i));
                                Bundle b = new Bundle();
                                // Each page gets its gifts as JSON wrapped in a gift_list object,
                                // for the fragment to read from its arguments; only the first page
                                // is flagged selected.
                                b.putString("content", "{gift_list:" + content + "}");
                                b.putBoolean("selected", i == 0);
                                giftFragment.setArguments(b);
                                giftFragmentList.add(giftFragment);
                            }
                        }
                        vp_gift.setAdapter(new BasePagerAdapter(getChildFragmentManager(), giftFragmentList));
                    }
                    // The balance is updated whenever data is present, even when the gift list is
                    // empty.
                    mYuebiBalance = result.data.yuebi_balance;
                    tvBalance.setText("乐币余额: " + mYuebiBalance);
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void statsError(GiftListModel entry) {

            }
        });
    }

    private void postBuyGift() {
        if (giftMsg != null) {
            HashMap<String, String> event = new HashMap<>();
            // Copies giftMsg instead of changing it, so the stored gift choice stays as received;
            // gift_number, balance and action overwrite any keys of the same name.
            event.putAll(giftMsg);
            event.put("gift_number", String.valueOf(giftNumber));
            event.put("balance", String.valueOf(mYuebiBalance));
            event.put("action", "action_buy_gift");
            EventBus.getDefault().post(event);
        }
    }


    @OnClick({R.id.tv_sure, R.id.tv_register, R.id.tv_more, R.id.ll_gift, R.id.tv_count_sure,
            R.id.tv_gift_num5, R.id.tv_gift_num23, R.id.tv_gift_num66, R.id.tv_self, R.id.dialog_root,
            R.id.ll_gift_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_self:
                llInput.setVisibility(View.VISIBLE);
                // The length filter allows at most four characters, so a typed count can reach
                // 9999 before the 1000 check in tv_count_sure.
                etInputCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                DisplayUtil.openSoftInput(getActivity(), etInputCount);
                isShowPopup = false;
                llGiftCount.setVisibility(View.INVISIBLE);
                ivArrow.setImageResource(R.mipmap.arrow_up_icon);
                break;
            case R.id.dialog_root:
                // A tap on the root only closes the chooser, and does nothing when it is already
                // closed.
                if (isShowPopup) {
                    isShowPopup = false;
                    llGiftCount.setVisibility(View.INVISIBLE);
                    ivArrow.setImageResource(R.mipmap.arrow_up_icon);
                }
                break;
            case R.id.tv_more:
                Intent intent_more = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent_more);
                break;
            case R.id.tv_sure:
                //判断是否登陆
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        postBuyGift();
                    }
                });
                break;
            case R.id.tv_count_sure:
                String giftNum = etInputCount.getText().toString();
                // Confirming an empty field falls back to a count of 1.
                if (TextUtils.isEmpty(giftNum)) {
                    giftNumber = 1;
                    tvCountChoose.setText("1");
                } else {
                    // A value over 1000 shows a toast, clears the field and returns early, leaving
                    // the input row and keyboard open; for example, 1500 is rejected and 1000 is
                    // accepted.
                    if (Integer.parseInt(giftNum) > 1000) {
                        showShortToast("赠送数量不能超过1000");
                        etInputCount.setText("");
                        return;
                    }
                    giftNumber = Integer.parseInt(giftNum);
                    tvCountChoose.setText(giftNum);
                }
                // On acceptance the keyboard is hidden, the field is cleared and the input row is
                // hidden.
                DisplayUtil.hideSolftInput(getActivity(), etInputCount);
                etInputCount.setText("");
                llInput.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_gift:
                // Toggles the chooser and flips the arrow to match isShowPopup.
                if (!isShowPopup) {
                    isShowPopup = true;
                    llGiftCount.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.arrow_down_icon);
                } else {
                    isShowPopup = false;
                    llGiftCount.setVisibility(View.INVISIBLE);
                    ivArrow.setImageResource(R.mipmap.arrow_up_icon);
                }
                break;
            case R.id.tv_gift_num5:
                // Each preset sets the label and giftNumber to the same value and closes the
                // chooser.
                tvCountChoose.setText("5");
                isShowPopup = false;
                llGiftCount.setVisibility(View.INVISIBLE);
                ivArrow.setImageResource(R.mipmap.arrow_up_icon);
                giftNumber = 5;
                break;
            case R.id.tv_gift_num23:
                tvCountChoose.setText("23");
                isShowPopup = false;
                llGiftCount.setVisibility(View.INVISIBLE);
                ivArrow.setImageResource(R.mipmap.arrow_up_icon);
                giftNumber = 23;
                break;
            case R.id.tv_gift_num66:
                tvCountChoose.setText("66");
                isShowPopup = false;
                llGiftCount.setVisibility(View.INVISIBLE);
                ivArrow.setImageResource(R.mipmap.arrow_up_icon);
                giftNumber = 66;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the view is torn down, in case manual input left it open.
        DisplayUtil.hiddenKeyboard(getActivity());
        super.onDestroyView();
    }
}
