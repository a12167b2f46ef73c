/*
 * Shows one hashtag's feed as a paged list with pull-to-refresh and paid audio playback. Every
 * load goes through getHashFeedData. A refresh asks for page 1 and replaces the rows, and
 * scrolling to the end asks for the next page and appends it. mState holds the page, end and
 * refresh flags, and mRequestSeq discards stale replies. An audio tap goes through clickAudio to
 * an optional price dialog, then getDownUrl fetches a URL for MediaPlayerHelper. A status of 37000
 * from that lookup creates an order, and a paid order of type 3 re-runs the lookup.
 */
package com.talbebex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.detail.dialog.NeedPayVGoodsDialog;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.CreateOrderItem;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.FeedListView;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HashtagPageActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, FeedAdapter.FeedAdapterClickListener,
        MediaPlayerHelper.MediaPlayerHelperListener, PtrHandler {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.listview)
    FeedListView mListview;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    /**
     * Paging state shared by refresh, scroll loading and the reply handler. page is the next page
     * to request, isBottom keeps the load-more hint hidden, isRefresh makes the next non-empty
     * reply clear the list first, and isRequestServer is cleared by finishRequest and before a
     * refresh.
     */
    private RequestState mState = new RequestState();

    private FeedAdapter mAdapter;
    /**
     * Footer below the list holding the load-more text and the bottom logo; onScroll and the feed
     * reply switch their visibility.
     */
    private View footerView;
    private TextView llLoadMore;
    private TextView bottomLogo;

    /**
     * Plays the URLs fetched by getDownUrl; this activity is its listener, so completion and
     * errors reset the adapter's view state.
     */
    private MediaPlayerHelper mediaPlayerHelper;
    /**
     * Hashtag from the intent's title extra, sent with every feed request.
     */
    private String mTag;
    /**
     * Incremented for each feed request that passes checkRequestOver; each callback compares its
     * captured value with this to drop replies that a later request has superseded.
     */
    private int mRequestSeq;

    @Override
    public int getContentId() {
        return R.layout.activity_hashtag_page;
    }

    @Override
    public void afterBind() {
        // A missing title extra leaves mTag null, which string concatenation shows as #null# and
        // which is then sent as the tag.
        mTag = getIntent().getStringExtra("title");
        mTitle.setText("#" + mTag + "#");
        mAdapter = new FeedAdapter(this);
        mAdapter.setListener(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.feed_bottom_layout, mListview, false);
        llLoadMore = (TextView) footerView.findViewById(R.id.ll_load_more);
        bottomLogo = (TextView) footerView.findViewById(R.id.bottom_logo);
        // The footer is added before the adapter is set; onItemClick compares positions with the
        // adapter's count so rows past the adapter's items, such as this footer, are ignored.
        mListview.addFooterView(footerView);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
        mListview.setScrollListener(this);
        mRefreshView.setPtrHandler(this);
        // Starts the first load through the handler set just above, which resets mState to page 1
        // in onRefreshBegin.
        mRefreshView.autoRefresh();
        mediaPlayerHelper = new MediaPlayerHelper();
        mediaPlayerHelper.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.stop();
            mediaPlayerHelper.destroy();
            mediaPlayerHelper.setListener(null);
        }
    }

    @OnClick({R.id.btn_back})
    public void onClick() {
        finish();
    }

    //audio声音播放
    @Override
    public void clickAudio(String type, String id, String price, String goodsId, int position) {
        //对点击播放的判断；
        if (TextUtils.equals(id, mAdapter.getPlayingId())) {
            // A tap on the item whose id equals the adapter's playing id acts as a stop: the view
            // state is reset and the player halted, with no new lookup.
            mAdapter.updateView(mListview, "");
            mediaPlayerHelper.stop();
        } else {
            // Any price other than null, empty or exactly "0" asks for payment first; for example
            // "0" plays at once while "5" opens the dialog. Only the paid path carries goodsId,
            // which order creation needs later.
            if (!TextUtils.isEmpty(price) && !price.equals("0")) {
                openBuyQuestionConfirmDialog(id, type, price, goodsId);
            } else {
                getDownUrl(type, id, null);
            }
        }
    }

    /**
     * Types 0 and 1 open the works detail with the feed's r value and the entry id; any other type
     * opens the answer detail. A null works or answer does nothing, and nothing happens when the
     * adapter is empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mAdapter.getCount() && mAdapter.getCount() > 0) {
            FeedItem item = mAdapter.getItemObject(position);
            switch (item.type) {
                case 0:
                case 1:
                    if (item.works != null) {
                        Intent mIntent = new Intent(this, VarietyDetailActivity.class);
                        mIntent.putExtra("id", item.works.id);
                        mIntent.putExtra("r", mAdapter.getR());
                        mIntent.putExtra("entry_id", item.id);
                        // If a VarietyDetailActivity is already in the task,
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above it rather than
                        // stacking another copy.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                    break;
                default:
                    if (item.answer != null) {
                        Intent mIntent = new Intent(this, QuestionDetialActivity.class);
                        mIntent.putExtra("id", item.answer.id);
                        mIntent.putExtra("r", mAdapter.getR());
                        startActivity(mIntent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Only on Wi-Fi, once scrolling stops, the adapter checks the visible rows for a
                // video to play; touch and fling states do nothing.
                if (AppConstance.isWifi) {
                    mAdapter.checkAndPlayVideo(mListview);
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    /**
     * The end is reached when the last visible row is the last row, e.g. first 8 + visible 4 ==
     * total 12. The hint shows unless isBottom is set, and every such callback calls
     * getHashFeedData, which passes mState to checkRequestOver before sending anything.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {//判断是否到底部啦
            if (!mState.isBottom) {
                llLoadMore.setVisibility(View.VISIBLE);
            }
            getHashFeedData(mTag);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Page 1, end flag cleared and isRefresh set, so the first non-empty reply replaces the list
     * instead of appending; isRequestServer is cleared before getHashFeedData hands mState to
     * checkRequestOver.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        getHashFeedData(mTag);
    }

    /**
     * Sends one page request for the tag at mState.page, with the intent's r extra, and returns
     * without sending when checkRequestOver(mState) is false. Each callback first compares its
     * captured seq with mRequestSeq, and an older reply returns untouched, leaving finishRequest
     * to the newest. Example: page 2 is pending as seq 4, then a refresh sends page 1 as seq 5;
     * the page 2 reply is dropped.
     */
    private void getHashFeedData(String tag) {
        if (!checkRequestOver(mState)) {
            return;
        }
        final int seq = ++mRequestSeq;
        HomeApi.getInstance().getHashFeed(this, tag, String.valueOf(mState.page), getIntent().getStringExtra("r"), new RequestListener<FeedModel>() {
            @Override
            public void success(FeedModel result) {
                if (seq != mRequestSeq)
                    return;
                if (result == null || result.data == null) {
                    finishRequest();
                    return;
                }
                // r is stored from every reply that has data, even an empty page; it is later
                // passed to detail screens and to order creation.
                mAdapter.setR(result.r);
                List<FeedItem> datas = result.data.datas;
                // For a non-empty page, the first reply after a refresh clears the old rows, then
                // the rows are appended and page advances. Example: a refresh reply with 10 rows
                // replaces the list and moves page from 1 to 2.
                if (datas != null && datas.size() > 0) {
                    // 刷新的话，先清空再增加
                    if (mState.isRefresh) {
                        mState.isRefresh = false;
                        mAdapter.clear();
                    }
                    // 追加内容
                    mAdapter.addItems(datas);
                    // 页号自增
                    mState.page++;
                } else {
                    // A null or empty page marks the end: the load-more hint gives way to the
                    // bottom logo, and isBottom keeps onScroll from showing the hint again.
                    llLoadMore.setVisibility(View.GONE);
                    bottomLogo.setVisibility(View.VISIBLE);
                    mState.isBottom = true;
                }
                // With no rows at all the logo is hidden as well, so an empty feed shows neither
                // footer text.
                if (mAdapter.getCount() == 0) {
                    bottomLogo.setVisibility(View.GONE);
                }
                finishRequest();
            }

            @Override
            public void statsError(FeedModel result) {
                if (seq != mRequestSeq)
                    return;
                closeWaitDialog();
                finishRequest();
            }

            @Override
            public void error(String error) {
                if (seq != mRequestSeq)
                    return;
                closeWaitDialog();
                finishRequest();
            }
        });
    }

    /**
     * Called at the end of every reply that is not stale: it clears the request flag and closes
     * the pull-to-refresh header.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    //听歌收费
    private void openBuyQuestionConfirmDialog(final String id, final String type, String price, final String goodsId) {
        // Confirming fetches the URL with goodsId, so a 37000 status in getDownUrl can create an
        // order for it; cancelling only resets the adapter's view state. The price is formatted
        // into the title as given.
        NeedPayVGoodsDialog dialog = new NeedPayVGoodsDialog();
        dialog.setTitleText(String.format("支付%s乐币偷听", price)).setDescription("").
                show(getFragmentManager(), "question_confirm");
        dialog.setDialogConfirmListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                getDownUrl(type, id, goodsId);
            }

            @Override
            public void cancel() {
                mAdapter.updateView(mListview, "");
            }
        });
    }

    /**
     * Sets the adapter's view state for id before the lookup; the error branches below reset it.
     * When a URL comes back, type must be a decimal integer string because it goes through
     * Integer.parseInt.
     */
    private void getDownUrl(final String type, final String id, final String goodsId) {
        mAdapter.updateView(mListview, id);
        DownLoadApi.getInstance().getDownLoadUrl(this, type, id, false, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                if (result != null && result.data != null) {
                    if (!TextUtils.isEmpty(result.data.url)) {
                        // Types 1 and 2 also update the adapter's listened state for id before
                        // playback starts.
                        if (Integer.parseInt(type) == 1 || Integer.parseInt(type) == 2)
                            mAdapter.checkAndChangeAnswerListenedState(id);
                        mediaPlayerHelper.play(result.data.url);
                    } else {
                        mAdapter.updateView(mListview, "");
                    }
                } else {
                    mAdapter.updateView(mListview, "");
                }
            }

            @Override
            public void error(String error) {
                if (!TextUtils.isEmpty(error)) {
                    showShortToast(error);
                }
                mAdapter.updateView(mListview, "");
            }

            @Override
            public void statsError(DownLoadModel result) {
                // Status 37000 hands goodsId to order creation instead of resetting, so the view
                // state for id stays set while the order runs.
                if (result != null && result.status == 37000) {
                    createOrder(PayParamsUtil.makeBuyVirturlGoods(goodsId));
                } else {
                    mAdapter.updateView(mListview, "");
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }


    /**
     * Creates an order with the adapter's r. A success reply that carries an item continues to
     * doPaySuccessResult, and one without an item leaves the view state as it is. Errors and
     * status replies reset it; status 35000 shows the server message if there is one, and 36000
     * opens the recharge dialog.
     */
    private void createOrder(HashMap<String, String> params) {
        PayApi.getInstance().createOrder(this, params, mAdapter.getR(), new RequestListener<CreateOrderModel>() {
            @Override
            public void success(CreateOrderModel result) {
                if (result != null && result.mItem != null) {
                    doPaySuccessResult(result.mItem);
                }
            }

            @Override
            public void error(String error) {
                mAdapter.updateView(mListview, "");
            }

            @Override
            public void statsError(CreateOrderModel result) {
                mAdapter.updateView(mListview, "");
                if (result != null) {
                    switch (result.status) {
                        case 35000:
                            if (!TextUtils.isEmpty(result.msg))
                                showShortToast(result.msg);
                            break;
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

    //支付成功后的回调
    private void doPaySuccessResult(CreateOrderItem item) {
        // Only type 3 continues: the lookup is re-run as type 1 for the adapter's playing id and
        // without goodsId. Other types leave the view state unchanged.
        switch (item.type) {
            case 3:
                getDownUrl(String.valueOf(1), mAdapter.getPlayingId(), null);
                break;
            default:
                break;
        }
    }

    //余额提示
    private void openToRechargDialog() {
        // Confirm opens the recharge screen. Cancel does nothing, because createOrder's status
        // handler already reset the view state.
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.show(getFragmentManager(), "need_recharge_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                startActivity(new Intent(HashtagPageActivity.this, RechargeActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    /**
     * Playback completion and player errors both reset the adapter's view state.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        mAdapter.updateView(mListview, "");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mAdapter.updateView(mListview, "");
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }
}
