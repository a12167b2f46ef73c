/*
 * Hosts a two-tab pager of uploads: finished ones in the first tab and ones still in progress in
 * the second. launch opens the screen at a given tab index. After the base class has bound the
 * views, afterBind builds the titles and the fragments in matching order and gives them to the
 * pager adapter. It then selects the requested tab and links the tab strip to the pager.
 */
package com.talbebex.upload;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.production.fragment.UploadCompleteFragment;

import java.util.ArrayList;
import java.util.List;

public class UploadActivity extends BaseActivity {

    @Bind(R.id.header)
    RelativeLayout headerLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip pagerTitle;

    private List<String> tabNames = new ArrayList<>();
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private BasePagerAdapter mAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_upload;
    }

    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, UploadActivity.class);
        // If an instance of this screen is already in the task, the activities above it are closed
        // instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_index", index);
        context.startActivity(intent);
    }

    @Override
    public void afterBind() {
        tabNames.add(getResources().getString(R.string.uploaded));
        tabNames.add(getResources().getString(R.string.uploading2));
        // Without the extra the first tab opens, so 0 shows finished uploads and 1 shows the
        // uploading list.
        int index = getIntent().getIntExtra("key_index", 0);

        fragmentList.add(new UploadCompleteFragment());
        fragmentList.add(new UploadingFragment());

        mAdapter = new BasePagerAdapter(getFragmentManager(), fragmentList);
        mAdapter.setPagerTitles(tabNames);
        viewPager.setAdapter(mAdapter);
        // Selecting a page only works after setAdapter, because the pager has no pages before an
        // adapter is set.
        viewPager.setCurrentItem(index);

        pagerTitle.setShouldExpand(false);
        pagerTitle.setViewPager(viewPager);

        pagerTitle.changeChildState(index);
    }

    @OnClick({R.id.btn_back})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
