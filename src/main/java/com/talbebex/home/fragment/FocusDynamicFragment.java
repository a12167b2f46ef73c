/*
 * Hosts two feed pages in a ViewPager under a tab strip, an interaction feed and a follow feed,
 * each a DynamicFragment built from its scheme. afterBind fills the scheme, fragment and title
 * lists in the same order, so index i in each refers to the same page. onPageSelected shows the
 * publish button only on pages whose scheme contains "event", and a click on it goes through the
 * login check before opening the publish screen.
 */
package com.talbebex.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.dynamic.PublishDynamicActivity;
import com.talbebex.feed.feed2.DynamicFragment;
import com.talbebex.user.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class FocusDynamicFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.dynamic_button)
    ImageView mDynamicButton;

    /**
     * 页卡列表
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * 数据的Adapter
     */
    private BasePagerAdapter mPagerAdapter;


    private List<String> mPageTitles = new ArrayList<>();

    /**
     * Kept parallel to mFragmentList; onPageSelected looks up the current page's scheme here by
     * position.
     */
    private List<String> mSchemeList = new ArrayList<>();


    @Override
    public int getContentId() {
        return R.layout.fragment_focus_dynamic;
    }

    @Override
    public void afterBind() {
        mSchemeList.add("feed/user_event");
        mSchemeList.add("feed/follow");
        mFragmentList.add(DynamicFragment.newInstance("feed/user_event",String.valueOf(8),""));
        mFragmentList.add(DynamicFragment.newInstance("feed/follow",String.valueOf(6),""));
        mPagerAdapter = new BasePagerAdapter(getFragmentManager(), mFragmentList);
        mPageTitles.add(getString(R.string.interaction));
        mPageTitles.add(getString(R.string.main_tab_focus));
        mPagerAdapter.setPagerTitles(mPageTitles);
        mViewPager.setAdapter(mPagerAdapter);
        // The adapter is set before setViewPager because the tab strip reads page count and titles
        // from it; changeChildState(0) is then applied to the first tab.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.changeChildState(0);
        // Page 0 is the user_event page, so the button starts visible; the listener only changes
        // it on later page selections.
        mDynamicButton.setVisibility(View.VISIBLE);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: position 1 maps to "feed/follow", which lacks "event", so the button is hidden.
        if(mFragmentList != null && position < mFragmentList.size() && mSchemeList.get(position).contains("event")) {
            mDynamicButton.setVisibility(View.VISIBLE);
        } else {
            mDynamicButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.dynamic_button)
    public void OnClick(View view) {
        if(view.getId() == R.id.dynamic_button) {
            // PublishDynamicActivity is launched from the afterLogin callback rather than directly
            // from the click.
            LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    PublishDynamicActivity.launch(getActivity(), null, null);
                }
            });
        }
    }

}
