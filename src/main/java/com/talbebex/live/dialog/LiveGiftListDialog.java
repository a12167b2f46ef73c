/*
 * Bottom dialog where a live-stream viewer picks a gift and sends it, possibly as a counted combo.
 * Gift JSON restored from saved state is split into pages of eight, one LiveGiftPagerFragment per
 * page in a ViewPager, with a dot row marking the current page. The account balance is fetched
 * separately into mCoinNum and checked before each send. Selection changes arrive as EventBus
 * HashMap events. A send is deferred through willSend and posted as an event_action_send_gift map
 * when the selection changes or the dialog is dismissed, or directly when a combo tap runs out of
 * balance.
 */
package com.talbebex.live.dialog;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.gson.Gson;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.live.fragment.LiveGiftPagerFragment;
import com.talbebex.live.ui.LiveGiftCountDownButton;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.GiftListModel;
import com.talbebex.user.UserApi;
import com.talbebex.user.model.AccountModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播-礼物列表
 */
public class LiveGiftListDialog extends BaseDialog implements ViewPager.OnPageChangeListener,
        LiveGiftCountDownButton.OnFinishListener {
    /**
     * These fields are filled by the generated ViewBinder and are null before bind and after
     * unbind, which is why the dismiss and event paths null-check some of them.
     */
    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;
    @Bind(R.id.gift_layout)
    LinearLayout giftLayout;
    @Bind(R.id.vp_dot_layout)
    LinearLayout vpDotLayout;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_coin_num)
    TextView tvCoinNum;
    @Bind(R.id.tv_send_gift)
    TextView tvSendGift;
    @Bind(R.id.btn_combo)//点击增加连击按钮
    LiveGiftCountDownButton btnCombo;
    @Bind(R.id.select_gift_layout)
    LinearLayout layoutSelectGift;//选中的礼物面板
    @Bind(R.id.iv_gift_select)
    SimpleDraweeView ivGiftSelect;//礼物图像
    @Bind(R.id.tv_gift_num)
    TextView tvGiftNum;//礼物连击数
    /**
     * Not bound by ButterKnife; it is looked up by id in setupView.
     */
    private ViewPager vpGift;

    /**
     * Holds one fragment per gift page. parseGift rebuilds it from scratch and hands it to the
     * pager adapter.
     */
    private List<Fragment> giftFragmentList = new ArrayList<>();
    private final int PAGE_SIZE = 8;
    private List<GiftListModel.GiftListBean> mGiftList;
    /**
     * Pages of gifts in display order. The curPage and selectPos values from selection events
     * index into it directly.
     */
    private List<List<GiftListModel.GiftListBean>> mGroupList;
    /**
     * The gift that a send or combo applies to. It starts as the first gift of page 0 and is
     * replaced on each selection event.
     */
    private GiftListModel.GiftListBean selectGift;

    /**
     * Starts at 0, is set from the server balance, and is lowered locally after a deferred send in
     * onEventRefresh.
     */
    private int mCoinNum = 0;//目前账户中的余额
    /**
     * Reset to 1 on each new send and on each selection change.
     */
    private int mComboNum = 1;//礼物连击数量
    private String giftData;

    /**
     * Set when a send is pending. onDismiss and onEventRefresh post the gift only while it is
     * true.
     */
    private boolean willSend = false;//目前是否准备发送礼物

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_live_gift_list;
    }

    @Override
    public void afterBindView() {
        // Registration here is paired with the unregister in onDestroy. Without it, onEventRefresh
        // never receives selection events.
        EventBus.getDefault().register(this);
        btnCombo.setOnFinishListener(this);
        // Parsing runs only for non-empty JSON that yields a non-empty gift list. Otherwise the
        // pager stays empty.
        if (!TextUtils.isEmpty(giftData)) {
            GiftListModel result = TalbeBexApplicationLike.getInstanceLike().getGson().fromJsonWithNoException(giftData, GiftListModel.class);
            if (result != null && result.data != null && result.data.gift_list != null && !result.data.gift_list.isEmpty()) {
                parseGift(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops events from reaching a dialog whose views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot row in step with the page the user swiped to.
        showVpDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        // Full screen width by 380dp of height.
        int height = DisplayUtil.dipToPixels(getActivity(), 380);
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH, height);
        vpGift = (ViewPager) rootView.findViewById(R.id.vp_gift);
        // Starts the balance request. The coin text updates only when the response succeeds.
        getGiftList();
        vpGift.addOnPageChangeListener(this);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        // giftData comes only from saved state under gift_data. Without saved state it stays null
        // and afterBindView builds no pages.
        if (savedInstanceState != null) {
            giftData = savedInstanceState.getString("gift_data");
        }
    }


    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    /*获取用户的账户余额*/
    private void getGiftList() {
        UserApi.getInstance().getUserAccount(getActivity(), new RequestListener<AccountModel>() {
            @Override
            public void success(AccountModel result) {
                // result.data.money is parsed as an int, so a non-numeric value throws
                // NumberFormatException. The error callbacks leave mCoinNum and its text
                // unchanged.
                mCoinNum = Integer.valueOf(result.data.money);
                tvCoinNum.setText(String.valueOf(mCoinNum));
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(AccountModel result) {

            }
        });
    }

    private void parseGift(GiftListModel result) {
        if (result.data.gift_list != null && result.data.gift_list.size() > 0) {
            // The adapter is detached before the fragment list is cleared, so the pager never
            // reads a list being rebuilt.
            vpGift.setAdapter(null);
            giftFragmentList.clear();
            int groupSize;
            // Ceiling division: 16 gifts give 2 pages, while 17 gifts give 17 / 8 + 1 = 3 pages.
            if (result.data.gift_list.size() % PAGE_SIZE == 0) {
                groupSize = result.data.gift_list.size() / PAGE_SIZE;
            } else {
                groupSize = result.data.gift_list.size() / PAGE_SIZE + 1;
            }
            mGroupList = new ArrayList<>();
            for (int i = 0; i < groupSize; i++) {
                mGiftList = new ArrayList<>();
                // Page i covers indexes i*8 through i*8+7. The bound check drops indexes past the
                // end, so with 17 gifts page 2 holds only index 16.
                for (int j = i * PAGE_SIZE; j <= ((i + 1) * PAGE_SIZE - 1); j++) {
                    if (j < result.data.gift_list.size()) {
                        mGiftList.add(result.data.gift_list.get(j));
                    }
                }
                mGroupList.add(mGiftList);
            }
            // selectGift starts as the first gift of the first page, which is shown as selected.
            if (mGroupList.size() > 0 && mGroupList.get(0).size() > 0) {
                selectGift = mGroupList.get(0).get(0);
            }
            // Called only after mGroupList is built, because showVpDots sizes the dot row from it.
            showVpDots(0);//显示viewpager的滑动球
            if (mGroupList != null && mGroupList.size() > 0) {
                for (int i = 0; i < mGroupList.size(); i++) {
                    LiveGiftPagerFragment giftFragment = new LiveGiftPagerFragment();
                    // Each fragment receives its page serialized as JSON under a gift_list key.
                    // Only page 0 is flagged selected, matching selectGift.
                    String content = new Gson().toJson(mGroupList.get(i));
                    Bundle b = new Bundle();
                    b.putString("content", "{gift_list:" + content + "}");
                    b.putBoolean("selected", i == 0);
                    b.putInt("pageIndex", i);
                    giftFragment.setArguments(b);
                    giftFragmentList.add(giftFragment);
                }
            }
            // A fresh adapter over the rebuilt list, reset to the first page that the dots already
            // mark.
            vpGift.setAdapter(new BasePagerAdapter(getChildFragmentManager(), giftFragmentList));
            vpGift.setCurrentItem(0);
        }
    }

    /*将viewpager分页的点添加到布局中，用于提示用户"这里有多个礼物列表"*/
    private void showVpDots(int position) {
        // With fewer than two pages the dot row is hidden, since there is nothing to swipe
        // between.
        if (mGroupList == null || mGroupList.size() < 2) {
            vpDotLayout.setVisibility(View.INVISIBLE);
        }
        if (mGroupList != null && mGroupList.size() > 0) {
            // Dots are rebuilt only when their count differs from the page count. For example, 3
            // pages with 3 existing dots reuse them and just move the selection.
            if (vpDotLayout.getChildCount() != mGroupList.size()) {
                LinearLayout.LayoutParams params;
                int size = DisplayUtil.dipToPixels(getActivity(), 8);
                params = new LinearLayout.LayoutParams(size, size);
                // Each dot is 8dp square with 8dp on each side.
                params.leftMargin = size;
                params.rightMargin = size;
                vpDotLayout.removeAllViews();
                for (int i = 0; i < mGroupList.size(); i++) {
                    View view = new View(getActivity());
                    view.setBackgroundResource(R.drawable.selector_live_gift_pager_dot);
                    view.setLayoutParams(params);
                    vpDotLayout.addView(view);
                }
            }
            showCurDot(position);
        }
    }

    /*标记当前页对应的点*/
    private void showCurDot(int position) {
        // Relies on showVpDots having made the dot count equal to the page count, so getChildAt
        // never returns null here.
        for (int i = 0; i < mGroupList.size(); i++) {
            vpDotLayout.getChildAt(i).setSelected(position == i);
        }
    }

    /**
     * 切换选中礼物时，结束上一个礼物的连击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> map) {
        if (map != null && map.containsKey("action")) {
            String action = map.get("action");
            if (!TextUtils.isEmpty(action) && TextUtils.equals("event_update_select_gift", action)) {
                int curPage = -1;
                int selectPos = -1;
                if (map.containsKey("curPage")) {
                    // A missing key keeps its value at -1, which makes the event a no-op. A
                    // non-numeric value throws from Integer.valueOf.
                    curPage = Integer.valueOf(map.get("curPage"));
                }
                if (map.containsKey("selectPos")) {
                    selectPos = Integer.valueOf(map.get("selectPos"));
                }
                if (curPage > -1 && selectPos > -1) {
                    if (btnCombo != null) {
                        btnCombo.stop();//重置计时器，避免切换礼物后之前的秒数仍然在继续
                    }
                    if (layoutSelectGift != null) {
                        layoutSelectGift.setVisibility(View.GONE);
                    }
                    // A pending send is settled with the previous gift and count before selectGift
                    // changes. For example, with a balance of 100, a price of 30 and a combo of 3,
                    // 90 is deducted and 10 remains.
                    if (willSend) {
                        sendGift();
                        int giftPrice = Integer.valueOf(selectGift.gift.vprice);
                        mCoinNum = Integer.valueOf(mCoinNum) - mComboNum * giftPrice;
                    }
                    willSend = false;//发送完上次礼物后修改发送标识
                    // From here the send button returns and the combo count restarts at 1 for the
                    // new gift.
                    selectGift = mGroupList.get(curPage).get(selectPos);
                    tvCoinNum.setText(String.valueOf(mCoinNum));
                    mComboNum = 1;
                    tvSendGift.setVisibility(View.VISIBLE);
                    btnCombo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (layoutSelectGift != null) {
            layoutSelectGift.setVisibility(View.GONE);
        }
        if (btnCombo != null) {
            btnCombo.stop();//重置计时器，避免切换礼物后之前的秒数仍然在继续
        }
        // A pending gift is posted on close, but mCoinNum is not lowered because the dialog is
        // going away.
        if (willSend) {
            sendGift();
            willSend = false;//发送完上次礼物后修改发送标识
        }
        super.onDismiss(dialog);
    }

    @OnClick({R.id.view_click_dismiss, R.id.tv_coin_num, R.id.tv_send_gift, R.id.btn_combo})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.view_click_dismiss:
                dismiss();
                break;
            case R.id.tv_coin_num:
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_send_gift:
                if (selectGift != null && selectGift.gift != null) {
                    // The count is reset before the balance check, so the check covers the price
                    // of a single gift.
                    mComboNum = 1;
                    if (isMoneyEnough()) {
                        willSend = true;
                        // 支持连击的礼物显示连击按钮
                        if (!TextUtils.isEmpty(selectGift.gift.series_send) && TextUtils.equals("1", selectGift.gift.series_send)) {
                            layoutSelectGift.setVisibility(View.VISIBLE);
                            ivGiftSelect.setImageURI(selectGift.gift.cover_photo);
                            showComboNum(mComboNum);
                            tvSendGift.setVisibility(View.GONE);
                            btnCombo.setVisibility(View.VISIBLE);
                            btnCombo.start();
                        } else {
                            dismiss();
                        }
                    } else {
                        // The balance is too low for even one gift, so a recharge prompt is posted
                        // and the dialog closes.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("action", "event_action_recharge_tip");
                        EventBus.getDefault().post(map);
                        dismiss();
                    }
                }
                break;
            case R.id.btn_combo:
                // Each tap adds one and checks the new total. With a balance of 100 and a price of
                // 30, taps up to a count of 3 restart the countdown, and the tap that reaches 4
                // fails the check because 100 - 120 < 0.
                showComboNum(++mComboNum);
                if (isMoneyEnough()) {
                    btnCombo.restart();
                } else {
                    // Rolls back to the last affordable count and posts it directly. willSend is
                    // cleared so onDismiss does not send it a second time.
                    --mComboNum;

                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "event_action_send_gift");
                    map.put("gift_id", String.valueOf(selectGift.id));
                    map.put("gift_num", String.valueOf(mComboNum));
                    map.put("gift_pic", selectGift.gift.cover_photo);
                    map.put("gift_name", selectGift.gift.name);
                    map.put("series_send", selectGift.gift.series_send);
                    map.put("recharge", isMoneyEnough() ? "0" : "1");
                    EventBus.getDefault().post(map);
                    willSend = false;
                    dismiss();
                }
                break;
        }
    }

    /*计时结束时触发，关闭dialog*/
    @Override
    public void onFinish() {
        dismiss();
    }

    private void showComboNum(int comboNum) {
        tvGiftNum.setText("x " + comboNum);
    }

    /*发送选中礼物的事件*/
    private void sendGift() {
        if (selectGift != null && selectGift.gift != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "event_action_send_gift");
            map.put("gift_id", String.valueOf(selectGift.id));
            map.put("gift_num", String.valueOf(mComboNum));
            map.put("gift_pic", selectGift.gift.cover_photo);
            map.put("gift_name", selectGift.gift.name);
            map.put("series_send", selectGift.gift.series_send);
            map.put("recharge", isMoneyEnough() ? "0" : "1");
            EventBus.getDefault().post(map);
        }
    }

    /**
     * Recomputes from selectGift's price string on every call, so selectGift and its gift must be
     * non-null. For example, a balance of 50 with a price of 20 and a count of 2 gives 10, which
     * is enough.
     */
    private boolean isMoneyEnough() {
        int giftPrice = Integer.valueOf(selectGift.gift.vprice);
        return Integer.valueOf(mCoinNum) - giftPrice * mComboNum >= 0;
    }
}
