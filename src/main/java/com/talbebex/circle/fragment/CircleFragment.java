/*
 * Hosts the circle section as a three-page ViewPager with a tab strip: mine, discovery and
 * popularity, in that order, with titles added in the same order. It starts on the discovery page
 * and shows an unread dot when the stored group unread count is above zero. It listens on EventBus
 * for requests to jump to discovery and for the comment-loaded event that hides the dot, and it
 * posts a statistics event each time a page is selected.
 */
package com.talbebex.circle.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.iv_unread_tips)
    ImageView mIvUnreadTips;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mPageTitles = new ArrayList<>();
    private BasePagerAdapter mPagerAdapter;

    /**
     * Statistics keys indexed by page position; the order must match the fragments added in
     * afterBind.
     */
    private String[] circleItems = new String[]{"mine", "find", "hot_rank"};

    @Override
    public int getContentId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy so the bus drops this fragment once it is
        // gone.
        EventBus.getDefault().register(this);
        mFragmentList.add(new CircleMineFragment());
        CircleDiscoverFragment feedFragment =new CircleDiscoverFragment();
        Bundle bundle = new Bundle();
        // Only the discovery fragment receives arguments; its "method" value names the hot-article
        // endpoint.
        bundle.putString("method","group/feed/group_article_hot");
        feedFragment.setArguments(bundle);
        mFragmentList.add(feedFragment);
        mFragmentList.add(new CirclePopularityFragment());
        mPagerAdapter = new BasePagerAdapter(getChildFragmentManager(), mFragmentList);
        mPageTitles.add(getString(R.string.circle_mine));
        mPageTitles.add(getString(R.string.circle_discovery));
        mPageTitles.add(getString(R.string.circle_popularity));
        mPagerAdapter.setPagerTitles(mPageTitles);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.changeChildState(0);
        // Opens on index 1, the discovery page.
        mViewPager.setCurrentItem(1);
        String cuser_group_unread_num = TalbeBexSharedPrefrence.getGroupUnreadNum(getActivity());
        // The stored count is a string parsed by MessageFormatUtils; INVISIBLE rather than GONE
        // hides the dot without changing the layout.
        if (MessageFormatUtils.getInteger(cuser_group_unread_num) > 0) {
            mIvUnreadTips.setVisibility(View.VISIBLE);
        } else {
            mIvUnreadTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so view changes here are allowed; it receives every HashMap<String,
     * String> posted on the default bus and reacts only to the two actions below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "to_discovery_page")) {
            mViewPager.setCurrentItem(1);
        } else if (TextUtils.equals(action, "get_comment_success")) {
            mIvUnreadTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check keeps circleItems[position] within its three entries.
        if (position >= 0 && position < circleItems.length) {
            StatisticsEvent.postEvent(getActivity(), "fans_circle_on_entry",
                    StatisticsParams.fansCircleParam(TalbeBexSharedPrefrence.getUserId(getActivity()), circleItems[position]));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
