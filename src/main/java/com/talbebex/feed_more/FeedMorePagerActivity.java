/*
 * Screen with two swipeable tabs, each a FeedFragment, labelled by a tab strip and closed by the
 * back button. afterBind adds tab names and fragments in matching order, so index i of tabNames
 * titles index i of fragmentList.
 */
package com.talbebex.feed_more;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.home.fragment.FeedFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedMorePagerActivity extends BaseActivity {

    private List<String> tabNames = new ArrayList<>();
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private BasePagerAdapter mAdapter;

    @Bind(R.id.view_pager) ViewPager viewPager;
    @Bind(R.id.pager_title) PagerSlidingTabStrip pagerTitle;

    @Override
    public int getContentId() {
        return R.layout.activity_feed_more_pager;
    }

    /**
     * Uses the bound viewPager and pagerTitle, so those fields must already be set when this runs.
     */
    @Override
    public void afterBind() {

        tabNames.add("最新");
        FeedFragment fmNew = new FeedFragment();
        Bundle bNew = new Bundle();
        // The intent extra scheme_new reaches the fragment under the key "schema", and the r extra
        // is passed unchanged to both tabs.
        bNew.putString("schema",getIntent().getStringExtra("scheme_new"));
        bNew.putString("r",getIntent().getStringExtra("r"));
        fmNew.setArguments(bNew);
        fragmentList.add(fmNew);

        tabNames.add("最热");
        FeedFragment fmHot = new FeedFragment();
        Bundle bHot = new Bundle();
        // Built the same way as the first tab, but reads the scheme_hot extra instead.
        bHot.putString("schema",getIntent().getStringExtra("scheme_hot"));
        bHot.putString("r",getIntent().getStringExtra("r"));
        fmHot.setArguments(bHot);
        fragmentList.add(fmHot);

        mAdapter = new BasePagerAdapter(getFragmentManager(), fragmentList);
        mAdapter.setPagerTitles(tabNames);
        viewPager.setAdapter(mAdapter);

        pagerTitle.setShouldExpand(false);
        pagerTitle.setViewPager(viewPager);
        // Called with index 0, the first tab, which is the page the pager shows at start.
        pagerTitle.changeChildState(0);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
