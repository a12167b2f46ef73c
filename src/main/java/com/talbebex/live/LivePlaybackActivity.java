/*
 * Hosts two tabs, a live list and a playback list, in a ViewPager under a sliding tab strip.
 * afterBind builds matching fragment and title lists, hands them to a BasePagerAdapter, then
 * attaches the strip to the pager.
 */
package com.talbebex.live;

import android.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.live.fragment.LiveListFragment;
import com.talbebex.live.fragment.PlaybackListFragment;

import java.util.ArrayList;
import java.util.List;

public class LivePlaybackActivity extends BaseActivity {
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip mPagerTitle;

    @Bind(R.id.view_pager)
    ViewPager mPager;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTabName = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.activity_live_playback;
    }

    @Override
    public void afterBind() {
        initFragment();
    }

    /**
     * Fragments and titles are added in matching order, so index 0 is the live tab and index 1 the
     * playback tab; the adapter is set before setViewPager because the strip reads its titles and
     * page count from the pager's adapter.
     */
    private void initFragment() {
        mFragmentList.add(new LiveListFragment());
        mFragmentList.add(new PlaybackListFragment());
        mTabName.add(getString(R.string.live));
        mTabName.add(getString(R.string.play_back));
        // getFragmentManager is the framework manager, matching the android.app.Fragment type held
        // in the list.
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(getFragmentManager(), mFragmentList);
        pagerAdapter.setPagerTitles(mTabName);
        mPager.setAdapter(pagerAdapter);
        mPagerTitle.setViewPager(mPager);
    }
}
