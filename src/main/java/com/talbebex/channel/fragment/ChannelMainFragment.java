/*
 * Shows two channel pages, subscribed first and all second, in a ViewPager with a tab strip. The
 * back button becomes an entry point for applying to create a channel. afterBind builds the child
 * fragments, the titles and the adapter, and onDestroyView empties the lists so the next afterBind
 * starts fresh. onResume reads jump extras from the host activity's intent to pick a page, then
 * removes them so each jump acts once.
 */
package com.talbebex.channel.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.channel.ApplyCreateChannelActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.views.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道主页面
 */

public class ChannelMainFragment extends BaseFragment {
    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.header)
    NavigationView mHeader;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip mTabstrip;

    private BasePagerAdapter mPagerAdapter;
    /**
     * Pages and titles are matched by index, so both lists must be filled in the same order: 0 is
     * subscribed and 1 is all.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mPageTitles = new ArrayList<>();
    private ChannelAllFragment mAllFragment;
    private ChannelSubscribedFragment mSubscribledFragment;

    @Override
    public void afterBind() {
        // The back button is reused as the apply button: it is shown and given the apply icon.
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setBackgroundResource(R.mipmap.channel_apply);
        // 全部频道
        mAllFragment = new ChannelAllFragment();
        // 已订阅
        mSubscribledFragment = new ChannelSubscribedFragment();
        mFragmentList.add(mSubscribledFragment);
        mFragmentList.add(mAllFragment);
        // Its own fragment manager: the main screen's circle tab pages a ViewPager of the same id.
        mPagerAdapter = new BasePagerAdapter(getChildFragmentManager(), mFragmentList);
        mPageTitles.add(getString(R.string.already_subscribe));
        mPageTitles.add(getString(R.string.all_subscription));
        mPagerAdapter.setPagerTitles(mPageTitles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabstrip.setViewPager(mViewPager);
        // Marks tab 0, subscribed, as selected to match the pager's first page.
        mTabstrip.changeChildState(0);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_channel_main;
    }

    @OnClick(R.id.btn_back)
    void channelApply() {
        // The apply screen is started only from the afterLogin callback handed to needLogin.
        LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                startActivity(new Intent(getActivity(), ApplyCreateChannelActivity.class));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the lists stops a recreated view from appending a second set of pages and
        // titles when afterBind runs again.
        mFragmentList.clear();
        mPageTitles.clear();
        mSubscribledFragment = null;
        mAllFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen refreshes the subscribed list, but only when its views are
        // bound.
        if (mSubscribledFragment != null && mSubscribledFragment.isBind()) {
            mSubscribledFragment.notifyDataSetChanged();
        }
        Intent intent = getActivity().getIntent();
        // Example: jump_type "jump_type_subscribe" with is_all_subscribe false selects page 0 and
        // restarts the subscribed list. With is_all_subscribe true it selects page 1. Any other
        // jump_type changes nothing, but it is still removed.
        if (intent.hasExtra("jump_type")) {
            String jumpType = intent.getStringExtra("jump_type");
            if (TextUtils.equals(jumpType, "jump_type_subscribe")) {
                if (!intent.getBooleanExtra("is_all_subscribe",false)){
                    mViewPager.setCurrentItem(0);
                    if (mSubscribledFragment.isBind()){
                        mSubscribledFragment.startUpdate();
                    }
                }else {
                    mViewPager.setCurrentItem(1);
                }
                // Removing the extras makes the jump act once; otherwise every later resume would
                // switch pages again.
                intent.removeExtra("is_all_subscribe");
            }
            intent.removeExtra("jump_type");
        }

    }
}
