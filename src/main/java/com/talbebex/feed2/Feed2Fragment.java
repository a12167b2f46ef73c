/*
 * Shows a paged, two-column feed: a pull-to-refresh sends a first request by scheme, and the
 * components it returns are flattened into FeedItem rows. Scrolling near the end then pages more
 * rows from the api of the last component that declared one. The data list, the RequestState
 * cursor (page, firstId, lastId), liveType and mFeedScheme/mComponentType are written by the
 * response handlers and read by the next request and by the click, span and decoration callbacks.
 * Inline short-video playback goes through a FeedMediaPlayHelper that exists only after the bound
 * MusicService connects; lifecycle, scroll and EventBus hooks stop or reset it. Taps open profile,
 * detail, live-room or full-screen screens, with login and phone-permission gates for live rooms,
 * and post statistics events.
 */
package com.talbebex.feed2;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.FullVideoActivity;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.base.service.MusicService;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.feed2.entity.FeedShortVideoEntity;
import com.talbebex.feed2.model.Feed2Component;
import com.talbebex.feed2.model.Feed2Model;
import com.talbebex.feed2.video.FeedMediaPlayHelper;
import com.talbebex.home.HomeApi;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.live.LiveRoomActivity;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.NetDBCacheManager;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DialogUtils;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing Handler.Callback lets mHandler deliver its delayed message 1 to handleMessage, on
 * the looper of the thread that built the fragment.
 */
public class Feed2Fragment extends BaseFragment implements Handler.Callback {

    /**
     * These three fields are filled by Feed2Fragment$$ViewBinder and nulled on unbind, so code
     * that can run after the view is gone must check them for null.
     */
    @Bind(R.id.feed_error_view)
    TextView errorView;
    @Bind(R.id.feed_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.feed_refresh_view)
    TalbeBexRefreshLayout refreshView;

    /**
     * mR goes out with every request and navigation call, and each load-more response replaces it
     * with its own r value.
     */
    private String mR;
    private boolean mRefreshEnable;
    /**
     * mScheme keys the first-page request and its cache entry. mFeedScheme is the api of the
     * latest component that had one; while it is empty, no further pages are requested.
     */
    private String mScheme;
    private String mFeedScheme;
    /**
     * mComponentType and mHasHead come from the same component as mFeedScheme. They decide how
     * load-more items are retyped and laid out, and whether refresh stops media.
     */
    private String mComponentType;
    private String mHasHead;

    private GridLayoutManager layoutManager;
    /**
     * Holds the paging cursor and request flags. refresh resets it, and each successful page
     * advances page and, for component type "6", firstId and lastId.
     */
    private RequestState mState = new RequestState();

    /**
     * The same list is handed to Feed2Adapter. The click, span-size and decoration callbacks index
     * into it by adapter position.
     */
    private List<FeedItem> data = new ArrayList<>();
    private Feed2Adapter adapter;
    private Handler mHandler = new Handler(this);
    private FeedMediaPlayHelper mediaPlayHelper;
    private MusicService musicService;
    /**
     * Set just before leaving for a screen that should keep the short video playing, so onPause
     * skips pauseShortVideo. onResume clears it.
     */
    private boolean isToFull = false;
    private String[] mPhoneState = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Sent with load-more requests. Each component or response that carries a non-empty liveType
     * overwrites it, and refresh clears it.
     */
    private String liveType = "";
    /**
     * mLiveId, coverUrl and pullUrl are stored in fields because the live room opens later, from
     * mListener.success, which only receives a request code.
     */
    private String mLiveId;
    private String coverUrl;
    private String pullUrl;
    private ShareDialog shareDialog;

    /**
     * The three bundle keys written here are read back in onCreate; refresh and entry read
     * "feed2_scheme" again from the arguments.
     */
    public static Feed2Fragment newInstance(String schema, String r, boolean canRefresh) {
        Feed2Fragment instance = new Feed2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("feed2_r", r);
        bundle.putString("feed2_scheme", schema);
        bundle.putBoolean("feed2_refresh_enable", canRefresh);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mR and mScheme stay null and refresh stays disabled, since
        // mRefreshEnable defaults to false.
        if (getArguments() != null) {
            mR = getArguments().getString("feed2_r");
            mScheme = getArguments().getString("feed2_scheme");
            mRefreshEnable = getArguments().getBoolean("feed2_refresh_enable");
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_feed2;
    }

    @Override
    public void afterBind() {
        // Unregistered in onDestroy. afterBind runs again when a pager recreates the view, and
        // EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The service binding starts first, but mediaPlayHelper stays null until
        // onServiceConnected runs. Until then, play taps are ignored and musicService checks fail.
        initMusicService();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // This pairs with bindService in initMusicService, so the fragment does not keep the
        // service connection past its own life.
        getActivity().unbindService(serviceConnection);
        // This drops any pending reset from onResume, so handleMessage cannot run after the
        // fragment is destroyed.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Marks the first short-video row that is not STOP as STOP and redraws only that row, then
     * returns as soon as one row has been redrawn. When adapter is null, every matching row is
     * marked but none is redrawn.
     */
    private void stopPlayingVideo() {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                FeedItem item = data.get(i);
                if (item.type == Feed2Type.TYPE_SHORT_VIDEO.type && item.mPlayState !=
                        FeedShortVideoEntity.PlayState.STOP) {
                    item.mPlayState = FeedShortVideoEntity.PlayState.STOP;
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    private void initMusicService() {
        Intent mIntent = new Intent(getActivity(), MusicService.class);
        getActivity().startService(mIntent);
        getActivity().bindService(mIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Wires the adapter callbacks, the two-column grid, item spacing, load-more scrolling and
     * pull-to-refresh. It then schedules the first load via autoRefresh, which ends up in refresh
     * through MyPtrHandler.
     */
    private void initRecyclerView() {

        adapter = new Feed2Adapter((BaseActivity) getActivity(), data);
        adapter.setR(mR);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.tv_nickname:
                    case R.id.riv_user_head:

                        // The tap counts only when the row carries a user id; mR goes along as "r"
                        // in the profile bundle.
                        if (!TextUtils.isEmpty(data.get(position).user_id)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", data.get(position).user_id);
                            bundle.putString("r", mR);
                            ProfileActivity.launch(getActivity(), bundle);
                        }

                        break;
                    // The play button steps the row through a small state machine: STOP becomes
                    // PLAYING, SHOW_INFO becomes PAUSE, and PAUSE becomes PLAYING. A row already
                    // PLAYING is left unchanged. The view's tag must hold the row's
                    // FeedShortVideoEntity, or nothing happens.
                    case R.id.btn_play:
                        if (mediaPlayHelper != null && data.get(position) != null) {
                            if (data.get(position).type == Feed2Type.TYPE_SHORT_VIDEO.type) {
                                FeedItem item = data.get(position);
                                if (view.getTag() != null && view.getTag() instanceof FeedShortVideoEntity) {
                                    FeedShortVideoEntity fsvEntity = ((FeedShortVideoEntity) view.getTag());

                                    // stopPlayingVideo runs while this row is still STOP, so the
                                    // loop skips it and stops whichever other row was playing.
                                    // Setting PLAYING first would make it stop this row instead.
                                    if (item.mPlayState == FeedShortVideoEntity.PlayState.STOP) {
                                        if (musicService != null) {
                                            mediaPlayHelper.stop();
                                            stopPlayingVideo();
                                        }
                                        item.mPlayState = FeedShortVideoEntity.PlayState.PLAYING;
                                        fsvEntity.toggleState(FeedShortVideoEntity.PlayState.PLAYING);
                                        if (mediaPlayHelper != null) {
                                            // Handing the entity to the helper makes it the
                                            // playback target; pauseShortVideo and the scroll
                                            // listener later find the row through getFsvEntity.
                                            mediaPlayHelper.setEntity(fsvEntity);
                                            SongModel song = MusicTools.changeModel(item.works);
                                            MediaControlBroadCast.postInfoToView(getActivity(), song, false);
                                        }

                                    } else if (item.mPlayState == FeedShortVideoEntity.PlayState.SHOW_INFO) {

                                        item.mPlayState = FeedShortVideoEntity.PlayState.PAUSE;
                                        fsvEntity.toggleState(FeedShortVideoEntity.PlayState.PAUSE);
                                        if (mediaPlayHelper != null) {
                                            mediaPlayHelper.pause();
                                        }

                                        // Clearing the entity's pending message 109 keeps a queued
                                        // callback from acting after the pause.
                                        if (fsvEntity.getHandler().hasMessages(109)) {
                                            fsvEntity.getHandler().removeMessages(109);
                                        }

                                    } else if (item.mPlayState == FeedShortVideoEntity.PlayState.PAUSE) {
                                        item.mPlayState = FeedShortVideoEntity.PlayState.PLAYING;
                                        fsvEntity.toggleState(FeedShortVideoEntity.PlayState.PLAYING);

                                        if (mediaPlayHelper != null) {
                                            mediaPlayHelper.restart();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.iv_share_short_video:

                        FeedItem feedItem = data.get(position);
                        if (feedItem != null && feedItem.type == Feed2Type.TYPE_SHORT_VIDEO.type) {
                            // This reads feedItem.works.shareUrl directly, so a short-video row
                            // needs a non-null works here.
                            showShareShortVideoDialog(feedItem.works, feedItem.user, feedItem.works.shareUrl);
                        }


                        break;
                    case R.id.iv_full_screen:

                        if (data != null && data.get(position) != null) {
                            FeedItem feedItem1 = data.get(position);

                            SongModel song = MusicTools.changeModel(feedItem1.works);

                            if (song != null && musicService != null) {
                                // Full screen needs both a song model built from works and a
                                // connected service, whose current video size is passed on.
                                // isToFull keeps onPause from stopping playback on the way out.
                                isToFull = true;
                                FullVideoActivity.launch(getActivity(), song, musicService.getVideoWidth(), musicService.getVideoHeight());
                            }
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Routes the tap by the row's display type. Rows retyped in executeFeed2Data keep
                // their original type in mType, which decides live versus works for recommend and
                // ranking rows.
                final FeedItem item = data.get(position);
                if (item.type == Feed2Type.TYPE_FEED2_TITLE.type) {

                    SchemaFilterUtils.filtUrl(getActivity(), item.scheme, mR);
                    eventClick(item.id, position);

                } else if (item.type == Feed2Type.TYPE_RECOMMEND.type) {

                    // A recommend row that was a live card opens as a replay when it has a
                    // worksId. Otherwise the live room opens only after login, and its statistics
                    // event is posted from the same callback.
                    if (item.mType == Feed2Type.TYPE_LIVE.type && item.live != null) {

                        if (!TextUtils.isEmpty(item.live.worksId)) {
                            VarietyDetailActivity.launch(getActivity(), item.live.worksId, mR);
                            StatisticsEvent.postEvent(getActivity(), "playback",
                                    StatisticsParams.playBackParam(TalbeBexSharedPrefrence
                                            .getUserId(getActivity()), item.live.worksId));

                        } else {
                            LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                                @Override
                                public void afterLogin() {
                                    LiveRoomActivity.launch(getActivity(), item.live.id, mR);
                                    StatisticsEvent.postEvent(getActivity(), "enter_live_room",
                                            StatisticsParams.playBackParam(TalbeBexSharedPrefrence
                                                    .getUserId(getActivity()), item.live.id));
                                }
                            });
                        }
                    } else if (item.works != null) {
                        VarietyDetailActivity.launch(getActivity(), item.works.id, mR);
                        eventClick(item.works.id, position);
                    }

                } else if (item.type == Feed2Type.TYPE_RANKING.type) {

                    if (item.mType == Feed2Type.TYPE_LIVE.type && item.live != null) {
                        // The click statistic is posted right away, while the room itself opens
                        // only once the login callback runs.
                        LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                            @Override
                            public void afterLogin() {
                                LiveRoomActivity.launch(getActivity(), item.live.id, mR);
                            }
                        });
                        eventClick(item.live.id, position);
                    } else if (item.works != null) {
                        VarietyDetailActivity.launch(getActivity(), item.works.id, mR);
                        eventClick(item.works.id, position);
                    }

                } else if (item.type == Feed2Type.TYPE_VARIETY.type && item.works != null) {

                    VarietyDetailActivity.launch(getActivity(), item.works.id, mR);
                    eventClick(item.works.id, position);

                } else if (item.type == Feed2Type.TYPE_SHORT_VIDEO.type && item.works != null) {

                    // Short and micro video rows open the detail screen with isToFull set, so any
                    // inline playback is not paused by onPause.
                    isToFull = true;
                    VarietyDetailActivity.launch(getActivity(), item.works.id, mR);
                    eventClick(item.works.id, position);

                } else if (item.type == Feed2Type.TYPE_MICRO_VIDEO.type && item.works != null) {

                    isToFull = true;
                    VarietyDetailActivity.launch(getActivity(), item.works.id, mR);
                    eventClick(item.works.id, position);

                } else if (item.type == Feed2Type.TYPE_LIVE.type && item.live != null) {

                    // A live card whose status equals "2" and that has a worksId opens as
                    // playback. Any other live card goes through login and then the phone-state
                    // permission check before the room opens.
                    if (TextUtils.equals(item.live.status, "2") && !TextUtils.isEmpty(item.live.worksId)) {
                        VarietyDetailActivity.launch(getActivity(), item.live.worksId, mR);
                        StatisticsEvent.postEvent(getActivity(), "playback",
                                StatisticsParams.playBackParam(TalbeBexSharedPrefrence.getUserId(getActivity()),
                                        item.live.worksId));
                    } else {
                        mLiveId = item.live.id;
                        coverUrl = item.live.cover;
                        pullUrl = item.live.pull_stream_flv_url;
                        LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                            @Override
                            public void afterLogin() {
                                checkPermissions(mPhoneState, 0, mListener);
                            }
                        });
                    }
                }
            }
        });
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The grid has two spans, so a span of 1 fills half a row. For example, an item
                // with span 1 shares its row, while a null item or an empty list returns 2 and
                // fills the row.
                return data != null && data.size() > 0 && data.get(i) != null ? data.get(i).span :
                        2;
            }
        });

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own
        // size, so it can skip a full relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // getChildAdapterPosition can return -1, and the adapter may show views past the
                // data list, so out-of-range positions get no offsets.
                if (data == null || data.size() == 0) return;

                int pos = parent.getChildAdapterPosition(view);
                if (pos < 0 || pos >= data.size()) return;

                FeedItem item = data.get(pos);
                if (item == null) return;

                // Every row gets a 2dp bottom gap. A cell with position -1 gets 1dp on its right
                // and a cell with position 1 gets 1dp on its left, so the two half-width cells end
                // up 2dp apart.
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 2);
                if (item.position == -1) {
                    outRect.right = DisplayUtil.dipToPixels(getActivity(), 1f);
                } else if (item.position == 1) {
                    outRect.left = DisplayUtil.dipToPixels(getActivity(), 1f);
                } else {
                    outRect.right = 0;
                    outRect.left = 0;
                }
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        // Pull-to-refresh can be disabled by the constructor flag, but the delayed autoRefresh
        // below still triggers the first load.
        refreshView.setEnabled(mRefreshEnable);
        refreshView.setPtrHandler(new MyPtrHandler());
        // The 300 ms delay gives the layout time to attach before the refresh starts. The null
        // check covers a view that was unbound in the meantime.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshView != null) {
                    refreshView.autoRefresh();
                }
            }
        }, 300);

        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Restarts the feed from page 1. isRefresh makes the next first-page result clear the data
     * list before adding rows. mComponentType still holds the previous load's value here, so type
     * "4" stops media left from the old content.
     */
    private void refresh() {

        if (TextUtils.equals("4", mComponentType)) {
            MediaControlBroadCast.stopMedia(getActivity());
        }
        adapter.clearTempUserStatus();
        adapter.setLoadingState();
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        // lastId "" and firstId "0" are the starting cursor values; component type "6" results
        // overwrite them with card ids.
        mState.lastId = "";
        mState.firstId = "0";
        liveType = "";
        getFeed2Data();

        if (adapter != null) {
            // The refresh statistic uses the adapter's current r, which the latest load-more
            // response may have changed from the argument value.
            StatisticsEvent.postEvent(getActivity(), "index_tab_refresh", StatisticsParams
                    .tabClick(adapter.getR(), TalbeBexSharedPrefrence.getUserId(getActivity()),
                            getArguments().getString("feed2_scheme")));
        }
    }

    /**
     * Clears the in-flight flag and ends the pull animation. refreshView may already be null here
     * because of unbind.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        if (refreshView != null) {
            refreshView.refreshComplete();
        }
    }

    private void getFeed2Data() {
        HomeApi.getInstance().getFeed2Msg(getActivity(), mScheme, mR, new RequestListener<Feed2Model>() {
            @Override
            public void success(Feed2Model result) {
                // Only a result with data is cached as JSON under mScheme. executeFeed2Data still
                // runs either way and ignores a null result or null data.
                finishRequest();

                if (result != null && result.data != null) {
                    setNetCache(mScheme, TalbeBexApplicationLike.getInstanceLike().getGson()
                            .toJson(result));
                }
                executeFeed2Data(result);
            }

            @Override
            public void error(String error) {
                finishRequest();

                // On failure, a cached model for mScheme, if present, is shown instead, and the
                // network toast appears only when there is no cache.
                if (!useCacheMsg()) {
                    showShortToast(R.string.chack_net);
                }
            }

            @Override
            public void statsError(Feed2Model result) {
                finishRequest();
                if (!useCacheMsg()) {
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }

    private boolean useCacheMsg() {

        // Rebuilds the last cached first-page model and feeds it through the same executeFeed2Data
        // path as a live result. It returns whether a non-empty cache string was found.
        String model = NetDBCacheManager.getCacheModel(mScheme);
        if (!TextUtils.isEmpty(model)) {
            Feed2Model result = TalbeBexApplicationLike.getInstanceLike().getGson()
                    .fromJsonWithNoException(model, Feed2Model.class);
            executeFeed2Data(result);
            return true;
        }
        return false;
    }

    private void getFeed2MoreData() {

        // No request goes out until some component has supplied an api, and checkRequestOver must
        // also accept the current state.
        if (!TextUtils.isEmpty(mFeedScheme) && checkRequestOver(mState)) {
            HomeApi.getInstance().getFeedMsg(getActivity(), mFeedScheme, limit, String
                    .valueOf(mState.page), mState.firstId, mState.lastId, mR, liveType,
                    new RequestListener<FeedModel>() {
                        @Override
                        public void success(FeedModel result) {
                            finishRequest();
                            executeFeedMoreData(result);
                        }

                        @Override
                        public void error(String error) {
                            showShortToast(R.string.chack_net);
                            finishRequest();
                        }

                        @Override
                        public void statsError(FeedModel result) {
                            finishRequest();
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                        }
                    });
        }
    }

    /**
     * Flattens the components of a first-page result into display rows. Titles become title rows,
     * items are retyped per component type and given grid spans and cell sides, and paging fields
     * are taken from the components. On a refresh result the list is reset to a single load-more
     * row first.
     */
    private void executeFeed2Data(Feed2Model result) {


        if (result != null) {

            if (result.data != null) {

                // Only the first result after refresh clears the list, so cache and network
                // results arriving later in the same cycle append instead of replacing.
                if (mState.isRefresh) {
                    mState.isRefresh = false;
                    data.clear();

                    FeedItem footer = new FeedItem();
                    footer.type = Feed2Type.TYPE_LOAD_MORE.type;
                    data.add(footer);
                    adapter.notifyDataSetChanged();
                }

                List<Feed2Component> components = result.data.components;

                if (components != null && components.size() > 0) {

                    List<FeedItem> mData = new ArrayList<>();

                    for (Feed2Component component : components) {

                        // When several components carry these values, the last one wins, for both
                        // liveType and the paging fields below.
                        if (component != null && !TextUtils.isEmpty(component.liveType)) {
                            liveType = component.liveType;
                        }

                        // mComponentType is set before this component's items are processed, so
                        // the "3" and "6" checks below use this component's own type when it has
                        // an api.
                        if (!TextUtils.isEmpty(component.api)) {
                            mFeedScheme = component.api;
                            mComponentType = component.type;
                            mHasHead = component.hasHead;
                        }



                        // For type "6" the cursor spans this component's cards: firstId is the
                        // first item's live cardId and lastId is the last one's. Items without
                        // live leave the old value.
                        if (TextUtils.equals(component.type, "6") && component.items != null && !component.items.isEmpty()) {
                            if (component.items.get(0).live != null) {
                                mState.firstId = component.items.get(0).live.cardId;
                            }
                            if (component.items.get(component.items.size() - 1).live != null) {
                                mState.lastId = component.items.get(component.items.size() - 1).live.cardId;
                            }
                        }


                        String showTitle = component.showTitle;
                        // A title row is added only when showTitle equals "1", and it keeps the
                        // component's scheme for the title tap.
                        if (!TextUtils.isEmpty(showTitle) && TextUtils.equals("1", showTitle)) {
                            FeedItem itemTitle = new FeedItem();
                            itemTitle.type = Feed2Type.TYPE_FEED2_TITLE.type;
                            itemTitle.title = component.title;
                            itemTitle.scheme = component.scheme;
                            mData.add(itemTitle);
                        }
                        if (component.items != null && component.items.size() > 0) {
                            String type = component.type;
                            String hasHead = component.hasHead;
                            if (!TextUtils.isEmpty(type)) {

                                int size = component.items.size();
                                boolean showHeadPic = false;

                                // With hasHead "1", item 0 keeps the span and position it arrived
                                // with, and the half-width pairs start from item 1.
                                if (!TextUtils.isEmpty(hasHead) && TextUtils.equals("1", hasHead)) {
                                    showHeadPic = true;
                                } else {
                                    showHeadPic = false;
                                }

                                for (int i = 0; i < size; i++) {
                                    FeedItem item = component.items.get(i);
                                    // Banners keep their type. In components "1" or "2", short,
                                    // micro and live items become recommend rows; in "5", every
                                    // other item becomes a micro-video row. Either way, mType
                                    // keeps the original type.
                                    if (item.type != Feed2Type.TYPE_BANNER.type) {
                                        if (TextUtils.equals(type, "1") || TextUtils.equals(type,
                                                "2")) {
                                            if (item.type == Feed2Type.TYPE_SHORT_VIDEO.type
                                                    || item.type == Feed2Type.TYPE_MICRO_VIDEO
                                                    .type || item.type == Feed2Type.TYPE_LIVE
                                                    .type) {
                                                item.mType = item.type;
                                                item.type = Feed2Type.TYPE_RECOMMEND.type;
                                            }
                                        } else if (TextUtils.equals(type, "5")) {
                                            item.mType = item.type;
                                            item.type = Feed2Type.TYPE_MICRO_VIDEO.type;
                                        }

                                    }

                                    // This checks mComponentType, the type of the latest component
                                    // with an api, rather than this component's own type. Every
                                    // item, banners included, is retyped as ranking.
                                    if (TextUtils.equals("3", mComponentType)) {
                                        item.mType = item.type;
                                        item.type = Feed2Type.TYPE_RANKING.type;
                                    }

                                    // For types "1" and "5", the item's index picks the cell side.
                                    // Without a head, i=0, 1, 2 get positions -1, 1, -1. With a
                                    // head, i=1, 2, 3 get -1, 1, -1 and item 0 is left as it came.
                                    if (TextUtils.equals("1", type) || TextUtils.equals("5", type)) {
                                        if (i == 0) {

                                            if (!showHeadPic) {
                                                item.span = 1;
                                                item.position = i % 2 == 0 ? -1 : 1;
                                            }

                                        } else {

                                            if (showHeadPic) {
                                                item.span = 1;
                                                item.position = i % 2 == 0 ? 1 : -1;
                                            } else {
                                                item.span = 1;
                                                item.position = i % 2 == 0 ? -1 : 1;
                                            }
                                        }


                                    }
                                    // Under component type "6", every non-banner item becomes a
                                    // live row, even when an earlier branch had retyped it.
                                    if (TextUtils.equals(mComponentType, "6") && item.type != Feed2Type.TYPE_BANNER.type) {
                                        item.type = Feed2Type.TYPE_LIVE.type;
                                    }
                                    mData.add(item);
                                }
                            }
                        } else {
                            // A component without items triggers a load-more request straight
                            // away, from its api if that has been set.
                            getFeed2MoreData();
                        }
                    }
                    // After the first page, page goes from 1 to 2, so the next load-more asks for
                    // page 2. When no component supplied an api, the list is marked as complete.
                    mState.page++;
                    adapter.addData(mData);
                    if (TextUtils.isEmpty(mFeedScheme)) {
                        adapter.setNoMoreState();
                    }
                }
            }
        }
    }

    /**
     * Appends one load-more page. It updates liveType, r and the type "6" cursor, retypes items by
     * mComponentType as the first page did, and continues the two-column sides from the last row
     * shown. An empty page marks the list as complete.
     */
    private void executeFeedMoreData(FeedModel result) {
        if (result != null) {

            if (result.data != null && !TextUtils.isEmpty(result.data.liveType)) {
                liveType = result.data.liveType;
            }
            // From here on, requests, navigation and statistics use the r of this response.
            mR = result.r;
            adapter.setR(result.r);
            if (result.data != null && result.data.datas != null && result.data.datas.size() >
                    0) {
                // The type "6" cursor moves to this page's first and last live card ids, which the
                // next request sends.
                if (!TextUtils.isEmpty(mComponentType) && TextUtils.equals("6", mComponentType)) {
                    for (FeedItem item : result.data.datas) {
                        if (item.type != Feed2Type.TYPE_BANNER.type) {
                            item.type = Feed2Type.TYPE_LIVE.type;
                        }
                    }
                    if(result.data.datas.get(0).live != null){
                        mState.firstId = result.data.datas.get(0).live.cardId;
                    }
                    if(result.data.datas.get(result.data.datas.size() - 1).live != null){
                        mState.lastId = result.data.datas.get(result.data.datas.size() - 1).live.cardId;
                    }
                }
                // Unlike the first page, types "3" and "5" retype every item here, banners
                // included.
                if (!TextUtils.isEmpty(mComponentType) && TextUtils.equals("3", mComponentType)) {
                    for (FeedItem item : result.data.datas) {
                        item.mType = item.type;
                        item.type = Feed2Type.TYPE_RANKING.type;
                    }
                }

                if (!TextUtils.isEmpty(mComponentType) && TextUtils.equals("5", mComponentType)) {
                    for (FeedItem item : result.data.datas) {
                        item.mType = item.type;
                        item.type = Feed2Type.TYPE_MICRO_VIDEO.type;
                    }
                }

                if (TextUtils.equals(mComponentType, "1") || TextUtils.equals(mComponentType, "2")) {
                    for (FeedItem item : result.data.datas) {
                        if (item.type != Feed2Type.TYPE_BANNER.type) {
                            if (item.type == Feed2Type.TYPE_SHORT_VIDEO.type
                                    || item.type == Feed2Type.TYPE_MICRO_VIDEO.type || item
                                    .type == Feed2Type.TYPE_LIVE.type) {
                                item.mType = item.type;
                                item.type = Feed2Type.TYPE_RECOMMEND.type;
                            }
                        }
                    }
                }

                // New half-width cells continue from the last real row, skipping a trailing
                // load-more row. If that row is a left cell (-1), the new items start on the
                // right: i=0, 1, 2 get 1, -1, 1, which completes the open row.
                if (!TextUtils.isEmpty(mComponentType) && (TextUtils.equals("1", mComponentType)
                        || TextUtils.equals("5", mComponentType)) && data != null && data.size() > 1) {

                    FeedItem lastItem = data.get(data.size() - 1);
                    if(lastItem.type == Feed2Type.TYPE_LOAD_MORE.type){
                        lastItem = data.get(data.size() - 2);
                    }

                    if (lastItem.position == -1) {
                        for (int i = 0; i < result.data.datas.size(); i++) {

                            FeedItem item = result.data.datas.get(i);
                            if (item != null) {
                                item.span = 1;
                                item.position = i % 2 == 0 ? 1 : -1;
                            }
                        }

                    } else if (lastItem.position == 1 || lastItem.position == 0) {
                        for (int i = 0; i < result.data.datas.size(); i++) {

                            FeedItem item = result.data.datas.get(i);
                            if (item != null) {
                                item.span = 1;
                                item.position = i % 2 == 0 ? -1 : 1;
                            }
                        }
                    }
                }

                adapter.addData(result.data.datas);
                mState.page++;
            } else {
                // isBottom is set only when a page comes back with no items; refresh clears it.
                mState.isBottom = true;
                adapter.setNoMoreState();
            }
        }
    }

    private void showShareShortVideoDialog(WorkItem work, UserItem user, String shareUrl) {
        // One dialog is created lazily and reused; each call replaces its bundle with the share
        // parameters of the tapped work.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setShareMode(0);
        }
        shareDialog.setBundle(ShareParamUtil.makeWorkDetalShareParam(user, work, shareUrl));
        shareDialog.show(getFragmentManager(), "circle_share");
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The helper is built only when a service instance comes back. On disconnect,
            // musicService is cleared but mediaPlayHelper keeps its old reference.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) iBinder;
            musicService = binder.getService();
            if (musicService != null) {
                mediaPlayHelper = new FeedMediaPlayHelper(getActivity(), musicService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            musicService = null;
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Paging starts when the last visible row is within five of the end. For example, with
            // 20 items, reaching position 15 triggers getFeed2MoreData. This check runs on every
            // scroll event, so getFeed2MoreData relies on its own checks to avoid repeat requests.
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItemPosition >= totalItemCount - 5) {
                getFeed2MoreData();
            }

            if (adapter != null && mediaPlayHelper != null && mediaPlayHelper.isPlaying()
                    && mediaPlayHelper.getFsvEntity() != null &&
                    mediaPlayHelper.getFsvEntity().videoView != null) {
                int position = mediaPlayHelper.getFsvEntity().getPosition();
                // When the playing row scrolls fully out of the visible range, it is set to STOP
                // in both the data and the view, and the media is stopped.
                if (firstVisibleItem > position || lastVisibleItemPosition < position) {
                    mediaPlayHelper.getFsvEntity().getFeedItem().mPlayState = FeedShortVideoEntity
                            .PlayState.STOP;
                    mediaPlayHelper.getFsvEntity().toggleState(mediaPlayHelper.getFsvEntity()
                            .getFeedItem().mPlayState);
                    mediaPlayHelper.mediaStop();
                    mediaPlayHelper.stop();
                }
            }
        }
    };

    private class MyPtrHandler implements PtrHandler {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull is allowed only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refresh();
        }
    }

    /**
     * EventBus delivers this on the main thread; only "event_pause_short_video" is handled, and
     * any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (TextUtils.equals(action, "event_pause_short_video")) {
            pauseShortVideo();
        }
    }

    @Override
    public void entry() {

            // Posts the tab-click statistic with the adapter's current r; nothing happens before
            // initRecyclerView has created the adapter.
            if(adapter != null){
            StatisticsEvent.postEvent(getActivity(), "index_tab_onclick", StatisticsParams.
                    tabClick(adapter.getR(), TalbeBexSharedPrefrence.getUserId(getActivity()),
                    getArguments().getString("feed2_scheme")));
        }

    }

    @Override
    public void out() {
        // Leaving the tab always stops inline video, and the exit statistic reports the current
        // page counter.
        pauseShortVideo();

        if (mState != null && adapter != null) {
            StatisticsEvent.postEvent(getActivity(), "feed_on_out",
                    StatisticsParams.feedOut(adapter.getR(),mState.page));
        }
    }

    /**
     * Stops the helper's current row, if it still has a video view: it marks the row STOP, redraws
     * that row's controls and stops the media. The same steps run in the scroll listener.
     */
    private void pauseShortVideo() {

        if (mediaPlayHelper != null && mediaPlayHelper.getFsvEntity() != null &&
                mediaPlayHelper.getFsvEntity().videoView != null) {
            mediaPlayHelper.getFsvEntity().getFeedItem().mPlayState = FeedShortVideoEntity
                    .PlayState.STOP;
            mediaPlayHelper.getFsvEntity().toggleState(mediaPlayHelper.getFsvEntity().getFeedItem
                    ().mPlayState);
            mediaPlayHelper.mediaStop();
            mediaPlayHelper.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag set before opening full screen or detail. If a row was bound to the
        // helper, a reset is scheduled 700 ms later through handleMessage.
        isToFull = false;
        if (mediaPlayHelper != null && mediaPlayHelper.getFsvEntity() != null) {
            mHandler.sendEmptyMessageDelayed(1, 700);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isToFull) {
            pauseShortVideo();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // This reads mediaPlayHelper without a null check; onResume queues this message
                // only after the helper exists, and onDestroy removes it.
                mediaPlayHelper.resetMediaAndBtnState();
                break;
        }
        return false;
    }


    /**
     * Gets the result of the phone-state permission check made after login for a live card. On
     * success it opens the room with the id, cover and stream url stored at tap time.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void success(int requestcode) {
            StatisticsEvent.postEvent(getActivity(), "enter_live_room",
                    StatisticsParams.playBackParam(TalbeBexSharedPrefrence
                            .getUserId(getActivity()), mLiveId));
            LiveRoomActivity.launch(getActivity(), mLiveId, mR, coverUrl, pullUrl);
        }

        @Override
        public void fail(int requestcode, String permission) {//电话权限拒绝
            // The permission name is matched by substring, so the full READ_PHONE_STATE name
            // matches.
            if(permission.contains("READ_PHONE_STATE")){
                DialogUtils.showToPermissionDialog(getActivity(), "电话");
            }
        }
    };


    /**
     * Posts a card-entry statistic with the card id, the adapter's current r, the user id and the
     * adapter position; the last field is always an empty string here.
     */
    public void eventClick(String id, int position){
        StatisticsEvent.postEvent(getActivity(), "feed_card_on_entry",
                StatisticsParams.feedCardEntryParams(id, adapter.getR(),
                        TalbeBexSharedPrefrence.getUserId(getActivity()), position,""));

    }

}
