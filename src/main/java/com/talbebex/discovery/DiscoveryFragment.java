/*
 * Shows a discovery screen whose tabs come from a navigation request made in afterBind. The
 * success callback turns each usable navigation item into a child page, keeps pages and tab titles
 * in step, and then builds the pager and tab strip. A failure or an empty reply shows the empty
 * view instead. The fragment also listens for page changes, so it can tell the newly shown page
 * that it was entered and the previous page that it was left. Back-to-top taps go to the current
 * page.
 */
package com.talbebex.discovery;

import android.content.Intent;
import android.os.Bundle;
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
import com.talbebex.home.HomeApi;
import com.talbebex.home.fragment.FeedFragment;
import com.talbebex.home.fragment.RankListFragment;
import com.talbebex.home.fragment.StarFragment;
import com.talbebex.home.fragment.WebFragment;
import com.talbebex.home.model.NavigationItem;
import com.talbebex.home.model.NavigationModel;
import com.talbebex.net.RequestListener;
import com.talbebex.search.SearchActivity;
import com.talbebex.statistics.StatisticsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 发现
 */
public class DiscoveryFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tab_find)
    PagerSlidingTabStrip pagerTitle;
    @Bind(R.id.pager_find)
    ViewPager pager;
    @Bind(R.id.empty_view)
    TextView emptyView;

    /**
     * Built anew on each successful load over fragmentList, whose order is the tab order.
     */
    private BasePagerAdapter mAdapter;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Index of the last selected page. It is -1 until the first selection, so that first selection
     * calls out() on no page.
     */
    private int prePosition = -1;

    @Override
    public int getContentId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void afterBind() {
        getNavigations();
    }

    private void initViewPager(List<String> tabNames) {
        mAdapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList);
        mAdapter.setPagerTitles(tabNames);
        pager.setAdapter(mAdapter);
        // Tabs are stretched to fill the strip's width only when there are at most three of them.
        pagerTitle.setShouldExpand(tabNames.size() <= 3);
        pagerTitle.setViewPager(pager);
        pagerTitle.changeChildState(0);
        pagerTitle.setOnPageChangeListener(this);
    }

    @OnClick({R.id.search_layout})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                StatisticsEvent.postEvent(getActivity(), "index_search_onclick", null);
                break;
            default:
                break;
        }
    }


    /**
     * Requests the navigation list, and every callback closes the wait dialog. Item types map to
     * pages as 1 feed, 2 star, 3 web and 4 rank list; an item with an empty title or another type
     * adds nothing. For example, items (1,"A"), (3,"B" with an ftp scheme) and (4,"C") give two
     * pages and the titles [A, C], so the tabs also expand.
     */
    private void getNavigations() {
        HomeApi.getInstance().getNavigation(getActivity(), "1", new RequestListener<NavigationModel>() {
            @Override
            public void success(NavigationModel result) {
                closeWaitDialog();
                if (result != null && result.data != null && result.data.items != null && !result.data.items.isEmpty()) {
                    // Cleared before rebuilding so that a repeated success does not append to the
                    // pages from an earlier load.
                    fragmentList.clear();
                    List<String> tabNames = new ArrayList<>();
                    for (NavigationItem item : result.data.items) {
                        if (TextUtils.isEmpty(item.value))
                            continue;
                        int pageCount = fragmentList.size();
                        if (item.type == 1) {
                            FeedFragment fragment = new FeedFragment();
                            Bundle b = new Bundle();
                            b.putString("schema", item.scheme);
                            fragment.setArguments(b);
                            fragmentList.add(fragment);
                        } else if (item.type == 2) {
                            StarFragment fragment = new StarFragment();
                            Bundle b = new Bundle();
                            b.putString("schema", item.scheme);
                            fragment.setArguments(b);
                            fragmentList.add(fragment);
                        } else if (item.type == 3) {
                            // A web page is made only for schemes starting with http, which also
                            // admits https; any other scheme drops the item.
                            if (!TextUtils.isEmpty(item.scheme) && item.scheme.startsWith("http")) {
                                WebFragment fragment = new WebFragment();
                                Bundle b = new Bundle();
                                b.putString("url", item.scheme);
                                fragment.setArguments(b);
                                fragmentList.add(fragment);
                            }
                        } else if (item.type == 4) {
                            RankListFragment fragment = new RankListFragment();
                            Bundle b = new Bundle();
                            b.putString("schema", item.scheme);
                            fragment.setArguments(b);
                            fragmentList.add(fragment);
                        }
                        // A title goes in only with its page, so titles and pages stay paired.
                        if (fragmentList.size() > pageCount) {
                            tabNames.add(item.value);
                        }
                    }
                    initViewPager(tabNames);
                } else {
                    // Reached when the reply or its item list is missing or empty. The tabs and
                    // pager are then left without an adapter.
                    emptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void statsError(NavigationModel result) {
                emptyView.setVisibility(View.VISIBLE);
                closeWaitDialog();
            }

            @Override
            public void error(String error) {
                emptyView.setVisibility(View.VISIBLE);
                closeWaitDialog();
            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Going from page 0 to page 2 calls entry() on page 2, then out() on page 0, and stores 2.
     * Pages not yet added to the fragment manager are skipped.
     */
    @Override
    public void onPageSelected(int position) {
        //viewpager改变后进入新页面
        if (fragmentList != null && position < fragmentList.size()) {
            BaseFragment fragment = fragmentList.get(position);
            if (fragment.isAdded()) {
                fragment.entry();
            }
        }
        //上一个页面退出
        if (fragmentList != null && prePosition < fragmentList.size() && prePosition >= 0) {
            BaseFragment fragment = fragmentList.get(prePosition);
            if (fragment.isAdded()) {
                fragment.out();
            }
        }
        //更新prePosition
        prePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.btn_to_top)
    public void onClick() {
        // Forwards the tap to the page now shown. The bounds check covers the case where no pages
        // were built.
        int index = pager.getCurrentItem();
        if (index < fragmentList.size() && index >= 0 ) {
            BaseFragment fragment = fragmentList.get(index);
            fragment.toTop();
        }
    }
}
