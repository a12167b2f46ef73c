/*
 * Shows three tabs of channel lists in a ViewPager (all channels, subscribed ones and the user's
 * own), with number badges on the second and third tabs. afterBind registers with EventBus, sets
 * the title and apply button, builds the pager and, for a logged-in user, fills the badges from
 * shared preferences; onDestroy unregisters. Tab taps move the pager, and the pager's
 * onPageSelected restyles the tabs through setTabStatus. Selecting the third tab zeroes the stored
 * channel count and posts an event that this activity receives itself, which refreshes the badges.
 */
package com.talbebex.channel;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.channel.fragment.ChannelAllFragment;
import com.talbebex.channel.fragment.ChannelSubscribedFragment;
import com.talbebex.channel.fragment.MyChannelFragment;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * note 频道列表页
 */
public class SubscribeChannelActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.stv_fir)
    SuperTextView mStvFir;
    @Bind(R.id.fl_sec)
    FrameLayout mFlSec;
    @Bind(R.id.stv_sec)
    SuperTextView mStvSec;
    @Bind(R.id.tv_sec_num)
    TextView mTvSecNum;
    @Bind(R.id.stv_third)
    SuperTextView mStvThrid;
    @Bind(R.id.tv_third_num)
    TextView mTvThirdNum;
    @Bind(R.id.vp_channel)
    ViewPager mVpChannel;
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * Registration here pairs with the unregister in onDestroy. For a user who is not logged in
     * the badges keep their layout state until a login_success event triggers setChannelNum.
     */
    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        mTitle.setText(getString(R.string.subscribe_channel));
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText(R.string.apply);
        initViewPage();
        if (TalbeBexSharedPrefrence.getIsLogin(this)) {
            setChannelNum();
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_subscibe_channel;
    }

    /**
     * The ids map to pager positions 0, 1 and 2 in the order addFragment adds the fragments, so
     * changing one order without the other sends a tab to the wrong page.
     */
    @OnClick({R.id.stv_fir, R.id.stv_sec, R.id.stv_third, R.id.btn_back, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_fir:
                mVpChannel.setCurrentItem(0);
                break;
            case R.id.stv_sec:
                mVpChannel.setCurrentItem(1);
                break;
            case R.id.stv_third:
                mVpChannel.setCurrentItem(2);
                break;
            case R.id.btn_back:
                finish();
                break;
            // The apply screen opens only from the login callback, but the statistics event below
            // is posted on every tap, whether or not that callback runs.
            case R.id.btn_finish:
                //note 去申请
                LoginActivity.needLogin(SubscribeChannelActivity.this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        startActivity(new Intent(SubscribeChannelActivity.this, ApplyCreateChannelActivity.class));

                    }
                });
                StatisticsEvent.postEvent(this, "subscribe_channel_on_entry",
                        StatisticsParams.channelSubscribeParam(TalbeBexSharedPrefrence.getUserId(this),
                                "channel_apply", null, 0));
                break;
        }
    }

    /**
     * Fragments must be in mFragmentList before the adapter is set. On a fresh pager,
     * setCurrentItem(0) selects the page already shown and does not fire onPageSelected, so the
     * tabs are styled by the explicit setTabStatus(0).
     */
    private void initViewPage() {
        mStvFir.setCenterString(getString(R.string.all_subscription));
        mStvSec.setCenterString(getString(R.string.already_subscribe));
        mStvThrid.setCenterString(getString(R.string.my_channel));

        // 20 dp are converted to pixels for both side margins. The cast requires the parent of
        // mFlSec to be a LinearLayout; any other parent throws ClassCastException.
        int marg = DisplayUtil.dipToPixels(this, 20);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlSec.getLayoutParams();
        params.leftMargin = marg;
        params.rightMargin = marg;
        mFlSec.setLayoutParams(params);
        addFragment();
        mVpChannel.addOnPageChangeListener(this);
        mVpChannel.setAdapter(new BasePagerAdapter(getFragmentManager(), mFragmentList));
        mVpChannel.setCurrentItem(0);
        setTabStatus(0);

        // The listener is already attached, so moving to page 1 fires onPageSelected and restyles
        // the tabs for position 1. A missing or different extra keeps page 0, because
        // TextUtils.equals accepts null.
        String jumpType = getIntent().getStringExtra("jump_type");
        if (TextUtils.equals(jumpType, "jump_type_subscribe")) {
            mVpChannel.setCurrentItem(1);
        }
    }

    private void addFragment() {
        ChannelAllFragment fragment1 = new ChannelAllFragment();
        ChannelSubscribedFragment fragment2 = new ChannelSubscribedFragment();
        MyChannelFragment fragment3 = new MyChannelFragment();
        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);
        mFragmentList.add(fragment3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The size check skips entry() for a position with no fragment. entry() runs each time a page
     * becomes selected, but never for the initial page 0, which is shown without this callback.
     */
    @Override
    public void onPageSelected(int position) {
        setTabStatus(position);
        if (mFragmentList.size() > position) {
            mFragmentList.get(position).entry();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setTabStatus(int position) {
        //note 更改tab 的颜色
        int grayColor = ContextCompat.getColor(this, R.color.gray_19);
        int blueColor = ContextCompat.getColor(this, R.color.main_tab_color);
        if (position == 0) {
            mStvFir.setLineType(2);
        } else {
            mStvFir.setLineType(0);
        }
        if (position == 1) {
            mStvSec.setLineType(2);
        } else {
            mStvSec.setLineType(0);
        }
        if (position == 2) {
            mStvThrid.setLineType(2);
        } else {
            mStvThrid.setLineType(0);
        }

        mStvFir.setCenterTVColor(position == 0 ? blueColor : grayColor);
        mStvSec.setCenterTVColor(position == 1 ? blueColor : grayColor);
        mStvThrid.setCenterTVColor(position == 2 ? blueColor : grayColor);

        // The stored channel count is zeroed before the event is posted, so the subscriber below
        // runs setChannelNum, reads 0 and hides the third badge.
        if (position == 2) {
            TalbeBexSharedPrefrence.setChannelUpdateNum(this, 0);//清除数量
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "action_update_my_channel_num");
            EventBus.getDefault().post(map);
        }
    }

    /**
     * Each badge shows its stored count and caps it at "99+": 7 shows "7", 150 shows "99+", and 0
     * or below hides it. INVISIBLE keeps the badge's space in the layout.
     */
    private void setChannelNum() {
        int updateChannelNum = TalbeBexSharedPrefrence.getChannelUpdateNum(this);
        int updateChannelWorksNum = TalbeBexSharedPrefrence.getChannelUpdateWorksNum(this);
        if (updateChannelNum > 0) {
            mTvThirdNum.setVisibility(View.VISIBLE);
            mTvThirdNum.setText(updateChannelNum > 99 ? "99+" : String.valueOf(updateChannelNum));
        } else {
            mTvThirdNum.setVisibility(View.INVISIBLE);
        }
        if (updateChannelWorksNum > 0) {
            mTvSecNum.setVisibility(View.VISIBLE);
            mTvSecNum.setText(updateChannelWorksNum > 99 ? "99+" : String.valueOf(updateChannelWorksNum));
        } else {
            mTvSecNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives every posted HashMap<String, String> on the main thread. A map without an action
     * key gives null, which matches no branch. channel_create_action moves to page 2, which
     * through onPageSelected also clears the channel count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        String action = map.get("action");
        if (TextUtils.equals(action, "login_success") || TextUtils.equals(action, "action_channel_update_num")
                || TextUtils.equals(action, "action_update_my_channel_num")) {
            setChannelNum();
        } else if (TextUtils.equals(action, "channel_create_action")) {
            mVpChannel.setCurrentItem(2);
        }
    }
}
