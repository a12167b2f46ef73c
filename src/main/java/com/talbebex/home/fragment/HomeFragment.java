/*
 * Builds the home screen's tab pager from a navigation list fetched from the server, with a cached
 * copy as a fallback. afterBind registers a local upload-progress receiver and starts the fetch. A
 * successful response is cached and rendered; an error or status error falls back to the cache.
 * renderTabList turns each navigation item into a child fragment and a tab title, then hands both
 * lists to the pager adapter. Page changes call entry() on the newly shown child and out() on the
 * one left. The receiver is unregistered in onDestroy.
 */
package com.talbebex.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.feed.feed2.DynamicFragment;
import com.talbebex.feed2.Feed2Fragment;
import com.talbebex.home.HomeApi;
import com.talbebex.home.model.NavigationItem;
import com.talbebex.home.model.NavigationModel;
import com.talbebex.live.fragment.LiveListFragment;
import com.talbebex.net.NetDBCacheManager;
import com.talbebex.net.RequestListener;
import com.talbebex.search.SearchActivity;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.topic.CreateTopicActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment listens to page changes through the tab strip, which forwards them from the
 * ViewPager it is attached to.
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
   
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip pagerTitle;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.upload_layout)
    FrameLayout uploadLayout;
    @Bind(R.id.upload_progress)
    ProgressBar progressBar;
    @Bind(R.id.text_upload)
    TextView textUpload;
    @Bind(R.id.navigation)
    ViewGroup navigation;
    @Bind(R.id.topic_button)
    ImageView btnTopic;
    /**
     * Created once per render. It wraps fragmentList directly, so that list's order is the tab
     * order.
     */
    private BasePagerAdapter mAdapter;
    /**
     * Kept index-aligned with fmSchemeList and the local tab name list: entry i in each describes
     * tab i.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> fmSchemeList = new ArrayList<String>();
    /**
     * Starts at 0, the page the pager shows first, so the first onPageSelected calls out() on it.
     */
    private int prePosition = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_home;
    }

    /**
     * Maps the "broadcast_key_info" extra to the upload bar. Values 0 to 100 show a grey uploading
     * label and set the progress. 200 shows a red failure label and keeps the last progress.
     * Anything else hides the bar; that includes -1 when the extra is missing, and also 101. For
     * example, 45 sets the progress to 45, while 150 hides the bar.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            // The null check covers broadcasts that arrive before the views are bound.
            if (TextUtils.equals("broadcast_upload_info_action", action) && uploadLayout != null) {

                int info = intent.getIntExtra("broadcast_key_info", -1);

                if (info >= 0 && info <= 100) {
                    if (uploadLayout.getVisibility() != View.VISIBLE) {
                        uploadLayout.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(info);
                    textUpload.setText(R.string.works_uploading2);
                    textUpload.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_09));
                } else if (info == 200) {
                    if (uploadLayout.getVisibility() != View.VISIBLE) {
                        uploadLayout.setVisibility(View.VISIBLE);
                    }
                    textUpload.setText(R.string.works_upload_fail);
                    textUpload.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_4));
                } else {
                    if (uploadLayout.getVisibility() != View.GONE) {
                        uploadLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
     * receiver. The registration is undone in onDestroy.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_upload_info_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(uploadReceiver,
                filter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void afterBind() {

        initReceiver();
        getNavigations();
    }

    /**
     * Must run after fragmentList holds every child fragment, because the adapter reads that list
     * to create its pages.
     */
    private void initViewPager(List<String> tabNames) {
        mAdapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList);
        mAdapter.setPagerTitles(tabNames);

        pager.setAdapter(mAdapter);
        // With 5 or fewer tabs they stretch to fill the strip's width. With 6 or more they keep
        // their natural width and the strip can scroll.
        pagerTitle.setShouldExpand(tabNames.size() > 5 ? false : true);
        pagerTitle.setViewPager(pager);
        pagerTitle.setOnPageChangeListener(this);
        pagerTitle.changeChildState(0);
    }

    /**
     * 获取tab
     */
    private void getNavigations() {
        // The wait dialog is closed in each of the three callbacks, so it does not stay open
        // whichever way the request ends.
        showWaitDialog();
        HomeApi.getInstance().getNavigation(getActivity(), new RequestListener<NavigationModel>() {
            @Override
            public void success(NavigationModel result) {
                closeWaitDialog();
                // A response with no items shows the tap-to-retry empty view, and the cache is not
                // overwritten in that case.
                if (result == null || result.data == null || result.data.items == null || result.data.items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // The key "feed/navigation" must match the key useCacheMsg reads. The whole
                    // model is stored as JSON so it can be parsed back into NavigationModel.
                    setNetCache("feed/navigation", TalbeBexApplicationLike.getInstanceLike().getGson().toJson(result));
                    renderTabList(result);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                // A network error and a server status error are handled the same way: both try the
                // cached navigation.
                useCacheMsg();
            }

            @Override
            public void statsError(NavigationModel result) {
                closeWaitDialog();
                useCacheMsg();
            }
        });
    }

    /**
     * 请求失败时加载缓存 如果缓存没有则显示空视图  点击重新加载
     */
    private void useCacheMsg() {
        // With no cached string, the empty view is shown so the user can tap it to retry.
        String navgation = NetDBCacheManager.getCacheModel("feed/navigation");
        if(!TextUtils.isEmpty(navgation)){
            // The parse method's name says it swallows malformed JSON; a null result is then
            // handled by the check below.
            NavigationModel cacheData = TalbeBexApplicationLike.getInstanceLike().getGson().fromJsonWithNoException(navgation, NavigationModel.class);
            if(cacheData != null&& cacheData.data != null && cacheData.data.items != null && !cacheData.data.items.isEmpty()){
                renderTabList(cacheData);
            }
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the empty view first, so a retry that succeeds clears the error state.
     */
    private void renderTabList(NavigationModel result) {
        emptyView.setVisibility(View.GONE);
        List<String> tabNames = new ArrayList<>();
        for (NavigationItem item : result.data.items) {

            // Items without a display name are skipped entirely, so they get no tab and no
            // fragment.
            if (TextUtils.isEmpty(item.value)) {
                continue;
            }
            // Type codes choose the child fragment. 7 gives a feed, 2 a star list, 3 a web page, 4
            // a rank list, 5 a latest list. 1, 6 and 8 give a dynamic feed that is passed the type
            // as a string. 9 gives a second-style feed. 10 gives a live list when the scheme is
            // empty, otherwise the second-style feed. Any other type is dropped.
            if (item.type == 7) {
                FeedFragment fragment = new FeedFragment();
                Bundle b = new Bundle();
                // The argument key is "schema", which is the key LatestFragment and the other list
                // fragments read in afterBind.
                b.putString("schema", item.scheme);
                fragment.setArguments(b);
                fragmentList.add(fragment);
                fmSchemeList.add(item.scheme);
                tabNames.add(item.value);
            } else if (item.type == 2) {
                StarFragment fragment = new StarFragment();
                Bundle b = new Bundle();
                b.putString("schema", item.scheme);
                fragment.setArguments(b);
                fragmentList.add(fragment);
                fmSchemeList.add(item.scheme);
                tabNames.add(item.value);
            } else if (item.type == 3) {
                // A web tab is added only for a scheme beginning with "http". Otherwise the item
                // produces no tab, which keeps the three lists aligned.
                if (!TextUtils.isEmpty(item.scheme) && item.scheme.startsWith("http")) {
                    WebFragment fragment = new WebFragment();
                    Bundle b = new Bundle();
                    b.putString("url", item.scheme);
                    fragment.setArguments(b);
                    fragmentList.add(fragment);
                    fmSchemeList.add(item.scheme);
                    tabNames.add(item.value);
                }
            } else if (item.type == 4) {
                RankListFragment fragment = new RankListFragment();
                Bundle b = new Bundle();
                b.putString("schema", item.scheme);
                fragment.setArguments(b);
                fragmentList.add(fragment);
                fmSchemeList.add(item.scheme);
                tabNames.add(item.value);
            } else if (item.type == 5) {
                LatestFragment fragment = new LatestFragment();
                Bundle b = new Bundle();
                b.putString("schema", item.scheme);
                fragment.setArguments(b);
                fragmentList.add(fragment);
                fmSchemeList.add(item.scheme);
                tabNames.add(item.value);
            } else if (item.type == 1 || item.type == 6
                    || item.type == 8) {
                fragmentList.add(DynamicFragment.newInstance(item.scheme, String.valueOf(item.type), ""));
                fmSchemeList.add(item.scheme);
                tabNames.add(item.value);
            } else if (item.type == 9) {
                fragmentList.add(Feed2Fragment.newInstance(item.scheme, "", true));
                fmSchemeList.add(item.scheme);
                tabNames.add(item.value);

            } else if (item.type == 10) {
                if (TextUtils.isEmpty(item.scheme)) {
                    fragmentList.add(new LiveListFragment());
                    fmSchemeList.add(item.scheme);
                    tabNames.add(item.value);
                } else {
                    fragmentList.add(Feed2Fragment.newInstance(item.scheme, "", true));
                    fmSchemeList.add(item.scheme);
                    tabNames.add(item.value);
                }
            }
        }
        initViewPager(tabNames);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moving from page 0 to page 2 calls entry() on fragment 2, then out() on fragment 0, and
     * stores 2 as prePosition. Fragments not yet attached get neither call.
     */
    @Override
    public void onPageSelected(int position) {

        // The bounds check guards against a position beyond the built fragment list.
        if (fragmentList != null && position < fragmentList.size()) {
            BaseFragment fragment = fragmentList.get(position);
            if (fragment.isAdded()) {
                fragment.entry();
            }
        }
        if (fragmentList != null && prePosition < fragmentList.size() && prePosition >= 0) {
            BaseFragment fragment = fragmentList.get(prePosition);
            if (fragment.isAdded()) {
                fragment.out();
            }
        }
        prePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initReceiver and stops upload broadcasts from touching views after the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadReceiver);
    }

    /**
     * 统计数据
     *
     * @param id
     * @param referer
     */
    private void statisticsPost(String id, String referer) {
        StatisticsEvent.postEvent(getActivity(), "home_sub_on_entry", StatisticsParams.guessLikeParam(
                TalbeBexSharedPrefrence.getUserId(getActivity()), referer, id));
    }

    /**
     * The upload layout is wired to this method but has no case in the switch, so tapping it does
     * nothing.
     */
    @OnClick({R.id.btn_search, R.id.empty_view, R.id.upload_layout, R.id.topic_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                StatisticsEvent.postEvent(getActivity(), "index_search_onclick", null);
                // The search click posts two events: the plain search click and the sub-entry
                // event with the referer "search".
                statisticsPost(null, "search");
                break;
            case R.id.empty_view:
                // Tapping the empty view repeats the whole navigation fetch, including the wait
                // dialog and the cache fallback.
                getNavigations();
                break;
            case R.id.topic_button:
                // The topic creation screen is opened from the login callback, so it is reached
                // only through LoginActivity's login check.
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
                        intent.putExtra("r","");
                        startActivity(intent);
                    }
                });
                break;
        }
    }
}
