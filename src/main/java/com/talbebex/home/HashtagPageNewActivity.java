/*
 * Shows a hashtag page with two tabs of the same feed, one ordered by play count and one by
 * creation time, each a HashTagNewFragment. It can also queue the current tab's first ten works in
 * the bound MusicService. afterBind starts the service binding and builds the pager. The
 * connection fills service asynchronously, so a playAll reply that arrives before it is not
 * played. Page changes notify the newly selected fragment with entry and the previous one with
 * out, tracked through prePosition.
 */
package com.talbebex.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.service.MusicService;
import com.talbebex.home.fragment.HashTagNewFragment;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.RequestListener;
import com.talbebex.production.PlushProductionActivity;
import com.talbebex.user.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HashtagPageNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.btn_right)
    ImageView btnPlayer;
    @Bind(R.id.btn_right_second)
    ImageView btnShare;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.pager_title)
    PagerSlidingTabStrip pagerTitle;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.header)
    RelativeLayout headerLayout;

    private BasePagerAdapter pagerAdapter;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private HashTagNewFragment hotFm;
    private HashTagNewFragment newFm;
    /**
     * Order keys sent with the feed request; the tab at index 0 uses hotOrder and the other uses
     * newOrder, both in the fragments and in playAll.
     */
    private final String hotOrder = "play_num";
    private final String newOrder = "create_time";
    /**
     * Set in onServiceConnected and cleared on disconnect; it stays null until the asynchronous
     * bind completes.
     */
    private MusicService service;
    private boolean serviceBound;
    /**
     * Index of the page selected last, so onPageSelected can call out on it; it starts at 0 to
     * match the first tab.
     */
    private int prePosition = 0;
    private String mTag;

    @Override
    public int getContentId() {
        return R.layout.activity_hashtag_page_new;
    }

    @Override
    public void afterBind() {
        Intent intent = new Intent(this, MusicService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
        // connection, not here.
        serviceBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        mTag = getIntent().getStringExtra("title");
        tvTitle.setText("#" + mTag + "#");
        btnShare.setImageResource(R.mipmap.webview_share);
        // INVISIBLE hides the share button but keeps its space in the title bar.
        btnShare.setVisibility(View.INVISIBLE);
        pageTitles.add("最热");
        pageTitles.add("最新");
        // Both tabs query the same endpoint and differ only in order; the titles added above must
        // stay in the same order as fragmentList.
        hotFm = HashTagNewFragment.newInstance(hotOrder, "feed/hash", null);
        newFm = HashTagNewFragment.newInstance(newOrder, "feed/hash", null);
        fragmentList.add(hotFm);
        fragmentList.add(newFm);
        pagerAdapter = new BasePagerAdapter(getFragmentManager(), fragmentList);
        pagerAdapter.setPagerTitles(pageTitles);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        pagerTitle.setViewPager(viewPager);
        pagerTitle.changeChildState(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens whenever the bind call succeeded, whether or not the service is
        // connected.
        if (serviceBound) {
            unbindService(connection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.btn_right_second, R.id.tv_play_all, R.id.header, R.id.btn_topic_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_topic_join:
                // afterLogin opens the publish screen with the tag as topic; whether it runs at
                // once for a user who is already signed in is decided by needLogin.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        Intent intent = new Intent(HashtagPageNewActivity.this, PlushProductionActivity.class);
                        intent.putExtra("topic", mTag);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_play_all:
                // A map with action action_pause_player is posted on the default EventBus before
                // the fetch; the new list plays only when playAll's reply arrives.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("action", "action_pause_player");
                EventBus.getDefault().post(hashMap);
                playAll();
                break;
            case R.id.header:
                toTop();
                break;
        }
    }


    private void toTop() {
        int index = viewPager.getCurrentItem();
        // An index outside the fragment list is ignored; otherwise the current tab's fragment is
        // asked to scroll to its top.
        if (index >= fragmentList.size() || index < 0) {
            return;
        }
        BaseFragment fragment = fragmentList.get(index);
        fragment.toTop();
    }

    /**
     * Plays the tag's works in the order of the tab shown, from the first, as the ranking's play-all
     * does: the list's first page (ten, as the tab loads them) is asked for again and handed to the
     * music service.
     */
    public void playAll() {
        // Example: on tab 0 the request asks for page 1, size 10, ordered by play_num; if 3 of the
        // 10 items have no works, 7 songs are queued from index 0.
        String order = viewPager.getCurrentItem() == 0 ? hotOrder : newOrder;
        HomeApi.getInstance().getHashFeedWithOrder(this, mTag, "1", "10", order,
                getIntent().getStringExtra("r"), "feed/hash", null, null, null, new RequestListener<FeedModel>() {
                    @Override
                    public void success(FeedModel result) {
                        List<SongModel> songs = new ArrayList<>();
                        if (result != null && result.data != null && result.data.datas != null) {
                            for (FeedItem item : result.data.datas) {
                                if (item != null && item.works != null) {
                                    songs.add(MusicTools.changeModel(item.works));
                                }
                            }
                        }
                        // Nothing is queued when no song was built or when the service has not
                        // connected yet.
                        if (songs.size() > 0 && service != null) {
                            service.setAutoNext(true);
                            service.setPlayList(songs, 0);
                        }
                    }
                });
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to MusicService.MusicBinder, so the bound service must hand back
            // that type or the cast throws.
            MusicService.MusicBinder mb = (MusicService.MusicBinder) service;
            HashtagPageNewActivity.this.service = mb.getService(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            service = null;
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected fragment gets entry and the previous one gets out, each only if it is
        // attached; prePosition is then updated so the next change knows which page it leaves.
        if (fragmentList != null && position < fragmentList.size()) {
            BaseFragment fragment = fragmentList.get(position);
            if (fragment.isAdded())
                fragment.entry();
        }
        if (fragmentList != null && prePosition < fragmentList.size() && prePosition >= 0) {
            BaseFragment fragment = fragmentList.get(prePosition);
            if (fragment.isAdded())
                fragment.out();
        }
        prePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
