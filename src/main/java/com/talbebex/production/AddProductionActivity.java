/*
 * Hosts a tabbed pager of three production screens, one video page and two recording pages, under
 * a title bar whose back button closes the activity. After the base class binds views, afterBind
 * fills the fragment list, pairs it with tab labels in a pager adapter and attaches the tab strip
 * to the pager. It can also pass an image returned under request code 10001 on to the system crop
 * action.
 */
package com.talbebex.production;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddProductionActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.btn_right)
    TextView btnRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header)
    RelativeLayout header;
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip pagerTitle;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Filled once by initFragment; its order sets the tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public int getContentId() {
        return R.layout.activity_add_production;
    }

    @Override
    public void afterBind() {
        title.setText(R.string.production_title);
        // Fragments must be in the list before the adapter is built from it.
        initFragment();
        BasePagerAdapter mAdapter = new BasePagerAdapter(getFragmentManager(), fragments);
        // Labels match fragments by index, so position 1 is RecordMusicFragment with the second
        // label.
        mAdapter.setPagerTitles(tabNames());
        viewpager.setAdapter(mAdapter);
        // The tab strip reads the pager's adapter, so it is attached only after setAdapter.
        pagerTitle.setViewPager(viewpager);
    }

    private void initFragment() {
        fragments.add(new VideoFragment());
        fragments.add(new RecordMusicFragment());
        fragments.add(new RecordVideoFragment());
    }

    private List<String> tabNames() {
        List<String> names = new ArrayList<>();
        names.add("音乐视频");
        names.add("录音");
        names.add("录像");
        return names;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks for a square crop (aspect 1:1), with the cropped bitmap returned in the result Intent
     * rather than written to a file, under request code 10002.
     */
    private void startPhotoZoom(Uri uri, Uri iconPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        // Canceled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // A picker may return OK with no Intent, and then there is no Uri to crop.
                    if (data == null)
                        return;
                    uri = data.getData();
                    startPhotoZoom(uri, Uri.parse(""));
                    break;
            }
        }
    }

}
