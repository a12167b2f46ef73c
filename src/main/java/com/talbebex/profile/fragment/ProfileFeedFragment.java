/*
 * Shows a user's profile feed in a pull-to-refresh list, plays audio from its cards and opens a
 * detail screen when a card is tapped. The paging state in mState is shared: refresh resets it and
 * asks for page 1, scrolling to the footer asks for the next page, and updateData appends results,
 * advances the page and closes the request. An audio tap goes through getDownUrl, which marks the
 * card, fetches a URL and plays it with mediaPlayerHelper. A status-37000 reply leads to
 * createOrder, and a paid order leads to a second download request.
 */
package com.talbebex.profile.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.detail.RecommentDetailActivity;
import com.talbebex.detail.dialog.NeedPayVGoodsDialog;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.home.FeedAdapter;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.home.viewholder.FeedItemAdapter;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.CreateOrderItem;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.profile.adapter.ProfileFeedAdapter;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ProfileFeedFragment extends ProfileBaseListFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener , FeedAdapter.FeedAdapterClickListener
        ,FeedAdapter.eventClickListener,MediaPlayerHelper.MediaPlayerHelperListener,PtrHandler {
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;
    @Bind(R.id.listview_profile)
    ListView mListView;
    @Bind(R.id.empty_view)
    TextView mEmptyView;
    /**
     * Footer text that reads load-more or no-more; loadMoreData and noDataLoad set its text, and
     * updateData hides it when fewer than six items are listed.
     */
    private TextView mLoadMoreView;
    private TextView mBottomLogoView;
    /**
     * Paging state shared by refresh, onScrollStateChanged and updateData: page is the next page
     * to request, isRefresh makes the next non-empty result replace the list, isBottom stops
     * scroll-triggered loads, and finishRequest clears isRequestServer.
     */
    private RequestState mState = new RequestState();
    /**
     * Created in afterBind and destroyed in onDestroyView; this fragment is its listener, so
     * completion and errors come back to onCompletion and onError.
     */
    protected MediaPlayerHelper mediaPlayerHelper;
    ProfileFeedAdapter mAdapter;
    private View mFooterView;
    /**
     * Defaults to false; when true, onItemClick ignores row 0 and shifts every later row down by
     * one.
     */
    protected boolean mHasHead;

    @Override
    protected String getEmptyString() {
        return getString(R.string.works_none);
    }

    @Override
    public void afterBind() {
        super.afterBind();
        //初始化listview
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
        // 10dp converted to pixels for the current screen density, then applied to both sides of
        // the list.
        int margin = DisplayUtil.dipToPixels(getActivity(), 10F);
        params.leftMargin = margin;
        params.rightMargin = margin;
        mListView.setLayoutParams(params);
        mListView.setEmptyView(mEmptyView);
        mEmptyView.setText(getEmptyString());

        // Any local broadcast with the action lbc_media_play reaches receiver, which stops
        // playback here; onDestroyView unregisters it.
        IntentFilter mFileter = new IntentFilter();
        mFileter.addAction("lbc_media_play");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, mFileter);
        mediaPlayerHelper = new MediaPlayerHelper();
        mediaPlayerHelper.setListener(this);

        mAdapter = new ProfileFeedAdapter(getActivity());
        mAdapter.setListener(this);
        mAdapter.setEventListener(this);
        mAdapter.setUserId(mUserId);
        mAdapter.initViewHolder();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        // Inflating with the list as parent but without attaching gives the footer list layout
        // params; addFooterView then places it after the last item, so the list's getCount
        // includes it.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_bottom_layout, mListView, false);
        mLoadMoreView = (TextView) mFooterView.findViewById(R.id.ll_load_more);
        mBottomLogoView = (TextView) mFooterView.findViewById(R.id.bottom_logo);
        mListView.addFooterView(mFooterView);
        mRefreshView.setPtrHandler(this);
        // Starts the pull-to-refresh, which calls onRefreshBegin and so refresh, loading page 1
        // right after setup.
        mRefreshView.autoRefresh();
    }



    /**
     * Receives the page to load from updateListView; with this empty body nothing is fetched here,
     * and results reach the list only through updateData.
     */
    protected void updateAdapter(int page) {

    }


    private void updateListView() {
        //检测是否已经完成网访请求
        boolean isAdd = checkRequestOver(mState);
        if (isAdd) {
            updateAdapter(mState.page);
        }
    }


    /**
     * Takes one page of results; r is stored in the adapter and later sent as the r extra of each
     * detail screen opened from a card, and with orders and statistics.
     */
    public void updateData(List<FeedItem> result,String r) {
        if (result != null && !result.isEmpty()) {
            // After a refresh, the first non-empty page clears the old items and resets isRefresh,
            // so later pages append instead.
            if (mState.isRefresh) {
                mState.isRefresh = false;
                mAdapter.clear();
            }
            mAdapter.setR(r);
            mAdapter.setPage(mState.page);
            mAdapter.addItems(result);
            // The page counter moves only on a non-empty result: page 1 returning 8 items leaves
            // page 2 as the next request.
            mState.page++;
            loadMoreData();
            // Short lists hide the footer text: with 4 items after page 1, getCount() is 4, so
            // both footer views are hidden and no load-more hint appears.
            if (mAdapter.getCount() < 6) {
                mLoadMoreView.setVisibility(View.GONE);
                mBottomLogoView.setVisibility(View.GONE);
            }
        } else {
            // A null or empty page shows the no-more text and sets isBottom, so
            // onScrollStateChanged asks for no more pages until refresh clears it.
            noDataLoad();
            mState.isBottom = true;
        }
        // With no items at all, the logo stays hidden and the list shows the empty view set in
        // afterBind.
        if (mAdapter.getCount() == 0) {
            mBottomLogoView.setVisibility(View.GONE);
        }
        // Runs on both branches, so the refresh header closes and isRequestServer is cleared for
        // the next request.
        finishRequest();
    }




    private void loadMoreData() {
        mFooterView.setVisibility(View.VISIBLE);
        mLoadMoreView.setText(R.string.text_load_more);
        mBottomLogoView.setVisibility(View.GONE);
        mLoadMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Same footer as loadMoreData; only the text differs.
     */
    private void noDataLoad() {
        mFooterView.setVisibility(View.VISIBLE);
        mLoadMoreView.setText(R.string.text_no_more);
        mBottomLogoView.setVisibility(View.GONE);
        mLoadMoreView.setVisibility(View.VISIBLE);
    }


    protected void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pages load only once scrolling has stopped.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (AppConstance.isWifi) {
            }
            // getCount() includes the footer, so this fires when the footer is the last visible
            // row: 10 items plus the footer give a count of 11 and trigger at last position 10.
            if (!mState.isBottom && mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                updateListView();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 提问费用确认
     *
     * @param audioId  音频id
     * @param fileType 文件类型
     * @param price    购买此音频对应的金额
     */
    private void openBuyQuestionConfirmDialog(final String audioId, final String fileType, String price, final String buyQuestionGoodId) {
        // The title carries the price. Confirming requests the URL with the goods id, so a
        // status-37000 reply can create an order; cancelling clears the card's playing mark.
        NeedPayVGoodsDialog dialog = new NeedPayVGoodsDialog();
        dialog.setTitleText(String.format("支付%s乐币偷听", price)).setDescription("").show(getFragmentManager(), "question_confirm");
        dialog.setDialogConfirmListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                getDownUrl(fileType, audioId, buyQuestionGoodId);
            }

            @Override
            public void cancel() {
                mAdapter.updateView(mListView, "");
            }
        });
    }

    /**
     * Stops playback only when something is playing, then clears the mark so no card still shows
     * as active; the null checks cover a missing helper or adapter.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context content, Intent intent) {
            if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
                mediaPlayerHelper.stop();
                if (mAdapter != null) {
                    mAdapter.updateView(mListView, "");
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player, then removes the receiver registered in afterBind.
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.destroy();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clickAudio(String type,final String id, String vprice, String goodsId,int positon) {
        // Tapping the card that is already playing acts as a stop: the mark is cleared and the
        // player stopped.
        if (TextUtils.equals(id,mAdapter.getPlayingId())){
            mAdapter.updateView(mListView, "");
            mediaPlayerHelper.stop();
        }else {
            // A price that is empty or "0" plays at once with no goods id; any other price, such
            // as "5", first asks for confirmation.
            if (!TextUtils.isEmpty(vprice)&&!vprice.equals("0")) {
                openBuyQuestionConfirmDialog(id,type,vprice,goodsId);
            }else {
                getDownUrl(type,id, null);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A header row shifts positions by one: with a header, tap position 3 maps to item 2 and
        // position 0 is ignored.
        if (mHasHead) {
            if (position <= 0) {
                return;
            }
            position -= 1;
        }

        // Only a position inside the adapter is animated; the jump to a detail screen happens when
        // the animation ends.
        if (position < mAdapter.getCount() && mAdapter.getCount() > 0) {
            scaleAnimation(view, position);
        }
    }

    private void scaleAnimation(View view, final int position) {
        // Shrinks the row to 98% around its center over 150ms, then reverses once, so about 300ms
        // pass before perfomClick runs.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.98f, 1f, 0.98f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
                // Navigation starts only after the shrink-and-return has finished.
                perfomClick(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 跳转
     */
    private void perfomClick(int position) {
        // && binds tighter than ||, so this returns when the adapter is null or when a positive
        // position is at or past the item count; onItemClick has already checked the range.
        if (mAdapter == null || position > 0
                && mAdapter.getCount() <= position) {
            return;
        }
        FeedItemAdapter item = mAdapter.getItem(position);
        FeedItem feedItem = item.mFeedItem;
        // Only a card with a FeedItem navigates. Its type picks the screen, and each branch needs
        // its own sub-object, otherwise the tap does nothing.
        if (feedItem != null) {
            // Type 0 opens the variety screen with the works id, r and the feed entry id;
            // CLEAR_TOP closes any activities above an existing instance of that screen.
            if (feedItem.type == 0) {
                if (feedItem.works != null) {
                    Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                    mIntent.putExtra("id", feedItem.works.id);
                    mIntent.putExtra("r", mAdapter.getR());
                    mIntent.putExtra("entry_id", feedItem.id);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
            } else if (feedItem.type == 1) {
                // Type 1 opens the recommendation detail by recommender id.
                if (feedItem.recommender != null) {
                    Intent intent = new Intent(getActivity(), RecommentDetailActivity.class);
                    intent.putExtra("recommend_id", feedItem.recommender.id);
                    intent.putExtra("r", mAdapter.getR());
                    startActivity(intent);
                }
            } else if (feedItem.type == 5){
                if (feedItem.topic != null) {
                    Intent mIntent = new Intent(getActivity(), TopicDetailActivity.class);
                    mIntent.putExtra("topic_id", feedItem.topic.id);
                    mIntent.putExtra("r", mAdapter.getR());
                    startActivity(mIntent);
                }
            } else {
                if (feedItem.answer != null) {
                    Intent mIntent = new Intent(getActivity(), QuestionDetialActivity.class);
                    mIntent.putExtra("id", feedItem.answer.id);
                    mIntent.putExtra("r", mAdapter.getR());
                    startActivity(mIntent);
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Playback ended, so the card loses its playing mark.
        mAdapter.updateView(mListView, "");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // A player error clears the card's mark in the same way completion does.
        mAdapter.updateView(mListView, "");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    /**
     * 支付完成结果处理
     */
    private void doPaySuccessResult(final CreateOrderItem item) {
        // Only order type 3 is handled; any other type does nothing.
        switch (item.type) {
            //支付完成，提问开放音频偷听
            case 3:
                // Requests the URL again as type "1" for the adapter's playing id; the 37000 path
                // in getDownUrl, which leads here, does not clear the mark set at its start.
                getDownUrl(String.valueOf(1), mAdapter.getPlayingId(), null);
                break;
        }
    }

    /**
     * 获取下载音频的url
     */
    private void getDownUrl(final String type, final String audioId, final String buyQuestionGoodId) {
        // Marks the card before the request. Each outcome below except playback and status 37000
        // clears the mark with an empty id.
        mAdapter.updateView(mListView, audioId);
        DownLoadApi.getInstance().getDownLoadUrl(getActivity(), type, audioId, false, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                if (result != null && result.data != null) {
                    // A non-empty url is needed to play; type must be a numeric string because it
                    // is parsed with Integer.parseInt.
                    if (!TextUtils.isEmpty(result.data.url)) {
                        //已播放偷听内容
                        if (Integer.parseInt(type) == 1) {
                            mAdapter.checkAndChangeAnswerListenedState(audioId);
                        }
                        //播放媒体
                        MediaControlBroadCast.pauseMedia(getActivity());
                        // Plays only after other media has been paused on the line above.
                        mediaPlayerHelper.play(result.data.url);
                    } else {
                        mAdapter.updateView(mListView, "");
                    }
                } else {
                    mAdapter.updateView(mListView, "");
                }
            }

            @Override
            public void error(String error) {
                mAdapter.updateView(mListView, "");

            }

            @Override
            public void statsError(DownLoadModel result) {
                // Status 37000 becomes an order for the goods id given to getDownUrl, which is
                // null when the audio had no price.
                if (result != null && result.status == 37000) {
                    //乐币不够，需要下载提问需要购买乐币
                    createOrder(PayParamsUtil.makeBuyVirturlGoods(buyQuestionGoodId));
                } else {
                    mAdapter.updateView(mListView, "");
                }
            }
        });
    }

    /**
     * 创建订单
     */
    private void createOrder(HashMap<String, String> params) {
        // Network errors clear the playing mark and show the error message when there is one.
        PayApi.getInstance().createOrder(getActivity(), params, mAdapter.getR(), new RequestListener<CreateOrderModel>() {
            @Override
            public void success(CreateOrderModel result) {
                // A returned order item goes to doPaySuccessResult; a null result or item does
                // nothing.
                if (result != null && result.mItem != null) {
                    doPaySuccessResult(result.mItem);
                }
            }

            @Override
            public void error(String error) {
                mAdapter.updateView(mListView, "");
                if (!TextUtils.isEmpty(error)) {
                    showShortToast(error);
                }
            }

            @Override
            public void statsError(CreateOrderModel result) {
                if (result != null) {
                    // 35000 shows the server message when there is one, 36000 offers a recharge,
                    // and other statuses do nothing.
                    switch (result.status) {
                        case 35000:
                            if (!TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                            break;
                        //乐币不足
                        case 36000:
                            openToRechargDialog();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 充值
     */
    private void openToRechargDialog() {
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.show(getFragmentManager(), "need_recharge_dialog");
        // Confirm opens RechargeActivity; cancel does nothing here.
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list is at its top and cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    /**
     * Resets the paging state: isBottom false allows scroll loading again, isRequestServer false
     * lets the request go out, isRefresh makes updateData clear the list on the next non-empty
     * page, and page 1 restarts the count.
     */
    private void refresh() {
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        updateListView();
    }


    @Override
    public void toTop() {
        super.toTop();
        // The null check covers calls made while no list is bound.
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Uses the base class's delegate with this list to decide whether the touch is dragging
        // the list.
        boolean isReady = mAbsListViewDelegate.isViewBeingDragged(event, mListView);
        return isReady;
    }

    public List<FeedItem> getFeedItemList(FeedModel feedModel) {
        // Returns a new empty list when any level of the model is null or the list is empty, so
        // callers never get null; otherwise it returns the model's own list.
        List<FeedItem> data = new ArrayList<>();
        if (feedModel == null || feedModel.data == null ||
                feedModel.data.datas == null || feedModel.data.datas.isEmpty()) {
            return data;
        }
        return feedModel.data.datas;
    }

    @Override
    public void eventClick(String audio_id ,int audio_type , String type) {
        // Posts a statistics event tagged with the adapter's r value and the stored user id.
        StatisticsEvent.postEvent(getActivity(),
                "feed_card_on_entry",
                StatisticsParams.feedCardEntryParams(audio_id, mAdapter.getR(),
                        TalbeBexSharedPrefrence.getUserId(getActivity()),
                        audio_type, type));
    }

    @Override
    public void eventBannerClick(String audio_id, int audio_type) {
        // Banner clicks post a separate event that carries the user id but no r value.
        StatisticsEvent.postEvent(getActivity(),
                "banner_on_click",
                StatisticsParams.bannerParams(TalbeBexSharedPrefrence.getUserId(getActivity()), audio_id, audio_type));
    }

}
