/*
 * Shows a paged list of short-video feed items for one hashtag, loaded through HomeApi using the
 * host activity's "title" extra plus the sort order and scheme from the fragment arguments. mState
 * holds the page number, the refresh and bottom flags, and the first and last card ids sent with
 * each request. Pull-to-refresh resets it to page 1, load-more increments the page, and a failed
 * load-more rolls the page back. Playback goes through a bound MusicService and a
 * HashTagFeedMediaPlayHelper that exists only after the service connects, which is why play calls
 * check it for null. Child clicks move each item through the STOP, PLAYING, SHOW_INFO and PAUSE
 * states; scrolling the playing row off screen, onPause (unless going full screen) or out() stops
 * it.
 */
package com.talbebex.home.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.FullVideoActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.base.service.MusicService;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.feed2.entity.FeedShortVideoEntity;
import com.talbebex.home.HomeApi;
import com.talbebex.home.adapter.HashTagNewAdapter;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.home.video.HashTagFeedMediaPlayHelper;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 话题２级页面
 */
public class HashTagNewFragment extends BaseFragment implements Handler.Callback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
    /**
     * Shared by refresh, getData's callbacks, failRequest and onLoadMoreRequested; page and the
     * first/last ids from here go into every request.
     */
    private RequestState mState = new RequestState();
    private HashTagNewAdapter mAdapter;
    private LinearLayoutManager mManager;
    private ShareDialog shareDialog;
    @Bind(R.id.rv_hash_tag_list)
    RecyclerView mRvHashTagList;
    private String mTag;
    private String mR;

    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;
    private MusicService musicService;
    private HashTagFeedMediaPlayHelper mMediaPlayHelper;
    /**
     * Set just before launching FullVideoActivity so that onPause leaves the video running;
     * cleared again in onResume.
     */
    private boolean isToFull = false;
    /**
     * Dispatches to this fragment's handleMessage; onResume uses it for the delayed message 1.
     */
    private Handler mHandler = new Handler(this);
    @Bind(R.id.feed_error_view)
    View feedEmpty;
    /**
     * Read from the "order" argument in onCreate and passed unchanged to every feed request.
     */
    private String sortOrder;

    @Override
    public int getContentId() {
        return R.layout.fragment_hash_tag_new;
    }

    /**
     * Same as the four-argument factory with pull-to-refresh enabled.
     */
    public static HashTagNewFragment newInstance(String order, String scheme, Bundle bundle) {
        return newInstance(order, scheme, true, bundle);
    }

    /**
     * For example, newInstance("x", s, false, null) stores order "x", scheme s and refresh_enable
     * false, and omits the "bundle" key, so getData later passes null for it.
     */
    public static HashTagNewFragment newInstance(String order, String scheme, boolean refreshEnable, Bundle bundle) {
        HashTagNewFragment fragment = new HashTagNewFragment();
        Bundle args = new Bundle();
        args.putString("order", order);
        args.putString("scheme", scheme);
        args.putBoolean("refresh_enable", refreshEnable);
        if (null != bundle) {
            args.putBundle("bundle", bundle);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            sortOrder = getArguments().getString("order");
        }
    }

    @Override
    public void afterBind() {
        // The tag title comes from the host activity's intent, not from the fragment arguments,
        // and is reused by every page request.
        mTag = getActivity().getIntent().getStringExtra("title");
        mManager = new LinearLayoutManager(getActivity());
        mAdapter = new HashTagNewAdapter(R.layout.item_feed2_short_video);//feed的短视频的样式
        mRvHashTagList.setLayoutManager(mManager);
        mRvHashTagList.setAdapter(mAdapter);
        mAdapter.setLoadMoreView();
        // The listener is attached to the list, and reaching the footer calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvHashTagList);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setPtrHandler(this);
        mRvHashTagList.addOnScrollListener(mScrollListener);
        // The first page is requested before the service is bound, so rows can appear while
        // mMediaPlayHelper is still null.
        getData();
        initMusicService();

        // Relies on the arguments set in newInstance; if the key is absent, refresh defaults to
        // enabled.
        boolean refreshEnable = getArguments().getBoolean("refresh_enable", true);
        mRefreshView.setEnabled(refreshEnable);
    }

    @Override
    public void onDestroy() {
        // Pairs with the bindService call made in initMusicService during afterBind.
        getActivity().unbindService(serviceConnection);
        super.onDestroy();
    }

    private void initMusicService() {
        Intent mIntent = new Intent(getActivity(), MusicService.class);
        // The service is started as well as bound, so it keeps running after this fragment
        // unbinds.
        getActivity().startService(mIntent);
        getActivity().bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 从接口获取最新数据
     */
    private void refresh() {
        // isRefresh makes the next successful response clear the adapter before adding rows, and
        // clearing isBottom lets paging continue. Media is stopped before the fetch.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        MediaControlBroadCast.stopMedia(getActivity());
        getData();
    }

    /**
     * 获取标签详情
     */
    private void getData() {
        // Page and limit are sent as strings, and the "r" extra comes from the activity intent,
        // together with the first and last card ids of the last loaded page.
        HomeApi.getInstance().getHashFeedWithOrder(getActivity(), mTag, String.valueOf(mState.page), String.valueOf(mState.limit), sortOrder, getActivity().getIntent().getStringExtra("r"), getArguments().getString("scheme"), mState.firstId, mState.lastId, getArguments().getBundle("bundle"), new RequestListener<FeedModel>() {
            @Override
            public void success(FeedModel result) {
                if (null != result) {
                    // The r from the server is kept for detail launches and statistics and is also
                    // handed to the adapter.
                    mR = result.r;
                    mAdapter.setR(mR);
                    if (mState.isRefresh) {
                        mState.isRefresh = false;
                        // Clearing happens only once a response arrives, so a failed refresh
                        // leaves the old rows on screen.
                        mAdapter.setNewData(null);
                    }

                    if (result.data != null && result.data.datas != null && result.data.datas.size() > 0) {
                        final List<FeedItem> feedItems = result.data.datas;
                        // The first and last cardId of this page are stored in mState and sent
                        // with the next request.
                        if (feedItems != null) {//记录本页首尾的cardId，用于分页请求
                            if (feedItems.size() > 0) {
                                if (feedItems.get(0) != null) {
                                    mState.firstId = feedItems.get(0).cardId;
                                }
                                if (feedItems.get(feedItems.size() - 1) != null) {
                                    mState.lastId = feedItems.get(feedItems.size() - 1).cardId;
                                }
                            }
                        }
                        mAdapter.addData(feedItems);
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page marks the bottom only when rows already exist; an empty
                        // first page just leaves the list empty and shows the error view.
                        int count = mAdapter.getItemCount();
                        if (count > 0) {
                            mState.isBottom = true;
                            mAdapter.loadMoreEnd();
                        }
                    }
                    //没有数据时显示空页面
                    if (mAdapter.getData().isEmpty()) {
                        feedEmpty.setVisibility(View.VISIBLE);
                    } else {
                        feedEmpty.setVisibility(View.GONE);
                    }
                }
                // Runs even when result is null, so the pull-to-refresh header always finishes.
                finishRequest();
            }

            @Override
            public void error(String error) {
                failRequest();
            }

            @Override
            public void statsError(FeedModel result) {
                // Handled like a network error, then the server's message is shown if it has one.
                failRequest();
                if (result!=null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the pull-to-refresh library's default check on whether the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    private void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    private void failRequest() {
        // For example, if loading page 3 fails, page goes back to 2 and the adapter shows the
        // failure, so the next load-more asks for page 3 again; a failed refresh or page-1 load
        // leaves page unchanged.
        if (!mState.isRefresh && mState.page > 1) {
            mState.page--;
            mAdapter.loadMoreFail();
        }
        mState.isRefresh = false;
        finishRequest();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Once the bottom is reached, load-more is switched off instead of sending another
        // request.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getData();
        }
    }

    /**
     * 子view点击事件
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns false on every path.
        if (adapter == null || view == null)
            return false;
        final FeedItem feedItem = (FeedItem) adapter.getItem(position);
        if (feedItem == null) {
            return false;
        }
        final String coverUrl = feedItem.coverUrl; //封面图片
        final String shareUrl = feedItem.shareUrl; //分享跳转地址
        final WorkItem works = feedItem.works;//视频本身
        final UserItem user = feedItem.user;//用户本身
        //对应点击事件
        if (view.getId() == R.id.iv_share_short_video) { //分享
            shareWorks(works, user, shareUrl);
        } else if (view.getId() == R.id.iv_full_screen) { //全屏
            // Passes the service's current video size. isToFull is set only when the work converts
            // to a SongModel.
            SongModel songModel = MusicTools.changeModel(feedItem.works);
            if (null != songModel) {
                isToFull = true;
                FullVideoActivity.launch(getActivity(), songModel, musicService.getVideoWidth(), musicService.getVideoHeight());
            }
        } else if (view.getId() == R.id.btn_play) {//播放
            // STOP: stop the helper, reset the first row not in STOP, then mark this row PLAYING.
            // The reset comes first, so the newly playing row is not picked up. After that the
            // adapter is handed to the helper and the song info is broadcast.
            mAdapter.setPosition(position);
            if (feedItem.mPlayState == FeedShortVideoEntity.PlayState.STOP) {
                if (null!= musicService) {
                    mMediaPlayHelper.stop();
                    stopPlayingVideo();
                }
                mAdapter.toggleState(feedItem.mPlayState = FeedShortVideoEntity.PlayState.PLAYING);
                if (null != mMediaPlayHelper) {
                    mMediaPlayHelper.setEntity(mAdapter);
                    SongModel songModel = MusicTools.changeModel(feedItem.works);
                    MediaControlBroadCast.postInfoToView(getActivity(), songModel, false);
                }
            } else if (feedItem.mPlayState == FeedShortVideoEntity.PlayState.SHOW_INFO) {
                mAdapter.toggleState(feedItem.mPlayState = FeedShortVideoEntity.PlayState.PAUSE);
                if (null != mMediaPlayHelper) {
                    mMediaPlayHelper.pause();
                }
                if (mAdapter.getHandler().hasMessages(109)) {//在这里取消掉自动隐藏的任务
                    mAdapter.getHandler().removeMessages(109);
                }
            } else if (feedItem.mPlayState == FeedShortVideoEntity.PlayState.PAUSE) {
                // PAUSE goes back to PLAYING and the helper restarts.
                mAdapter.toggleState(feedItem.mPlayState = FeedShortVideoEntity.PlayState.PLAYING);
                if (null != mMediaPlayHelper) {
                    mMediaPlayHelper.restart();
                }
            }
        } else if (view.getId() == R.id.video_view || view.getId() == R.id.iv_short_video_cover) {

            // A tap on the video or cover opens the detail page for a stopped row. PLAYING
            // switches to SHOW_INFO and posts message 109 to the adapter's handler after 2500 ms.
            // Any other state goes back to PLAYING and cancels that message.
            if (feedItem.mPlayState == FeedShortVideoEntity.PlayState.STOP) {
                VarietyDetailActivity.launch(getActivity(), feedItem.works.id, mR);
            } else if (feedItem.mPlayState == FeedShortVideoEntity.PlayState.PLAYING) {
                mAdapter.toggleState(feedItem.mPlayState = FeedShortVideoEntity.PlayState.SHOW_INFO);
                mAdapter.getHandler().sendEmptyMessageDelayed(109, 2500);//触发隐藏信息的处理
            } else {
                mAdapter.toggleState(feedItem.mPlayState = FeedShortVideoEntity.PlayState.PLAYING);
                if (mAdapter.getHandler().hasMessages(109)) {
                    mAdapter.getHandler().removeMessages(109);
                }
            }
        } else if (view.getId() == R.id.tv_focus) { // 关注，直接将状态设置给user的属性
            // Following runs only after login, and only when the user has a follow status. The
            // result is written into the item, and the row at the position captured at click time
            // is redrawn.
            LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    if (user != null && !TextUtils.isEmpty(user.followStatus)) {
                        FollowHelper.follow((BaseActivity) getActivity(), user.id, user.followStatus, new FollowHelper.FollowStatusListener() {
                            @Override
                            public void onFollowStart() {
                            }

                            @Override
                            public void onFollowEnd(String followStatus) {
                                feedItem.user.followStatus = followStatus;
                                mAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                }
            });
        }
        return false;
    }

    /**
     * Only the first row not in STOP is set to STOP and redrawn, then the loop ends.
     */
    private void stopPlayingVideo() {
        if (null != mAdapter && null != mAdapter.getData() && mAdapter.getData().size() > 0) {
            //停止第一条不处于停止状态的短视频
            List<FeedItem> feedItemList = mAdapter.getData();
            for (int i = 0; i < feedItemList.size(); i++) {
                FeedItem item = feedItemList.get(i);
                if (item.mPlayState != FeedShortVideoEntity.PlayState.STOP) {
                    item.mPlayState = FeedShortVideoEntity.PlayState.STOP;
                    if (null != mAdapter) {
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    private void shareWorks(WorkItem works, UserItem user, String shareUrl) {
        // The dialog is created once and reused; share mode 0 is set only at creation, while each
        // call replaces the share parameters.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setShareMode(0);
        }
        shareDialog.setBundle(ShareParamUtil.makeWorkDetalShareParam(user, works, shareUrl));
        shareDialog.show(getFragmentManager(), "circle_share");
    }

    /**
     * 话题二级页面点击item跳转到３级页面，并上报点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || view == null)
            return;
        FeedItem feedItem = (FeedItem) adapter.getItem(position);
        if (feedItem == null) {
            return;
        }
        // Opens the detail page, then posts feed_card_on_entry with the work id, r, the current
        // user id, the row position and an empty string.
        VarietyDetailActivity.launch(getActivity(), feedItem.works.id, mR);
        StatisticsEvent.postEvent(getActivity(), "feed_card_on_entry", StatisticsParams.feedCardEntryParams(feedItem.works.id, mR, TalbeBexSharedPrefrence.getUserId(getActivity()), position, ""));

    }

    /**
     * While the helper is playing, this stops playback once the playing row leaves the visible
     * range. For example, with the video playing at position 4 and rows 6 to 10 visible, 6 > 4
     * marks the row STOP and stops the helper.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            recyclerView.getAdapter().getItemCount();
            int firstPos = mManager.findFirstVisibleItemPosition();
            int lastPos = mManager.findLastVisibleItemPosition();
            //正在播放的视频滑出屏幕时停止播放
            if (null != mAdapter && null != mMediaPlayHelper && mMediaPlayHelper.isPlaying() && null != mMediaPlayHelper.getFsvEntity() && null != mMediaPlayHelper.getFsvEntity().mVideoView) {
                int position = mMediaPlayHelper.getFsvEntity().getPosition();
                if (firstPos > position || lastPos < position) {
                    mMediaPlayHelper.getFsvEntity().toggleState(mMediaPlayHelper.getFsvEntity().getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.STOP);
                    mMediaPlayHelper.mediaStop();
                    mMediaPlayHelper.stop();
                }
            }
        }
    };


    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder musicBinder = (MusicService.MusicBinder) service;
            // mMediaPlayHelper is created only when the binder returns a service. On disconnect
            // only musicService is cleared and the helper is kept.
            musicService = musicBinder.getService();
            if (musicService != null) {
                mMediaPlayHelper = new HashTagFeedMediaPlayHelper(getActivity(), musicService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Coming back clears the full-screen flag. If the helper still holds an entity, message 1
        // is sent 700 ms later so handleMessage resets the media and button state.
        isToFull = false;
        if (null != mMediaPlayHelper && null != mMediaPlayHelper.getFsvEntity()) {
            mHandler.sendEmptyMessageDelayed(1, 700);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going to full screen keeps the video playing, and any other pause stops it.
        if (!isToFull) pauseShortVideo();
    }

    private void pauseShortVideo() {
        if (null != mMediaPlayHelper && null != mMediaPlayHelper.getFsvEntity() && null != mMediaPlayHelper.getFsvEntity().mVideoView) {
            // Marks the active row STOP and stops the helper, instead of leaving it in PAUSE.
            mMediaPlayHelper.getFsvEntity().toggleState(mMediaPlayHelper.getFsvEntity().getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.STOP);
            mMediaPlayHelper.mediaStop();
            mMediaPlayHelper.stop();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1, sent from onResume, is handled, and the message is never marked as
        // consumed.
        if (msg.what == 1) {
            mMediaPlayHelper.resetMediaAndBtnState();
        }
        return false;
    }

    @Override
    public void out() {
        pauseShortVideo();
    }
}
