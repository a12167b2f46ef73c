/*
 * Shows one paged feed tab: a pull-to-refresh list whose pages come from HomeApi, chosen by the
 * fragment's "schema" and "r" arguments, with a cached first page as fallback. A pull-down or a
 * refresh event resets mState to page 1 and calls getFeedMsg, and scrolling near the end asks for
 * the next page. Each reply goes through renderRequest, which appends the filtered items and
 * advances the page. Audio cards play through the inherited media player once getDownUrl has a
 * URL, and a paid reply can lead to a purchase confirm, order creation and a repeated fetch.
 * EventBus maps and local broadcasts keep play state and login-dependent content in step, and most
 * callbacks use the adapter built in afterBind.
 */
package com.talbebex.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseMusicFragment;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.RecommentDetailActivity;
import com.talbebex.detail.dialog.NeedPayVGoodsDialog;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.focus.FocusActivity;
import com.talbebex.home.FeedAdapter;
import com.talbebex.home.HomeApi;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.NetDBCacheManager;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.CreateOrderItem;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Handles its own list scroll, item click, adapter card, statistics and pull-to-refresh callbacks,
 * so every list event lands in the methods below.
 */
public class FeedFragment extends BaseMusicFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FeedAdapter.FeedAdapterClickListener, FeedAdapter.eventClickListener, PtrHandler {
    @Bind(R.id.feed_listview)
    ListView listview;
    @Bind(R.id.feed_refresh_view)
    TalbeBexRefreshLayout refreshView;

    @Bind(R.id.error_default)
    View errorDefault;

    @Bind(R.id.focus)
    LinearLayout focus;
    @Bind(R.id.iv_new)
    ImageView ivNew;
    private FeedAdapter mAdapter;
    /**
     * Paging state shared by refresh, getFeedMsg, renderRequest and finishRequest. page is the
     * next page to request, isBottom marks that no pages remain, isRefresh tells the next render
     * to clear the list first, and isRequestServer is cleared whenever a request ends.
     */
    private RequestState mState = new RequestState();
    /**
     * The footer holds the load-more text and the bottom logo, and renderRequest toggles these to
     * show whether more pages exist.
     */
    private View footerView;
    private TextView llLoadMore;
    private TextView bottomLogo;
    /**
     * Whether the red dot on the focus button is showing. It is read once in afterBind and used to
     * clear the stored flag after the first visit to FocusActivity.
     */
    private boolean showNewIcon;

    @Override
    public void afterBind() {
        // Paired with the unregister in onDestroy. afterBind runs again when a pager recreates the
        // view, and registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter reports audio taps and card statistics back through the two listeners set
        // here.
        mAdapter = new FeedAdapter(getActivity());
        mAdapter.setListener(this);
        mAdapter.setEventListener(this);
        // The footer is inflated with the list as parent but not attached, so its layout params
        // suit the list. It is added before setAdapter, which older platform versions require.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_bottom_layout, listview, false);
        llLoadMore = (TextView) footerView.findViewById(R.id.ll_load_more);
        bottomLogo = (TextView) footerView.findViewById(R.id.bottom_logo);
        listview.addFooterView(footerView);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        refreshView.setPtrHandler(this);
        // autoRefresh starts the first load through onRefreshBegin.
        refreshView.autoRefresh();

        //注册接收播放器广播 用于播放器在其他界面播放时,本地信息的更新
        IntentFilter mFileter = new IntentFilter();
        mFileter.addAction("lbc_media_play");
        mFileter.addAction("lbc_media_pause_to_view");
        mFileter.addAction("music_play_error");
        // Unregistering first means a repeat run of afterBind still leaves a single registration.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, mFileter);
        // Tab type "6" is the only one that shows the focus button and its new-item dot.
        if (TextUtils.equals(getArguments().getString("type"), "6")) {
            focus.setVisibility(View.VISIBLE);
            //红点是否显示
            showNewIcon = TalbeBexSharedPrefrence.getShowFocusTip(getActivity());
            ivNew.setVisibility(showNewIcon ? View.VISIBLE : View.GONE);
        } else {
            focus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Keeps the list's play state in step when audio starts or pauses on another screen. Any other
     * action reaching this receiver is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "lbc_media_play")) {//其他界面播放歌曲
                // Another screen has started playing, so this fragment's own player is stopped and
                // the adapter's playing id is reset with an empty string.
                if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
                    mediaPlayerHelper.stop();
                    if (mAdapter != null) {
                        mAdapter.updateView(listview, "");
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_pause_to_view")) {//其他界面播放暂停
                if (mAdapter != null) {
                    // A pause from elsewhere only clears the adapter's playing id and leaves the
                    // local player alone.
                    mAdapter.setPlayingWorkId("");
                }
            }
        }
    };

    @Override
    public int getContentId() {
        return R.layout.feed_list_layout;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the content can scroll no further up, using the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    /**
     * Resets paging to page 1 and sets isRefresh, so the next successful render clears the old
     * items before adding the new ones.
     */
    private void refresh() {
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        getFeedMsg();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Video cards are checked only when scrolling stops, so a fling doesn't start playback on
        // cards that are passing by.
        if (mAdapter != null && listview != null && scrollState == SCROLL_STATE_IDLE) {
            if (AppConstance.isWifi) {//视频播放只支持在wifi环境下
                mAdapter.checkAndPlayVideo(listview);
            }
        }
    }

    private int fistVisiblePosition = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Asks for the next page when the last visible row lands exactly five rows before the end
        // of a list of at least 15 rows, and totalItemCount includes the footer. Example: with 31
        // rows, first visible 20 and 6 visible, 26 equals 31 - 5, so more are loaded. getFeedMsg
        // only sends when checkRequestOver(mState) returns true.
        if (totalItemCount >= 15) {
            if ((firstVisibleItem + visibleItemCount) == totalItemCount - 5) {
                getFeedMsg();
            }
        }
        fistVisiblePosition = firstVisibleItem;
    }

    /**
     * Keeps only types 0 to 5 and filters the given list in place. The same list is returned; the
     * page-size test in renderRequest uses the count taken before filtering.
     */
    private List<FeedItem> afterRemoved(List<FeedItem> datas) {
        Iterator<FeedItem> iterator = datas.iterator();
        while (iterator.hasNext()) {
            FeedItem next = iterator.next();
            // Any type outside 0 to 5 is removed through the iterator, which keeps the walk valid
            // while deleting.
            if (!(next.type >= 0 && next.type <= 5)) {
                iterator.remove();
            }
        }
        return datas;
    }

    private void getFeedMsg() {
        // The page, limit, schema and r values for the request come from mState, the base class
        // and the fragment's arguments.
        if (checkRequestOver(mState)) {
            HomeApi.getInstance().getFeedMsg(getActivity(), getArguments().getString("schema"), limit, String.valueOf(mState.page), getArguments().getString("r"), new RequestListener<FeedModel>() {
                @Override
                public void success(final FeedModel result) {
                    closeWaitDialog();
                    // Only non-empty replies overwrite the cache entry for this schema, so a later
                    // failure can still show the last good page.
                    if (result != null && result.data != null && result.data.datas != null && !result.data.datas.isEmpty()) {
                        setNetCache(getArguments().getString("schema"), TalbeBexApplicationLike.getInstanceLike().getGson().toJson(result));
                    }
                    // renderRequest also handles a null or empty result by marking the end of the
                    // list.
                    renderRequest(result);
                    finishRequest();
                }

                @Override
                public void error(String msg) {
                    finishRequest();
                    // Falls back to cached data on the first page only. The toast appears when
                    // there is nothing cached to show.
                    if (mState.page != 1 || !useCache()) {//无缓存
                        showShortToast("网络加载失败,请检查");
                    }
                    bottomLogo.setVisibility(View.GONE);
                    llLoadMore.setVisibility(View.GONE);
                    closeWaitDialog();
                }

                @Override
                public void statsError(FeedModel result) {
                    finishRequest();
                    closeWaitDialog();
                    // A reply with an error status falls back to the cache on page 1, without a
                    // toast.
                    if (mState.page == 1) {
                        useCache();
                    }
                }
            });
        }
    }

    /**
     * Renders the cached JSON for this schema through the same path as a network reply, and
     * returns whether a cache entry existed.
     */
    private boolean useCache() {
        boolean hasCache = false;
        // The key is the schema argument, the same key success uses when storing a reply.
        String model = NetDBCacheManager.getCacheModel(getArguments().getString("schema"));
        if (!TextUtils.isEmpty(model)) {
            hasCache = true;
            FeedModel result = TalbeBexApplicationLike.getInstanceLike().getGson().fromJsonWithNoException(model, FeedModel.class);
            renderRequest(result);
        }
        return hasCache;
    }

    /**
     * Lets renderRequest post the tab-click event for a first page at most once. entry() clears it
     * when it posts that event itself.
     */
    private boolean sendAfterNetWorking = true;

    private void renderRequest(FeedModel result) {
        if (result != null && result.data != null && result.data.datas != null && !result.data.datas.isEmpty()) {
            // The server's r value is kept on the adapter and sent with later click, play and exit
            // statistics.
            mAdapter.setR(result.r);

            if (mState.page == 1) {//第一页
                if (sendAfterNetWorking) {//网络回来的时发送网络请求时的r
                    //进入tab
                    StatisticsEvent.postEvent(getActivity(), "index_tab_onclick", StatisticsParams.tabClick(result.r, TalbeBexSharedPrefrence.getUserId(getActivity()), getArguments().getString("schema")));
                    sendAfterNetWorking = false;
                }
            }

            if (mState.isRefresh) {
                mState.isRefresh = false;
                mAdapter.clear();
            }
            int size = result.data.datas.size();
            mAdapter.addItems(afterRemoved(result.data.datas));
            // page moves on only after a non-empty page, so an empty reply leaves it on the same
            // page.
            mState.page++;
            // A page with fewer than 15 raw items is the last one: isBottom stops further paging
            // and load-more is hidden. Example: with 15 returned and 3 filtered out, 12 rows are
            // added, yet load-more stays visible.
            if (size < 15) {//最后一页
                llLoadMore.setVisibility(View.GONE);
                bottomLogo.setVisibility(View.GONE);
                mState.isBottom = true;
            } else {
                bottomLogo.setVisibility(View.GONE);
                llLoadMore.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing or empty page also marks the end of the list.
            llLoadMore.setVisibility(View.GONE);
            bottomLogo.setVisibility(View.GONE);
            mState.isBottom = true;
        }

        if (mAdapter.getCount() == 0) {
            bottomLogo.setVisibility(View.GONE);
        }

        // Any render, including one from the cache, hides the error view.
        errorDefault.setVisibility(View.INVISIBLE);
    }

    /**
     * Marks the card with this id as loading, then asks for a playable URL. type picks the kind of
     * content, and goodsId is used only when the reply demands a virtual-goods purchase.
     */
    private void getDownUrl(final String type, final String id, final String goodsId) {
        //唯一标识读取url状态
        mAdapter.updateView(listview, id);
        DownLoadApi.getInstance().getDownLoadUrl(getActivity(), type, id, false, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                // Each path that ends without playing resets the adapter with an empty id, so the
                // card leaves its loading state.
                if (result != null && result.data != null) {
                    if (!TextUtils.isEmpty(result.data.url)) {
                        if (Integer.parseInt(type) == 1 || Integer.parseInt(type) == 2) {//问答类试听状态转变
                            mAdapter.checkAndChangeAnswerListenedState(id);
                        }
                        playMedia(result.data.url);
                        // 播放来源：1 问答，其他为推荐
                        if (MessageFormatUtils.getInteger(type) == 1) {//问答
                            StatisticsEvent.postEvent(getActivity(), "question_on_play", StatisticsParams.answerParam(id, TalbeBexSharedPrefrence.getUserId(getActivity())));
                        } else {//其他
                            StatisticsEvent.postEvent(getActivity(), "recommend_on_play", StatisticsParams.answerParam(id, TalbeBexSharedPrefrence.getUserId(getActivity())));
                        }
                    } else {//没有URL
                        mAdapter.updateView(listview, "");
                    }
                } else {//没有URL
                    mAdapter.updateView(listview, "");
                }
            }

            @Override
            public void error(String msg) {
                showShortToast("网络加载失败,请检查");
                mAdapter.updateView(listview, "");
            }

            @Override
            public void statsError(DownLoadModel result) {
                // Status 37000 starts an order for the goods, and on success doPaySuccessResult
                // fetches the URL again. Any other status clears the loading state and shows the
                // server's message when there is one.
                if (result != null && result.status == 37000) {//需要购买虚拟商品
                    createOrder(PayParamsUtil.makeBuyVirturlGoods(goodsId));
                } else {
                    mAdapter.updateView(listview, "");
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The footer's position equals the adapter count, so this test keeps footer taps from
        // reaching perfomClick.
        if (position < mAdapter.getCount() && mAdapter.getCount() > 0) {
            scaleAnimation(view, position);
        }
    }

    private void scaleAnimation(View view, final int position) {
        // Shrinks the row to 98% around its centre and back, 150 ms each way. The click action
        // runs only when the animation ends, about 300 ms after the tap.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.98f, 1.0f, 0.98f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        animation.setDuration(150);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                perfomClick(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void perfomClick(int position) {
        // Opens the detail screen for the item's type and passes the adapter's r. Type 0 goes to
        // the works detail, 1 to the recommendation, 5 to the topic, and any other kept type to
        // the question detail. Nothing opens when the matching object is null, and topic opens
        // post no entry statistic.
        FeedItem item = mAdapter.getItemObject(position);
        if (item.type == 0) {//专辑
            if (item.works != null) {
                Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                mIntent.putExtra("id", item.works.id);
                mIntent.putExtra("r", mAdapter.getR());
                mIntent.putExtra("entry_id", item.id);
                startActivity(mIntent);
                StatisticsEvent.postEvent(getActivity(), "feed_card_on_entry", StatisticsParams.feedCardEntryParams(item.works.id, mAdapter.getR(), TalbeBexSharedPrefrence.getUserId(getActivity()), position, item.type + ""));
            }
        } else if (item.type == 1) {
            if (item.recommender != null) {
                Intent intent = new Intent(getActivity(), RecommentDetailActivity.class);
                intent.putExtra("recommend_id", item.recommender.id);
                intent.putExtra("r", mAdapter.getR());
                startActivity(intent);
                StatisticsEvent.postEvent(getActivity(), "feed_card_on_entry", StatisticsParams.feedCardEntryParams(item.recommender.id, mAdapter.getR(), TalbeBexSharedPrefrence.getUserId(getActivity()), position, item.type + ""));
            }
        } else if (item.type == 5) {
            if (item.topic != null) {
                Intent mIntent = new Intent(getActivity(), TopicDetailActivity.class);
                mIntent.putExtra("topic_id", item.topic.id);
                mIntent.putExtra("r", mAdapter.getR());
                startActivity(mIntent);
            }
        } else {
            if (item.answer != null) {
                Intent mIntent = new Intent(getActivity(), QuestionDetialActivity.class);
                mIntent.putExtra("id", item.answer.id);
                mIntent.putExtra("r", mAdapter.getR());
                startActivity(mIntent);
                StatisticsEvent.postEvent(getActivity(), "feed_card_on_entry", StatisticsParams.feedCardEntryParams(item.answer.id, mAdapter.getR(), TalbeBexSharedPrefrence.getUserId(getActivity()), position, item.type + ""));
            }
        }
    }

    //feed内card点击统计
    @Override
    public void eventClick(String id, int position, String schema) {
        StatisticsEvent.postEvent(getActivity(), "feed_card_on_entry", StatisticsParams.feedCardEntryParams(id, mAdapter.getR(), TalbeBexSharedPrefrence.getUserId(getActivity()), position, schema));
    }

    @Override
    public void eventBannerClick(String schema, int position) {
        StatisticsEvent.postEvent(getActivity(), "banner_on_click", StatisticsParams.bannerParams(TalbeBexSharedPrefrence.getUserId(getActivity()), schema, position));
    }

    /**
     * Runs on every request outcome: it clears the in-flight flag and closes the pull-to-refresh
     * header.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        abandonFocus();
        MediaControlBroadCast.volumeUp(getActivity());
        mAdapter.updateView(listview, "");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mAdapter.updateView(listview, "");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    //点击播放：正在播放则停止；有价格则弹出购买确认；否则直接请求下载地址播放
    @Override
    public void clickAudio(String type, String id, String vprice, final String goodsId, int position) {
        if (TextUtils.equals(id, mAdapter.getPlayingId())) {//暂停
            mAdapter.updateView(listview, "");
            stopMedia();
            MediaControlBroadCast.volumeUp(getActivity());
        } else {//播放
            // A vprice that is null, empty or "0" counts as free. Any other price asks for
            // confirmation first and passes goodsId so a purchase can follow.
            if (!TextUtils.isEmpty(vprice) && !vprice.equals("0")) {
                openBuyQuestionConfirmDialog(id, type, vprice, goodsId);
            } else {
                // Song info is posted to the player view only when getSongModel returns a model,
                // but the URL is requested either way.
                SongModel model = getSongModel(position, id);
                if (model != null) {
                    MediaControlBroadCast.postInfoToView(getActivity(), model, true);
                    mAdapter.setPlayingWorkId(model.getWorksId());
                }
                getDownUrl(type, id, null);
            }
        }
    }

    /**
     * Builds a song model only for works that are online and either already paid or priced 0;
     * otherwise it returns null.
     */
    private SongModel getSongModel(int position, String aid) {
        SongModel model = null;
        FeedItem item = mAdapter.getItemObject(position);
        if (item.works != null && MessageFormatUtils.getInteger(item.works.online) != 0) {
            //false 不可下载
            // true 可以下载
            if (item.works != null) {
                boolean b = item.works.isPaid == 1 || MessageFormatUtils.getInteger(item.works.price) == 0;
                if (b) {
                    model = MusicTools.changeModel(item.works);
                    model.setEmergency(aid);
                }
            }
        }
        return model;
    }

    /**
     * Asks the user to confirm paying the price. Confirm requests the URL with goodsId, and cancel
     * clears the playing card.
     */
    private void openBuyQuestionConfirmDialog(final String id, final String type, String price, final String goodsId) {
        final NeedPayVGoodsDialog dialog = new NeedPayVGoodsDialog();
        dialog.setTitleText(String.format("支付%s乐币偷听", price))
                .setDescription("")
                .show(getFragmentManager(), "question_confirm");
        dialog.setDialogConfirmListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                getDownUrl(type, id, goodsId);
            }

            @Override
            public void cancel() {
                mAdapter.updateView(listview, "");
            }
        });
    }

    /**
     * 展示dialog
     * 需要余额
     */
    private void openToRechargDialog() {
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.show(getFragmentManager(), "need_recharge_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Confirm opens the recharge screen; cancel does nothing.
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
    }

    //type = 3
    private void doPaySuccessResult(CreateOrderItem item) {
        // Only type 3 orders are acted on: the URL for the adapter's playing id is requested again
        // as type 1, without goodsId. Other types do nothing.
        switch (item.type) {
            case 3:
                getDownUrl(String.valueOf(1), mAdapter.getPlayingId(), null);
                break;
        }
    }

    private void createOrder(HashMap<String, String> params) {
        PayApi.getInstance().createOrder(getActivity(), params, "", new RequestListener<CreateOrderModel>() {
            @Override
            public void success(CreateOrderModel result) {
                if (result != null && result.mItem != null)
                    doPaySuccessResult(result.mItem);
            }

            @Override
            public void error(String msg) {
                mAdapter.updateView(listview, "");
            }

            @Override
            public void statsError(CreateOrderModel result) {
                // Every failed order clears the playing card first. Status 35000 shows the server
                // message, 36000 offers a recharge, and other statuses show nothing more.
                mAdapter.updateView(listview, "");
                if (result != null) {
                    switch (result.status) {
                        case 35000://未购物
                            if (!TextUtils.isEmpty(result.msg))
                                showShortToast(result.msg);
                            break;
                        case 36000://余额不足
                            openToRechargDialog();
                            break;
                    }
                }

            }
        });
    }

    /**
     * Receives every HashMap<String, String> posted on EventBus, as onEventMainThread below does,
     * so one login_success event drives both handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> props) {
        if (props.containsKey("action")) {
            String action = props.get("action");
            if (TextUtils.equals(action, "login_success")) {
                // isAdded keeps a detached fragment from showing a dialog or refreshing.
                if (isAdded()) {
                    showWaitDialog();
                    refresh();
                }
            } else if (TextUtils.equals(action, "action_logout")) {//退出登录
                // Feeds whose schema contains feed/recommend are emptied on logout instead of
                // reloaded.
                if (getArguments().getString("schema").contains("feed/recommend")) {
                    // 清空列表并显示底部视图
                    mAdapter.clear();
                    footerView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (isAdded()) {
                        showWaitDialog();
                        refresh();
                    }
                }
            }
        }
    }

    @Override
    public void out() {
        if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
            stopMedia();
            mAdapter.updateView(listview, "");
        }

        if (mState != null && mAdapter != null) {
            StatisticsEvent.postEvent(getActivity(), "feed_on_out", StatisticsParams.feedOut(mAdapter.getR(), mState.page));
        }
    }

    @Override
    public void entry() {
        if (mAdapter != null && !TextUtils.isEmpty(mAdapter.getR())) {
            sendAfterNetWorking = false;
            StatisticsEvent.postEvent(getActivity(), "index_tab_onclick", StatisticsParams.tabClick(mAdapter.getR(), TalbeBexSharedPrefrence.getUserId(getActivity()), getArguments().getString("schema")));
        }
    }

    @Override
    public void onPause() {
        // Clears the card's playing state on pause; the player itself is not stopped here.
        if (mediaPlayerHelper.isPlaying()) {
            mAdapter.updateView(listview, "");
        }
        super.onPause();
    }

    @Override
    public void toTop() {
        super.toTop();
        if (listview != null) {
            listview.setSelection(0);
        }
    }

    @OnClick(R.id.focus)
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.focus:
                // The flag marks a pending login started from the focus button, so a login_success
                // event that arrives while it is set can open FocusActivity. afterLogin clears it
                // when it runs.
                isFocusBtnClick = true;
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        isFocusBtnClick = false;
                        // The red dot is cleared once, both on screen and in shared preferences.
                        if (showNewIcon) {
                            TalbeBexSharedPrefrence.setShowFocusTip(getActivity(), false);
                            ivNew.setVisibility(View.GONE);
                        }
                        Intent intent = new Intent(getActivity(), FocusActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    private boolean isFocusBtnClick = false;

    /**
     * Also handles play-error events: when the failing work belongs to this feed, a channel or
     * purchase dialog is shown and the playing id is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "login_success")) {
            if (isFocusBtnClick) {
                isFocusBtnClick = false;
                if (showNewIcon) {
                    TalbeBexSharedPrefrence.setShowFocusTip(getActivity(), false);
                    ivNew.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getActivity(), FocusActivity.class);
                startActivity(intent);
            }
        } else if (TextUtils.equals(action, "music_play_error")) {
            String id = params.get("id");
            String channel_id = params.get("channel_id");
            String emergency = params.get("emergency");//详细的id
            if (isMine(id, emergency)) {
                int channel = MessageFormatUtils.getInteger(channel_id);
                // A positive channel id offers the subscription dialog for that channel; any other
                // value offers purchase of the work id.
                if (channel > 0) {
                    showChannelDialog(channel_id);
                } else {
                    showBuyDialog(id);
                }
                if (mAdapter != null) {
                    mAdapter.setPlayingWorkId("");
                }
            }
        }
    }

    /**
     * Returns true when an item of type 1 or 2 matches both ids: the recommender or answer id
     * against aid, and the works id against workId. Items of other types, or with an empty item
     * id, never match.
     */
    private boolean isMine(String workId, String aid) {
        for (FeedItem item : mAdapter.getItemList()) {
            if (item.type == 1) {//推荐列表
                if (item.recommender != null && item.works != null && !TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.recommender.id)) {
                    if (TextUtils.equals(aid, item.recommender.id) && TextUtils.equals(workId, item.works.id)) {
                        return true;
                    }
                }
            } else if (item.type == 2) {
                if (item.answer != null && !TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.answer.id)) {
                    if (TextUtils.equals(item.answer.id, aid) && TextUtils.equals(item.works.id, workId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 显示购买的dialog
     *
     * @param id
     */
    private void showBuyDialog(final String id) {
        TitleDialog dialog = new TitleDialog();
        dialog.setTitleText("付费作品需要购买才可以播放/下载");
        dialog.setConfirmText("去购买");
        dialog.setCancelText("取消");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Confirm opens the works detail for id, where the work can be bought.
                Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                mIntent.putExtra("id", id);
                //清空除去本页面的所有子页面
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show(getFragmentManager(), "fragment_buy_dialog");
    }

    /**
     * 显示专辑片段下架去订阅的dialog
     *
     * @param id
     */
    private void showChannelDialog(final String id) {
        // On confirm, the channel id is passed to ChannelIntroduceActivity together with the
        // adapter's r.
        TitleDialog dialog = new TitleDialog();
        dialog.setTitleText(getString(R.string.works_detail_channel_work_down_tip)).
                setConfirmText("去订阅").
                show(getFragmentManager(), "to_subscribe_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                if (mAdapter != null)
                    ChannelIntroduceActivity.launch(getActivity(), id, mAdapter.getR());
            }

            @Override
            public void cancel() {
            }
        });
    }
}
