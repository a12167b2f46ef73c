/*
 * Shows a paged feed of mixed cards in a RecyclerView, with pull-to-refresh, load-more at the
 * bottom, actions on each card and audio playback. afterBind wires the adapter, the click handlers
 * and the scroll listeners, then starts the first load. getFeedData requests a page from HomeApi,
 * filters its items, appends them to data and advances mState.page. Child clicks dispatch on the
 * view id to profile, detail, praise, comment, share, delete and play actions that read data at
 * the clicked position. Playback uses the inherited mediaPlayerHelper, while the adapter's playing
 * id, card id and voice id mark which card shows as playing; broadcasts, EventBus actions and the
 * pager's entry and out calls stop or reload it.
 */
package com.talbebex.feed.feed2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.BaseMusicFragment;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.service.MusicService;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.RecommentDetailActivity;
import com.talbebex.detail.model.LikeModel;
import com.talbebex.detail.model.PraiseModel;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.dynamic.DynamicApi;
import com.talbebex.dynamic.DynamicDetailActivity;
import com.talbebex.dynamic.DynamicRepostDetailActivity;
import com.talbebex.feed.feed2.entity.InteractionEntity;
import com.talbebex.feed_more.ui.RcvScrollListener;
import com.talbebex.focus.FocusActivity;
import com.talbebex.home.HomeApi;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.topic2.Topic2Activity;
import com.talbebex.user.dialog.HeadChooseDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;
import com.tallario.delegate.RecyclerViewDelegate;
import com.tallario.tools.ScrollableFragmentListener;
import com.tallario.tools.ScrollableListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 动态的FM
 */

public class DynamicFragment extends BaseMusicFragment implements ScrollableListener {

    /**
     * Bound by the ViewBinder in bind and set to null in unbind, so these views can be used only
     * between view creation and view teardown.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    @Bind(R.id.error_default)
    View errorDefault;
    /**
     * Made visible only when type is "6"; a click goes through onFocus.
     */
    @Bind(R.id.focus)
    LinearLayout focus;
    /**
     * Badge on the focus entry; its visibility follows the stored focus-tip flag that afterBind
     * reads.
     */
    @Bind(R.id.iv_new)
    ImageView ivNew;
    /**
     * Managed only by the fragment with index 1, which shows it when the adapter has no items
     * after a load.
     */
    @Bind(R.id.empty_view)
    TextView emptyView;

    /**
     * Paging state shared by refresh, getFeedData and its callbacks. page is the next page to
     * request, isRefresh makes the next non-empty page replace data, isBottom marks the end of the
     * feed, and isRequestServer is cleared by finishRequest. checkRequestOver reads this object
     * before any request goes out.
     */
    private RequestState mState = new RequestState();
    /**
     * Given to the adapter when it is built. getFeedData clears and appends here before it calls
     * notifyDataSetChanged, and the click handlers read it by the clicked position.
     */
    private List<FeedItem> data = new ArrayList<>();
    private DynamicAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * schema, type and r are read from the arguments in onCreate. schema is sent with each feed
     * request and chooses the "hot" filter, type "6" shows the focus entry, and r goes to detail
     * screens and statistics.
     */
    private String schema;
    private String type;
    private String r;
    /**
     * Set by entry when the adapter has no r yet. The tab-click event is then posted from the
     * first page's success, using the r from that response.
     */
    private boolean sendAfterNetWorking = false;
    /**
     * Set by refresh, so the next successful response may show a single toast with the new-item
     * count.
     */
    private boolean showTipCount = false;
    private ClipboardManager clipboardManager;
    /**
     * True between entry and out.
     */
    private boolean isEntry = false;
    /**
     * True while a card's own voice clip started by clickDynamicAudio is playing. onCompletion
     * then also resets the adapter's dynamic view; the music_cover path clears it when a song
     * takes over.
     */
    private boolean stopDynamicVoice = false;
    /**
     * Answers isViewBeingDragged for the scrollable host of this fragment.
     */
    private RecyclerViewDelegate delegate = new RecyclerViewDelegate();
    /**
     * Stays null unless the arguments carry it; a non-empty value is handed to the adapter in
     * afterBind.
     */
    private String topicId;

    /**
     * Convenience factory that passes no topic id and fragment index 0.
     */
    public static DynamicFragment newInstance(String schema, String type, String r) {
        return newInstance(schema, type, r, null, 0);
    }

    /**
     * Every parameter goes into the argument bundle, which onCreate and afterBind read back.
     * fmIndex becomes mFragmentIndex; index 1 turns off pull-to-refresh and turns on the
     * empty-view handling.
     */
    public static DynamicFragment newInstance(String schema, String type, String r, String topicId, int fmIndex) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schema", schema);
        bundle.putString("type", type);
        bundle.putString("r", r);
        bundle.putString("topic_id", topicId);
        bundle.putInt("index", fmIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 接收广播消息，只针对有MediaPlayerHelper的fragment
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Only "lbc_media_play" changes state: it stops this fragment's own player if it is
        // playing and redraws the cards as idle. The other two actions are only logged.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "lbc_media_play")) {
                // 所有的播放的音频都应该暂停
                if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
                    mediaPlayerHelper.stop();
                    if (adapter != null) {
                        // Passing an empty id redraws every card as not playing.
                        updateView("");
                    }
                }

            }
            if (TextUtils.equals(intent.getAction(), "lbc_media_pause_to_view")) {
                Debug.log("dynamic", "receiver ::: " + intent.getAction() + "........stopAll");
            }
            if (TextUtils.equals(intent.getAction(), "lbc_media_stop")) {
                Debug.log("dynamic", "receiver ::: " + intent.getAction() + "........stopAll");
            }
        }
    };


    /**
     * 数据 ------------------------------------------------
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set by newInstance; a fragment built any other way keeps schema, type and
        // r as null.
        if (getArguments() != null) {
            schema = getArguments().getString("schema");
            type = getArguments().getString("type");
            r = getArguments().getString("r");
            // topicId stays null when the key is absent, and afterBind then skips
            // adapter.setTopicId.
            if (getArguments().containsKey("topic_id")) {
                topicId = getArguments().getString("topic_id");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets both the playing-item view and the voice-clip view to idle.
        // The adapter is created in afterBind, so this relies on the view having been bound.
        updateView("");
        adapter.updateDynamicView(recyclerView, "", -1);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in afterBind, the EventBus subscriber and the local
        // receiver.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }


    /**
     * 视图 ------------------------------------------------
     */

    @Override
    public int getContentId() {
        return R.layout.fragment_dynamic;
    }

    /**
     * Holds the focus-tip flag as read in afterBind; onFocus clears the stored flag and hides the
     * badge only when this was true.
     */
    private boolean showNewIcon;

    @Override
    public void afterBind() {
        // afterBind runs on every view creation, while unregister waits for onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Kept for the EventBus action that copies the text of a card.
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        /**
         * 监听音频播放，只针对有MediaPlayerHelper的fragment
         */
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("lbc_media_play");
        mFilter.addAction("lbc_media_pause_to_view");
        mFilter.addAction("lbc_media_stop");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process; this
        // registration is undone in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, mFilter);

        if (TextUtils.equals(type, "6")) {
            focus.setVisibility(View.VISIBLE);
            // The badge shows while the stored flag is set; onFocus clears the flag after login.
            showNewIcon = TalbeBexSharedPrefrence.getShowFocusTip(getActivity());
            ivNew.setVisibility(showNewIcon ? View.VISIBLE : View.GONE);
        } else {
            focus.setVisibility(View.GONE);
        }

        // A new adapter is built on every afterBind over the same data list, so items loaded
        // before a view recreation are shown again.
        adapter = new DynamicAdapter((BaseActivity) getActivity(), data);
        adapter.setR(r);
        adapter.setSchema(schema);
        // The footer holds the load-more and end-of-feed labels that setLoadState and getFeedData
        // toggle. getFooterView caches them, so it must run before any setLoadState call.
        adapter.addFooterView(getFooterView());
        adapter.setAudioClickListener(audioClickListener);
        // A row tap first plays a short shrink animation; performClick does the navigation when
        // the animation ends.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                scaleAnimation(view, position);
            }
        });
        if (!TextUtils.isEmpty(topicId)) {
            adapter.setTopicId(topicId);
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Every branch reads data at the adapter position passed in; the position is
                // captured final so the comment callback after login uses the same row.
                switch (view.getId()) {
                    case R.id.avatar:
                    case R.id.iv_avatar:
                        // Type 3 cards take the user id from the answer and other cards from the
                        // card itself. When the needed part is missing, the profile opens with an
                        // empty user id.
                        if (data != null && data.get(position) != null) {
                            FeedItem feedItem = data.get(position);
                            String userId = "";
                            if (feedItem.type == 3) {
                                if (feedItem.answer != null && feedItem.answer.user != null) {
                                    userId = feedItem.answer.user.id;
                                }
                            } else {
                                if (feedItem.user != null) {
                                    userId = feedItem.user.id;
                                }
                            }
                            Bundle b = new Bundle();
                            b.putString("user_id", userId);
                            b.putString("r", r);
                            ProfileActivity.launch(getActivity(), b);
                        }
                        break;
                    case R.id.video_layout:
                        if (data != null && data.get(position) != null) {
                            FeedItem item = data.get(position);
                            // Only a type 8 card with a non-empty works id opens the variety
                            // detail.
                            if (item.type == 8 && item.works != null && !TextUtils.isEmpty(item.works.id)) {
                                if (TextUtils.equals(item.works.kind, "3")) {
                                    VarietyDetailActivity.launch(getActivity(), item.works.id, r);
                                } else {
                                    VarietyDetailActivity.launch(getActivity(), item.works.id, r);
                                }
                            }
                        }
                        break;
                    case R.id.answer_bg_color:
                        // Without a network the branch stops with a toast before any playback
                        // state changes.
                        if (!NetUtils.hasNetwork(getActivity())) {
                            showShortToast(R.string.chack_net);
                            break;
                        }
                        // The card's coverUrl is played as the audio, and the card's id becomes
                        // the voice id in clickDynamicAudio.
                        if (data != null && data.get(position) != null && !TextUtils.isEmpty(data.get(position).coverUrl)) {
                            String url = data.get(position).coverUrl;
                            clickDynamicAudio(data.get(position).id, url, position);
                        }
                        break;
                    case R.id.voice_layout:
                        if (data != null && data.get(position) != null) {
                            FeedItem item = data.get(position);
                            if (item.type == 8 && item.works != null && !TextUtils.isEmpty(item.works.id)) {
                                VarietyDetailActivity.launch(getActivity(), item.works.id, r);
                            }
                        }
                        break;
                    case R.id.tv_praise:
                        // On follow feeds a type 0 card likes the work itself through
                        // clickPraiseToWorks and returns at once. Every other case, including an
                        // out-of-range position, goes through clickPraise.
                        if (!TextUtils.isEmpty(schema) && schema.contains("follow")
                                && data != null && position < data.size()) {
                            FeedItem feedItem = data.get(position);
                            if (feedItem.type == 0) {
                                clickPraiseToWorks(feedItem);
                                return false;
                            }
                        }
                        clickPraise(position);
                        break;
                    case R.id.tv_comment:
                        // Commenting needs a login; clickComment runs after login with the
                        // captured position.
                        LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                            @Override
                            public void afterLogin() {
                                clickComment(position);
                            }
                        });
                        break;
                    case R.id.tv_share:
                        clickShare(position);
                        break;
                    case R.id.btn_menu:
                        showDeleteDynamicDialog(position);
                        break;
                    case R.id.music_cover: // 分享转发的播放图标，和区分动态的播放图标区分开
                        if (!NetUtils.hasNetwork(getActivity())) {
                            showShortToast(R.string.chack_net);
                            break;
                        }
                        if (data != null && data.get(position) != null) {
                            FeedItem item = data.get(position);
                            // type = 8 说明歌曲在作品上
                            if (item.type == 8) {
                                // Other media is paused before the tap is handled, whichever
                                // branch follows.
                                MediaControlBroadCast.pauseMedia(getActivity());
                                // When the tapped card's cardId equals the adapter's card id, the
                                // tap toggles. A playing clip pauses and clears the playing id, a
                                // paused clip resumes, and otherwise the work's url is fetched. A
                                // different card starts a fresh fetch. A work whose online flag is
                                // "0" only shows a toast.
                                if (TextUtils.equals(adapter.getCardId(), data.get(position).cardId)) {
                                    if (isMediaPlaying()) {
                                        pauseMedia();
                                        adapter.setPlayingId("");
                                    } else if (isPaused()) {
                                        mediaPlayerHelper.resume();
                                        adapter.setPlayingId(item.id);
                                    } else if (item.works != null && !TextUtils.isEmpty(item.works.id)) {
                                        if (TextUtils.equals(item.works.online, "0")) {
                                            showShortToast("作品已下架");
                                        } else {
                                            adapter.setPlayingId(item.id);
                                            // Type "0" is neither 1 nor 2, so getDownUrl skips the
                                            // answer-listened update and posts recommend_on_play.
                                            // false keeps the adapter's card id.
                                            getDownUrl(String.valueOf(0), item.works.id, null, position, false);
                                        }
                                    }
                                } else if (item.works != null && !TextUtils.isEmpty(item.works.id)) {
                                    if (TextUtils.equals(item.works.online, "0")) {
                                        showShortToast("作品已下架");
                                    } else {
                                        adapter.setPlayingId(item.id);
                                        getDownUrl(String.valueOf(0), item.works.id, null, position, false);
                                    }
                                }
                                // The card id is recorded even when nothing started, so the next
                                // tap on this card takes the toggle path above.
                                adapter.setCardId(item.cardId);
                            } else {       // 说明歌曲在普通动态上
                                // Cards other than type 8 compare against the card's id rather
                                // than its cardId. A second tap on the same card pauses media and
                                // clears the card id; a first tap hands the card's song to the
                                // media view and marks this card.
                                if (TextUtils.equals(adapter.getCardId(), data.get(position).id)) {
                                    MediaControlBroadCast.pauseMedia(getActivity());
                                    adapter.setCardId("");
                                } else {
                                    SongModel model = getSongModel(position);
                                    if (model != null) {
                                        MediaControlBroadCast.postInfoToView(getActivity(), model);
                                    }
                                    // A song from the card replaces any voice clip, so a later
                                    // onCompletion does not reset the dynamic view.
                                    stopDynamicVoice = false;
                                    adapter.setPlayingId("");
                                    adapter.setCardId(data.get(position).id);
                                }
                            }
                            // Redraws the tapped row so it shows the new card and playing ids.
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.play_icon:
                        // The adapter handles video playback for this row and gets the list to
                        // work on.
                        adapter.clickAndPlayVideo(recyclerView, position);
                        break;
                    case R.id.dynamic_share_content:
                        if (data != null && data.get(position) != null) {
                            FeedItem item = data.get(position);
                            if (item.works != null && !TextUtils.isEmpty(item.works.id)) {
                                VarietyDetailActivity.launch(getActivity(), item.works.id, r);
                            }
                        }
                        break;
                    case R.id.work_body:
                        if (data != null && data.get(position) != null && data.get(position).works != null) {
                            Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                            mIntent.putExtra("id", data.get(position).works.id);
                            mIntent.putExtra("r", r);
                            // FLAG_ACTIVITY_CLEAR_TOP reuses a VarietyDetailActivity already in
                            // the task and closes the screens above it, instead of stacking
                            // another copy.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                        }
                        break;
                    case R.id.work_play_icon:
                        if (!NetUtils.hasNetwork(getActivity())) {
                            showShortToast(R.string.chack_net);
                            break;
                        }
                        if (data != null && data.get(position) != null
                                && data.get(position).works != null) {
                            // Same toggle as the music_cover branch for cards other than type 8,
                            // but every row is redrawn instead of only the tapped one.
                            if (TextUtils.equals(adapter.getCardId(), data.get(position).id)) {
                                MediaControlBroadCast.pauseMedia(getActivity());
                                adapter.setCardId("");
                            } else {
                                SongModel model = getSongModel(position);
                                if (model != null) {
                                    MediaControlBroadCast.postInfoToView(getActivity(), model);
                                }
                                adapter.setCardId(data.get(position).id);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // The layout manager is installed on the list and also kept in a field.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        // setHasFixedSize tells RecyclerView that adapter changes do not change the size of the
        // list view itself, so it can skip a full relayout on item changes.
        recyclerView.setHasFixedSize(true);
        // scrollListener checks video autoplay once scrolling settles on Wi-Fi.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new DynamicDecoration(getActivity(), 10));
        recyclerView.setAdapter(adapter);
        // Reaching the bottom asks for the next page; checkRequestOver inside getFeedData decides
        // whether a request really goes out.
        recyclerView.addOnScrollListener(new RcvScrollListener(
                RcvScrollListener.LayoutManagerType.LINEAR,
                new RcvScrollListener.OnBottomListener() {
                    @Override
                    public void onBottom() {
                        getFeedData();
                    }
                }));

        refreshView.autoRefresh();
        // A pull starts refresh, which resets paging. checkCanDoRefresh lets a pull begin only
        // when the list content cannot be pulled down any further, which means it is scrolled to
        // its top.
        refreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        // The first load asks for whatever page mState points at.
        getFeedData();

        // The key defaults to -1 when absent; newInstance always writes it.
        mFragmentIndex = getArguments().getInt("index", -1);
        // mListener is set in onAttach only when the host implements ScrollableFragmentListener.
        if (mListener != null) {
            mListener.onFragmentAttached(this, mFragmentIndex);
        }

        // With index 1 pull-to-refresh is off, so new data comes only from the bottom listener and
        // the EventBus actions.
        if (mFragmentIndex == 1) {
            refreshView.setEnabled(false);
        }

    }

    private void refresh() {
        // Resets paging to page 1 and sets isRefresh, so the next non-empty response clears data
        // before appending. All the flags are set before getFeedData reads mState. setLoadState(1)
        // brings back the load-more label after an end-of-feed state.
        adapter.clearTempUserStatus();
        showTipCount = true;
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        getFeedData();
        setLoadState(1);
    }

    private void finishRequest() {
        // Runs on success, error and status error alike, so the refresh header always closes and
        // isRequestServer is false after each outcome.
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    @OnClick(R.id.focus)
    protected void onFocus() {
        LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                if (showNewIcon) {
                    TalbeBexSharedPrefrence.setShowFocusTip(getActivity(), false);
                    ivNew.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getActivity(), FocusActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 接收eventbus，响应action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> params) {
        // Events are HashMaps posted to the main thread. Maps without "action" and actions not
        // listed here are ignored.
        if (params.containsKey("action")) {
            String action = params.get("action");
            if (TextUtils.equals(action, "login_success")) {
                // isAdded skips events that arrive while the fragment is not attached to its
                // activity.
                if (isAdded()) {
                    showWaitDialog();
                    refresh();
                }
            } else if (TextUtils.equals(action, "action_logout")) {
                // On logout, recommend feeds are emptied instead of reloaded; every other feed
                // reloads.
                if (getArguments().getString("schema").contains("feed/recommend")) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    if (isAdded()) {
                        showWaitDialog();
                        refresh();
                    }
                }
            } else if (TextUtils.equals(action, "action_publish_success")) {
                if (isAdded()) {
                    recyclerView.scrollToPosition(0);
                    showWaitDialog();
                    refresh();
                }
            } else if (TextUtils.equals(action, "music_play_error")) {
                String id = params.get("id");
                String channelId = params.get("channel_id");
                String emergency = params.get("emergency");
                // Reacts only when the failing track belongs to a card this feed is playing. A
                // positive channel id leads to the subscribe dialog and any other value to the buy
                // dialog for the work id.
                if (isMine(id, emergency)) {
                    if (MessageFormatUtils.getInteger(channelId) > 0) {
                        showChannelDialog(channelId);
                    } else {
                        showBuyDialog(id);
                    }
                }
            } else if (TextUtils.equals(action, "evebtbus_action_copy_dynamic_txt")) {
                String content = params.get("content");
                // Copies the posted text to the system clipboard as plain text with the label
                // "text".
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", content));
                showShortToast("已复制");
            }
        }
    }

    /**
     * Scans the adapter's items for a card that matches both the work id and the emergency id
     * while that id is also the adapter's playing id. Type 1 cards match on the recommender id and
     * type 2 cards on the answer id; other types never match, and cards without the needed parts
     * are skipped. Example: with playing id "a", a type 1 card with recommender id "a" and work id
     * "w" makes isMine("w", "a") return true.
     */
    private boolean isMine(String workId, String aid) {
        if (adapter != null && adapter.getData() != null) {
            for (FeedItem item : adapter.getData()) {
                if (item.type == 1) {
                    if (item.recommender == null || item.works == null
                            || TextUtils.isEmpty(item.id)
                            || TextUtils.isEmpty(item.recommender.id)) {
                        continue;
                    }
                    if (TextUtils.equals(aid, item.recommender.id)
                            && TextUtils.equals(workId, item.works.id)
                            && TextUtils.equals(adapter.getPlayingId(), aid)) {
                        return true;
                    }
                } else if (item.type == 2) {
                    if (item.answer == null || TextUtils.isEmpty(item.id)
                            || TextUtils.isEmpty(item.answer.id)) {
                        continue;
                    }
                    if (TextUtils.equals(adapter.playingId, aid)
                            && TextUtils.equals(item.answer.id, aid)
                            && TextUtils.equals(item.works.id, workId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void showBuyDialog(final String id) {
        // Confirm opens the work's detail screen over any copy already in the task; cancel does
        // nothing.
        TitleDialog dialog = new TitleDialog();
        dialog.setTitleText("付费作品需要购买才可以播放/下载");
        dialog.setConfirmText("去购买");
        dialog.setCancelText("取消");
        dialog.setDialogListener(new DialogConfirmCancelListener() {

            @Override
            public void confirm() {
                Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                mIntent.putExtra("id", id);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getFragmentManager(), "fragment_buy_dialog");
    }

    private void showChannelDialog(final String id) {
        // Confirm opens the introduction screen of the channel, passing the adapter's r; cancel
        // does nothing.
        TitleDialog dialog = new TitleDialog();
        dialog.setTitleText(getString(R.string.works_detail_channel_work_down_tip))
                .setConfirmText("去订阅").show(getFragmentManager(), "to_subscribe_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                if (adapter != null) {
                    ChannelIntroduceActivity.launch(getActivity(), id, adapter.getR());
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 当前Fragment在pager中或者被隐藏的时候调用这个
     */
    @Override
    public void out() {
        // Leaving the tab stops this fragment's player, clears the card id and redraws both
        // playing views as idle. It then posts feed_on_out with mState.page, which after each
        // non-empty load points one past the last page received.
        isEntry = false;
        if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.stop();
        }
        adapter.setCardId("");
        adapter.updateView(recyclerView, "");
        adapter.updateDynamicView(recyclerView, "", -1);
        if (mState != null && adapter != null) {
            StatisticsEvent.postEvent(getActivity(),
                    "feed_on_out",
                    StatisticsParams.feedOut(adapter.getR(), mState.page));
        }
    }

    /**
     * 当前Fragment在pager中被加载完成或者显示的时候调用这个
     */
    @Override
    public void entry() {
        // The tab-click event needs the r the server returns. When the adapter has none yet,
        // sendAfterNetWorking moves the event to the first page's success.
        isEntry = true;
        autoPlay();
        if (adapter != null && !TextUtils.isEmpty(adapter.getR())) {
            sendAfterNetWorking = false;
            StatisticsEvent.postEvent(getActivity(),
                    "index_tab_onclick",
                    StatisticsParams.tabClick(
                            adapter.getR(),
                            TalbeBexSharedPrefrence.getUserId(getActivity()),
                            getArguments().getString("schema")));
        } else {
            sendAfterNetWorking = true;
        }
    }

    private void getFeedData() {
        // checkRequestOver reads mState and decides whether a request may start.
        boolean getIt = checkRequestOver(mState);
        if (getIt) {
            String firstId = null;
            String lastId = null;
            // The ids of the first and last loaded cards go with the page number. On an empty list
            // both stay null.
            if (data != null && data.size() > 0) {
                firstId = data.get(0).cardId;
                lastId = data.get(data.size() - 1).cardId;
            }

            HomeApi.getInstance().getFeedMsg(
                    getActivity(), schema, limit, String.valueOf(mState.page), firstId, lastId, r, null,
                    new RequestListener<FeedModel>() {

                @Override
                public void success(FeedModel result) {
                    // Every outcome closes the wait dialog and finishes the request before
                    // anything else.
                    closeWaitDialog();
                    finishRequest();
                    if (result != null && result.data != null) {
                        // The response's r replaces the adapter's and is used by later statistics
                        // and navigation.
                        adapter.setR(result.r);
                        // Only the first page's response posts the held-back tab-click event, and
                        // then it clears the flag.
                        if (mState.page == 1 && sendAfterNetWorking) {
                            StatisticsEvent.postEvent(getActivity(),
                                    "index_tab_onclick",
                                    StatisticsParams.tabClick(result.r,
                                            TalbeBexSharedPrefrence.getUserId(getActivity()),
                                            getArguments().getString("schema")));
                            sendAfterNetWorking = false;
                        }
                        // The count toast shows once per refresh, and counts above 99 read as
                        // "99+". Example: newCount "120" gives 120, which is above 99, so the text
                        // uses "99+"; "0" gives no toast.
                        if (showTipCount && !TextUtils.isEmpty(result.data.newCount)) {
                            showTipCount = false;
                            int newCountData = MessageFormatUtils.getInteger(result.data.newCount);
                            if (newCountData > 0) {
                                String tipCount = String.format("已更新%s条动态",
                                        newCountData > 99 ? "99+" : result.data.newCount);
                                showShortToast(tipCount);
                            }
                        }
                        if (result.data.datas != null && result.data.datas.size() > 0) {
                            // On a refresh the old items are cleared only when the new page has
                            // items, so an empty refresh keeps the list already shown.
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                data.clear();
                            }
                            // The page advances when the server returned any items, even if the
                            // filter below drops them all.
                            mState.page++;
                            List<FeedItem> array = new ArrayList<>();
                            // Null items and type 6 items are dropped on every feed. Feeds whose
                            // schema contains "hot" also keep only the listed types, so a type 7
                            // or 8 card never shows there.
                            for (FeedItem mItem : result.data.datas) {
                                if (mItem != null && !TextUtils.isEmpty(String.valueOf(mItem.type))) {
                                    if (mItem.type != 6) {
                                        if (schema.contains("hot")) {           // 热门
                                            if (mItem.type == 4
                                                    || mItem.type == 0
                                                    || mItem.type == 5
                                                    || mItem.type == 9
                                                    || mItem.type == 1
                                                    || mItem.type == 2
                                                    || mItem.type == 3
                                                    || mItem.type == 10) {
                                                array.add(mItem);
                                            }
                                        } else {
                                            array.add(mItem);
                                        }
                                    }
                                }
                            }
                            // The adapter is notified and the empty view hidden only when some
                            // items passed the filter.
                            if (array.size() > 0) {
                                data.addAll(array);
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.INVISIBLE);
                                autoPlay();
                            }
                            // Fewer than 5 kept items mark the end of the feed. Example: a hot
                            // page of 10 items with 6 of type 7 keeps 4, so paging stops after
                            // this page.
                            if (array != null && array.size() < 5) {
                                mState.isBottom = true;
                                setLoadState(-1);
                            }
                        } else {
                            // An empty or missing list of items also ends paging and shows the end
                            // label.
                            mState.isBottom = true;
                            setLoadState(-1);
                        }
                        // Only fragment index 1 manages the empty view, and it hides both footer
                        // labels when the list is empty.
                        if (mFragmentIndex == 1) {
                            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                                tvLoadMore.setVisibility(View.INVISIBLE);
                                tvLoadEnd.setVisibility(View.INVISIBLE);
                            } else {
                                emptyView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                }

                @Override
                public void error(String error) {
                    // Network errors leave data and page as they were; only the loading UI closes.
                    closeWaitDialog();
                    finishRequest();
                }

                @Override
                public void statsError(FeedModel result) {
                    closeWaitDialog();
                    finishRequest();
                    // Status errors show the server's message when it has one.
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            });
        }
    }

    @Override
    public void stopMedia() {
        // Nothing happens when no player exists.
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.stop();
            abandonFocus();
        }
    }

    private View getFooterView() {
        // The list's parent gives the layout params, but false keeps the view detached, because
        // the adapter adds it as its footer. The two footer labels are cached for setLoadState and
        // getFeedData.
        View footerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.feed_bottom_layout, (ViewGroup) recyclerView.getParent(), false);
        tvLoadMore = ButterKnife.findById(footerView, R.id.ll_load_more);
        tvLoadEnd = ButterKnife.findById(footerView, R.id.bottom_logo);
        return footerView;
    }

    private TextView tvLoadMore;
    private TextView tvLoadEnd;

    private void setLoadState(int state) {
        // A negative state shows the end-of-feed label and any other value the load-more label;
        // the callers pass -1 and 1.
        if (state < 0) {
            tvLoadMore.setVisibility(View.INVISIBLE);
            tvLoadEnd.setVisibility(View.VISIBLE);
        } else {
            tvLoadMore.setVisibility(View.VISIBLE);
            tvLoadEnd.setVisibility(View.INVISIBLE);
        }
    }

    private void autoPlay() {
    }

    /**
     * 收到消息 17 时在 wifi 下检查并播放视频
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main looper, so the adapter and the list are touched on the
            // UI thread.
            if (msg.what == 17 && adapter != null && recyclerView != null && AppConstance.isWifi) {
                adapter.checkAndPlayVideo(recyclerView);
            }
        }
    };

    private void scaleAnimation(View view, final int position) {
        // Scales from full size to 98% around the view's center. One repeat in REVERSE mode
        // shrinks the view and grows it back, 2 × 150 ms = 300 ms, before onAnimationEnd
        // navigates.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.98f, 1f, 0.98f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(150);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                performClick(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void performClick(int position) {
        // Opens the detail screen for the card type. Works, recommendations and answers also post
        // feed_card_on_entry with the id, r, user id, position and type. Any type other than 0, 1,
        // 5, 7, 8 and 9 falls into the last branch and opens the question detail when the card has
        // an answer. Types 7, 8 and 9 pass the fragment's r; the others pass the adapter's r.
        FeedItem item = adapter.getItem(position);
        if (item.type == 0) {       // 0 说明是作品
            if (item.works != null) {
                Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                mIntent.putExtra("id", item.works.id);
                mIntent.putExtra("r", adapter.getR());
                mIntent.putExtra("entry_id", item.id);
                startActivity(mIntent);
                StatisticsEvent.postEvent(getActivity(),
                        "feed_card_on_entry",
                        StatisticsParams.feedCardEntryParams(item.works.id,
                                adapter.getR(),
                                TalbeBexSharedPrefrence.getUserId(getActivity()),
                                position,
                                "" + item.type));
            }
        } else if (item.type == 1) {
            if (item.recommender != null) {
                Intent intent = new Intent(getActivity(), RecommentDetailActivity.class);
                intent.putExtra("recommend_id", item.recommender.id);
                intent.putExtra("r", adapter.getR());
                startActivity(intent);
                StatisticsEvent.postEvent(getActivity(),
                        "feed_card_on_entry",
                        StatisticsParams.feedCardEntryParams(item.recommender.id,
                                adapter.getR(),
                                TalbeBexSharedPrefrence.getUserId(getActivity()),
                                position,
                                "" + item.type));
            }
        } else if (item.type == 5) {            // 5 是话题
            if (item.topic != null) {
                Intent mIntent = new Intent(getActivity(), TopicDetailActivity.class);
                mIntent.putExtra("topic_id", item.topic.id);
                mIntent.putExtra("r", adapter.getR());
                startActivity(mIntent);
            }
        } else if (item.type == 7) {            // 7 是动态
            if (item.event != null) {
                DynamicDetailActivity.launch(getActivity(), item.event.id, r);
            }
        } else if (item.type == 8) {            // 8 是转发
            if (item.repost != null) {
                DynamicRepostDetailActivity.launch(getActivity(), item.repost.id, r);
            }
        } else if (item.type == 9) {
            if (item.topic != null) {
                Topic2Activity.launch(getActivity(), item.topic.id, r);
            }
        } else {
            if (item.answer != null) {
                Intent mIntent = new Intent(getActivity(), QuestionDetialActivity.class);
                mIntent.putExtra("id", item.answer.id);
                mIntent.putExtra("r", adapter.getR());
                startActivity(mIntent);
                StatisticsEvent.postEvent(getActivity(),
                        "feed_card_on_entry",
                        StatisticsParams.feedCardEntryParams(item.answer.id,
                                adapter.getR(),
                                TalbeBexSharedPrefrence.getUserId(getActivity()),
                                position,
                                "" + item.type));
            }
        }
    }

    /**
     * 获取下载地址---点击动态的声音图标会获取下载地址
     *
     * @param type          音频的类型
     * @param id            音频的id
     * @param goodsId       购买的商品ID
     * @param position
     * @param isClearCardId 是否需要 清空 contentCard
     */
    private void getDownUrl(final String type, final String id,
                            String goodsId, final int position, boolean isClearCardId) {
        // The card is marked as playing before the request, so the UI responds at once. A response
        // with a url plays it, while a response without one only redraws the card for that id.
        adapter.updateView(recyclerView, id, isClearCardId);
        DownLoadApi.getInstance().getDownLoadUrl(getActivity(), type, id, false,
                new RequestListener<DownLoadModel>() {
                    @Override
                    public void success(DownLoadModel result) {
                        if (result != null && result.data != null) {
                            if (!TextUtils.isEmpty(result.data.url)) {
                                // type is parsed with Integer.parseInt, so it must be numeric.
                                // Example: "1" marks the answer listened and posts
                                // question_on_play, "2" marks it listened and posts
                                // recommend_on_play, and "0" only posts recommend_on_play.
                                if (Integer.parseInt(type) == 1 || Integer.parseInt(type) == 2) {
                                    adapter.checkAndChangeAnswerListenedState(id);
                                }
                                playMedia(result.data.url);
                                if (MessageFormatUtils.getInteger(type) == 1) {
                                    StatisticsEvent.postEvent(getActivity(),
                                            "question_on_play",
                                            StatisticsParams.answerParam(id,
                                                    TalbeBexSharedPrefrence.getUserId(getActivity())));
                                } else {
                                    StatisticsEvent.postEvent(getActivity(),
                                            "recommend_on_play",
                                            StatisticsParams.answerParam(id,
                                                    TalbeBexSharedPrefrence.getUserId(getActivity())));
                                }
                            } else {
                                updateView(id);
                            }
                        } else {
                            updateView(id);
                        }
                    }

                    @Override
                    public void error(String error) {
                        // Transport errors reset the playing views but keep the adapter's playing
                        // and card ids.
                        stopAll();
                    }

                    @Override
                    public void statsError(DownLoadModel result) {
                        // Status errors also clear both ids, so no card stays marked as playing.
                        stopAll();
                        if (adapter != null) {
                            adapter.setPlayingId("");
                            adapter.setCardId("");
                        }
                        if (result != null) {
                            // Status 37000 on a type 8 card opens the subscribe dialog when the
                            // work has a channel, otherwise the buy dialog. clickAudio passes
                            // position -1, so its failures always end in the message toast.
                            if (result.status == 37000 && position >= 0 && position < data.size()) {
                                FeedItem item = data.get(position);
                                if (item.type == 8) {
                                    if (item.works != null && item.works.channelId > 0) {
                                        showChannelDialog(item.works.channelId + "");
                                    } else {
                                        showBuyDialog(item.works.id);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(result.msg)) {
                                    showShortToast(result.msg);
                                }
                            }
                        }
                    }
                });
    }

    private SongModel getSongModel(int position) {
        // Returns null when the card has no works, and callers then skip posting song info to the
        // media view.
        SongModel model = null;
        FeedItem item = adapter.getItem(position);
        if (item.works != null) {
            model = MusicTools.changeModel(item.works);
        }
        return model;
    }

    private void updateView(String playingId) {
        adapter.updateView(recyclerView, playingId);
    }

    public void stopAll() {
        // Used after a failed url request. It resets both playing views and calls abandonFocus,
        // but does not call mediaPlayerHelper.stop.
        abandonFocus();
        updateView("");
        adapter.updateDynamicView(recyclerView, "", -1);
    }


    /**
     * 滑动监听
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Video autoplay is checked only once scrolling has settled and the device is on
            // Wi-Fi.
            if (adapter != null && recyclerView != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && AppConstance.isWifi) {
                    adapter.checkAndPlayVideo(recyclerView);
                }
            }
        }
    };

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // At the end of a clip the playing view is cleared and a volumeUp broadcast is sent. The
        // dynamic voice view is reset only when the clip was a card's own voice, and the flag is
        // then cleared.
        abandonFocus();
        updateView("");
        MediaControlBroadCast.volumeUp(getActivity());
        if (stopDynamicVoice) {
            adapter.updateDynamicView(recyclerView, "", -1);
            stopDynamicVoice = false;
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Any player error redraws both the playing view and the voice view as idle.
        updateView("");
        adapter.updateDynamicView(recyclerView, "", -1);
        return false;
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    /**
     * 动态的声音播放图标的回调---动态介绍也可点击播放图标播放音频
     */
    private InteractionEntity.IAudioClickListener audioClickListener = new InteractionEntity.IAudioClickListener() {
        @Override
        public void clickAudio(String type, String id, String price, String goodsId, int position) {
            // Tapping the clip that is playing stops it. Any other clip first hands the card's
            // song to the media view, tagged with the clip id as emergency, when no music-service
            // track is playing, and then fetches the url. isClearCardId is true only when the card
            // has no song model.
            if (!NetUtils.hasNetwork(getActivity())) {
                showShortToast(R.string.chack_net);
                return;
            }
            if (TextUtils.equals(id, adapter.getPlayingId())) {
                updateView("");
                MediaControlBroadCast.volumeUp(getActivity());
                stopMedia();
            } else {
                SongModel model = getSongModel(position);
                if (model != null && !MusicService.hasMusicPlaying) {
                    model.setEmergency(id);
                    adapter.setCardId(data.get(position).id);
                    MediaControlBroadCast.postInfoToView(getActivity(), model, true);
                }
                getDownUrl(type, id, null, -1, model != null ? false : true);
            }
        }
    };

    /**
     * 点击动态音频：正在播放则停止，否则开始播放
     */
    private void clickDynamicAudio(String cardId, String url, int position) {
        // A tap on the clip whose id matches the adapter's voice id stops playback. Otherwise the
        // card's song info is posted, or other media is stopped when the card has none; then
        // stopDynamicVoice is set and the url plays.
        if (TextUtils.equals(cardId, adapter.getVoiceId())) {
            adapter.updateDynamicView(recyclerView, "", position);
            stopMedia();
        } else {
            SongModel model = getSongModel(position);
            if (model != null) {
                MediaControlBroadCast.postInfoToView(getActivity(), model, true);
            } else {
                MediaControlBroadCast.stopMedia(getActivity());
            }
            stopDynamicVoice = true;
            adapter.updateDynamicView(recyclerView, cardId, position);
            playMedia(url);
        }
    }


    /**
     * 删除动态dialog
     */
    private void showDeleteDynamicDialog(final int position) {
        HeadChooseDialog dialog = new HeadChooseDialog();
        dialog.hideFirVeiw(true);
        dialog.setSecText("删除");
        dialog.setOnItemClick(new HeadChooseDialog.OnItemClickListener() {
            @Override
            public void firClick() {

            }

            @Override
            public void secClick() {
                // Only type 7 and 8 cards can be deleted; confirming on any other type does
                // nothing.
                if (data != null && position < data.size()) {
                    FeedItem feed = data.get(position);
                    if (feed != null) {
                        if (feed.type == 7) {
                            if (feed.event != null) {
                                deleteDynamic(feed.event.id, position);
                            }
                        } else if (feed.type == 8) {
                            if (feed.repost != null) {
                                deleteRepost(feed.repost.id, position);
                            }
                        }
                    }
                }
            }
        });
        dialog.show(getFragmentManager(), "delete_dynamic_dialog");
    }

    /**
     * 点击评论--评论页
     *
     * @param position
     */
    private void clickComment(int position) {
        // Opens the screen that holds the card's comments. Types other than 0, 1, 2, 3, 7 and 8 do
        // nothing, and types 7 and 8 open only when their id is non-empty.
        if (data != null && position < data.size()) {
            FeedItem item = data.get(position);
            Intent mIntent;
            switch (item.type) {
                case 0: //作品
                    mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                    mIntent.putExtra("id", item.works.id);
                    mIntent.putExtra("r", adapter.getR());
                    mIntent.putExtra("entry_id", item.id);
                    startActivity(mIntent);
                    break;
                case 1:
                    Intent intent = new Intent(getActivity(), RecommentDetailActivity.class);
                    intent.putExtra("recommend_id", item.recommender.id);
                    intent.putExtra("r", r);
                    getActivity().startActivity(intent);
                    break;
                case 2:
                case 3:
                    mIntent = new Intent(getActivity(), QuestionDetialActivity.class);
                    mIntent.putExtra("id", item.answer.id);
                    mIntent.putExtra("r", r);
                    getActivity().startActivity(mIntent);
                    break;
                case 7:
                    String id = item.event.id;
                    if (!TextUtils.isEmpty(id)) {
                        DynamicDetailActivity.launch(getActivity(), id, r);
                    }
                    break;
                case 8:
                    if (item.repost != null && !TextUtils.isEmpty(item.repost.id)) {
                        DynamicRepostDetailActivity.launch(getActivity(), item.repost.id, r);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击分享
     *
     * @param position
     */
    private void clickShare(int position) {
        // Each type picks its own share mode and parameter builder and needs every part it reads;
        // a card missing one shows no dialog. Only the works share posts a statistics event, and
        // it posts it when the dialog opens.
        if (data != null && position < data.size()) {
            FeedItem feedItem = data.get(position);
            if (feedItem != null && !TextUtils.isEmpty(String.valueOf(feedItem.type))) {
                switch (feedItem.type) {
                    case 0:
                        if (feedItem.works != null && feedItem.user != null) {
                            ShareDialog shareDialog = new ShareDialog();
                            shareDialog.setShareMode(0);
                            shareDialog.setBundle(ShareParamUtil
                                    .makeWorkDetalShareParam(feedItem.user,
                                            feedItem.works,
                                            feedItem.shareUrl));
                            shareDialog.show(getFragmentManager(), "share_dialog");
                            StatisticsEvent.postEvent(getActivity(), "works_share_on_complete",
                                    StatisticsParams.workShare(feedItem.works.id,
                                            r, TalbeBexSharedPrefrence.getUserId(getActivity())));
                        }
                        break;
                    case 1:
                        if (feedItem.recommender != null && feedItem.works != null && feedItem.user != null) {
                            ShareDialog shareDialog = new ShareDialog();
                            shareDialog.setShareMode(2);
                            shareDialog.setBundle(ShareParamUtil.makeRecommendShareParam(
                                    feedItem.user, feedItem.works.user,
                                    feedItem.works.title, feedItem.recommender.id,
                                    feedItem.shareUrl));
                            shareDialog.show(getFragmentManager(), "share_dialog");
                        }
                        break;
                    case 2:
                    case 3:
                        if (feedItem.answer != null && feedItem.question != null && feedItem.answer.user != null) {
                            ShareDialog dialog = new ShareDialog();
                            dialog.setShareMode(1);
                            dialog.setBundle(ShareParamUtil.makeQuestionShareParam(feedItem.answer.user,
                                    feedItem.question.content, feedItem.answer.id, feedItem.shareUrl));
                            dialog.show(getFragmentManager(), "share_dialog");
                        }
                        break;
                    case 7:
                        if (feedItem.event != null && feedItem.user != null) {
                            ShareDialog dialog = new ShareDialog();
                            dialog.setShareMode(9);
                            dialog.setBundle(ShareParamUtil.makeEventShareParam(
                                    feedItem.event.id, feedItem.shareUrl, feedItem.user));
                            dialog.show(getFragmentManager(), "share_dialog");
                        }
                        break;
                    case 8:
                        if (feedItem.repost != null && feedItem.user != null) {
                            ShareDialog dialog = new ShareDialog();
                            dialog.setShareMode(10);
                            dialog.setBundle(ShareParamUtil.makeEventShareParam(
                                    feedItem.repost.id, feedItem.shareUrl, feedItem.user));
                            dialog.show(getFragmentManager(), "share_dialog");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * @param position
     */
    private void clickPraise(int position) {
        // Maps the card type to a praise target: 1 → "2", 2 and 3 → "1", 7 → "3", 8 → "4". The
        // like is flipped: isLike "0" sends act "1", and any other value sends "0". Other types
        // leave type null and send nothing.
        if (data != null && position < data.size()) {
            String type = null;
            String id = null;
            String act = null;
            final FeedItem item = data.get(position);
            switch (item.type) {
                case 1:
                    type = "2";
                    id = item.recommender.id;
                    if (TextUtils.equals("0", item.recommender.isLike)) {
                        act = "1";
                    } else {
                        act = "0";
                    }
                    break;
                case 2:
                case 3:
                    type = "1";
                    id = item.answer.id;
                    if (TextUtils.equals("0", item.answer.isLike)) {
                        act = "1";
                    } else {
                        act = "0";
                    }
                    break;
                case 7:
                    type = "3";
                    id = item.event.id;
                    if (TextUtils.equals("0", item.event.isLike)) {
                        act = "1";
                    } else {
                        act = "0";
                    }
                    break;
                case 8:
                    type = "4";
                    id = item.repost.id;
                    if (TextUtils.equals("0", item.repost.isLike)) {
                        act = "1";
                    } else {
                        act = "0";
                    }
                    break;
            }
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(act)) {
                // Copied into a final local for the callback, which writes the server's like state
                // and count back onto the same card object.
                final String mType = type;
                HomeApi.getInstance().postPraise(getActivity(), type, id, act,
                        new RequestListener<PraiseModel>() {
                            @Override
                            public void success(PraiseModel result) {
                                if (result != null && result.data != null && result.data.like != null) {
                                    if (TextUtils.equals("2", mType)) {
                                        item.recommender.isLike = result.data.like.isLike;
                                        // getInteger normalizes the count, which is then stored
                                        // back as a string.
                                        item.recommender.likeNum =
                                                String.valueOf(MessageFormatUtils.getInteger(result.data.like.likeNum));
                                    } else if (TextUtils.equals("1", mType)) {
                                        item.answer.isLike = result.data.like.isLike;
                                        item.answer.likeNum =
                                                String.valueOf(MessageFormatUtils.getInteger(result.data.like.likeNum));
                                    } else if (TextUtils.equals("3", mType)) {
                                        item.event.isLike = result.data.like.isLike;
                                        item.event.likeNum =
                                                String.valueOf(MessageFormatUtils.getInteger(result.data.like.likeNum));
                                    } else if (TextUtils.equals("4", mType)) {
                                        item.repost.isLike = result.data.like.isLike;
                                        item.repost.likeNum =
                                                String.valueOf(MessageFormatUtils.getInteger(result.data.like.likeNum));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void error(String error) {

                            }

                            @Override
                            public void statsError(PraiseModel result) {
                                if (result != null && !TextUtils.isEmpty(result.msg)) {
                                    showShortToast(result.msg);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 点赞关注页面作品
     *
     * @param item
     */
    private void clickPraiseToWorks(final FeedItem item) {
        // Posts a music_like EventBus action, then moves the local count by one: a like adds 1 and
        // an unlike subtracts 1, so "12" becomes "13" or "11". An empty count is left as it is.
        if (item == null || item.works == null) return;
        final WorkItem work = item.works;
        HomeApi.getInstance().actionLike(getActivity(), work.id, new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                if (result != null && result.data != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "music_like");
                    EventBus.getDefault().post(params);
                    if (result.data.like) {
                        item.works.isLike = 1;
                        if (!TextUtils.isEmpty(item.works.likeNumber)) {
                            int likeNum = Integer.valueOf(item.works.likeNumber);
                            item.works.likeNumber = String.valueOf(likeNum + 1);
                        }
                        showShortToast(getString(R.string.detail_like_toast));
                    } else {
                        item.works.isLike = 0;
                        if (!TextUtils.isEmpty(item.works.likeNumber)) {
                            int likeNum = Integer.valueOf(item.works.likeNumber);
                            item.works.likeNumber = String.valueOf(likeNum - 1);
                        }
                        showShortToast(getString(R.string.detail_unlike_toast));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(LikeModel result) {
            }
        });
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     * @param position
     */
    private void deleteDynamic(String dynamicId, final int position) {
        // On success the row at the position captured when the dialog opened is removed from the
        // adapter.
        HomeApi.getInstance().deleteDynamic(getActivity(), dynamicId,
                new RequestListener<BaseStatuModel>() {
                    @Override
                    public void success(BaseStatuModel result) {
                        if (result != null) {
                            adapter.remove(position);
                        }
                    }

                    @Override
                    public void error(String error) {

                    }

                    @Override
                    public void statsError(BaseStatuModel result) {
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    /**
     * 删除repost
     *
     * @param id
     * @param position
     */
    private void deleteRepost(String id, final int position) {
        // Same flow as deleteDynamic, for reposts, through DynamicApi.
        DynamicApi.getInstance().postDeleteRepost(getActivity(), id,
                new RequestListener<BaseStatuModel>() {
                    @Override
                    public void success(BaseStatuModel result) {
                        if (result != null) {
                            adapter.remove(position);
                        }
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                    }

                    @Override
                    public void statsError(BaseStatuModel result) {
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }


    /**
     * 判断view是否正在拖动
     * <p>
     * view 是否在拖动
     */
    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // The RecyclerViewDelegate answers for the list, so the scrollable host can tell whether
        // the list is being dragged.
        return delegate.isViewBeingDragged(event, recyclerView);
    }


    /**
     * Read from the "index" argument in afterBind and reported to mListener on attach and detach.
     */
    protected int mFragmentIndex;

    /**
     * This particular FragmentListener listens to the following events:
     * 这个版本我们只监听 onFragmentAttached/onFragmentDetached
     */
    protected ScrollableFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        // mListener is set only when the host implements ScrollableFragmentListener; any other
        // host leaves it null, and the attach and detach reports are skipped.
        super.onAttach(context);
        if (context instanceof ScrollableFragmentListener) {
            try {
                mListener = (ScrollableFragmentListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() +
                        " must implement ScrollableFragmentListener");
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Same check for the Activity overload of onAttach.
        super.onAttach(activity);
        if (activity instanceof ScrollableFragmentListener) {
            try {
                mListener = (ScrollableFragmentListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() +
                        " must implement ScrollableFragmentListener");
            }
        }
    }

    @Override
    public void onDetach() {
        // Reports the detach with the same index used on attach, then drops the reference to the
        // host.
        super.onDetach();
        if (mListener != null) {
            mListener.onFragmentDetached(this, mFragmentIndex);
        }
        mListener = null;
    }

}
