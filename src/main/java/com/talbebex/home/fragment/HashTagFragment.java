/*
 * Shows a paged feed for one hashtag with pull-to-refresh, load-more at the list end, tap-through
 * to detail screens and inline audio that may need payment. Refresh and scrolling both call
 * getHashFeedData, sharing the RequestState page counter and flags with onRefreshBegin and
 * finishRequest. An audio tap flows through clickAudio, an optional pay dialog and getDownUrl; a
 * 37000 download status leads to createOrder, whose success re-enters getDownUrl. The adapter's
 * playing id marks the active row, and the error callbacks reset it with updateView(mListview,
 * "").
 */
package com.talbebex.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseMusicFragment;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.detail.dialog.NeedPayVGoodsDialog;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.home.FeedAdapter;
import com.talbebex.home.HomeApi;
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
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.FeedListView;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Function:话题Fragment
 */

public class HashTagFragment extends BaseMusicFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FeedAdapter.FeedAdapterClickListener, PtrHandler {

    /**
     * Paging state shared by refresh and load-more: page, limit, isBottom, isRefresh and
     * isRequestServer.
     */
    private RequestState mState = new RequestState();

    @Bind(R.id.listview)
    FeedListView mListview;

    private TextView llLoadMore;

    private TextView bottomLogo;

    private View footerView;

    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    private FeedAdapter mAdapter;

    private String mTag;

    /**
     * Sort order passed to the feed request; stays null when the fragment has no arguments or no
     * "order" key.
     */
    private String sortOrder;

    @Override
    public int getContentId() {
        return R.layout.fragment_hash_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            sortOrder = getArguments().getString("order");
        }
    }

    @Override
    public void afterBind() {
        // The hashtag comes from the host activity's "title" extra, not from fragment arguments.
        mTag = getActivity().getIntent().getStringExtra("title");
        mAdapter = new FeedAdapter(getActivity());
        mAdapter.setListener(this);
        // The footer's two TextViews show load-more progress and the end-of-list logo.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_bottom_layout,mListview,false);
        llLoadMore = (TextView) footerView.findViewById(R.id.ll_load_more);
        bottomLogo = (TextView) footerView.findViewById(R.id.bottom_logo);
        mListview.addFooterView(footerView);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
        mListview.setScrollListener(this);
        mRefreshView.setPtrHandler(this);
        mRefreshView.autoRefresh();
        // mediaPlayerHelper is inherited; registering this fragment routes completion and error
        // events to the overrides below.
        mediaPlayerHelper.setListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Autoplay of a visible video is tried only once scrolling stops and only when
        // AppConstance.isWifi is set.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && AppConstance.isWifi) {
            mAdapter.checkAndPlayVideo(mListview);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last row, footer included; e.g. first 10 plus 8
        // visible equals 18 total. It fires on every scroll callback at the end, and
        // getHashFeedData starts a request only when checkRequestOver(mState) allows.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // The load-more text is shown only while more pages may exist.
            if (!mState.isBottom) {
                llLoadMore.setVisibility(View.VISIBLE);
            }
            getHashFeedData(mTag);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter count, such as the footer's, are ignored.
        if (position < mAdapter.getCount() && mAdapter.getCount() > 0) {
            FeedItem item = mAdapter.getItemObject(position);
            // Types 0 and 1 open the works detail screen; any other type opens the answer detail
            // screen when an answer is attached.
            if (item.type == 0 || item.type == 1) {
                if (item.works != null) {
                    if (TextUtils.equals(item.works.kind, "3")) {
                        Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                        mIntent.putExtra("id",item.works.id);
                        mIntent.putExtra("r",mAdapter.getR());
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing VarietyDetailActivity in the
                        // task, closing activities above it.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.putExtra("entry_id",item.id);
                        startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                        mIntent.putExtra("id",item.works.id);
                        mIntent.putExtra("r",mAdapter.getR());
                        mIntent.putExtra("entry_id",item.id);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                }
            } else {
                if (item.answer != null) {
                    Intent mIntent = new Intent(getActivity(), QuestionDetialActivity.class);
                    mIntent.putExtra("id", item.answer.id);
                    mIntent.putExtra("r", mAdapter.getR());
                    startActivity(mIntent);
                }
            }
        }
    }

    @Override
    public void clickAudio(String type, String id, String goodsPrice, String goodsId,int flag) {
        // Tapping the row already playing stops playback and clears the highlight; any other row
        // starts a new play.
        if (TextUtils.equals(id, mAdapter.getPlayingId())) {
            mAdapter.updateView(mListview, "");
            stopMedia();
        } else {
            // A null, empty or "0" price counts as free; e.g. "5" opens the pay dialog, while "0"
            // goes straight to getDownUrl with no goods id.
            if(!TextUtils.isEmpty(goodsPrice) && !goodsPrice.equals("0")){
                openBuyQuestionConfirmDialog(id, type,goodsPrice, goodsId);
            } else{
                getDownUrl(type, id, null);
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows pull-down only while the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Paging is reset before the request: page returns to 1 and isRefresh makes the next
        // non-empty response clear the adapter before adding rows.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        getHashFeedData(mTag);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Audio focus is released and the row highlight cleared when a clip ends.
        abandonFocus();
        mAdapter.updateView(mListview, "");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mAdapter.updateView(mListview, "");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    /**
     * Called at the end of all three feed callbacks, so the in-flight flag clears and the refresh
     * header stops.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }


    private void getHashFeedData(String tag) {
        if (checkRequestOver(mState)) {
            // Page and limit are sent as strings; the "r" value comes from the activity intent,
            // not the adapter.
            HomeApi.getInstance().getHashFeedWithOrder(getActivity(), tag, String.valueOf(mState.page), String.valueOf(mState.limit),sortOrder, getActivity().getIntent().getStringExtra("r"), "feed/hash", null, null, null, new RequestListener<FeedModel>() {
                @Override
                public void success(FeedModel result) {
                    // A null result or data skips all list changes but still finishes the request.
                    if (result != null && result.data != null) {
                        mAdapter.setR(result.r);
                        List<FeedItem> datas = result.data.datas;
                        // A non-empty page is appended and advances the counter, after clearing
                        // old rows on refresh; e.g. page 1 with 20 items clears, adds 20 and sets
                        // page to 2.
                        if (datas != null && datas.size() > 0) {
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                mAdapter.clear();
                            }
                            mAdapter.addItems(datas);
                            mState.page++;
                        } else {
                            llLoadMore.setVisibility(View.GONE);
                            bottomLogo.setVisibility(View.VISIBLE);
                            mState.isBottom = true;
                        }
                        // With no rows at all the logo is hidden too, so an empty feed shows
                        // neither footer text.
                        if (mAdapter.getCount() == 0) {
                            bottomLogo.setVisibility(View.GONE);
                        }
                    }
                    finishRequest();
                }

                @Override
                public void statsError(FeedModel result) {
                    // Both failure callbacks leave page and list unchanged and only close the wait
                    // dialog and finish the request.
                    closeWaitDialog();
                    finishRequest();
                }

                @Override
                public void error(String error) {
                    closeWaitDialog();
                    finishRequest();
                }
            });
        }
    }


    /**
     * The caller passes goodsId as feedId, so confirm fetches the URL with the goods id; cancel
     * clears the row highlight.
     */
    private void openBuyQuestionConfirmDialog(final String id, final String feedType, final String coin, final String feedId) {
        NeedPayVGoodsDialog dialog = new NeedPayVGoodsDialog();
        dialog.setTitleText(String.format("支付%s乐币偷听", coin)).setDescription("").show(getFragmentManager
                (), "question_confirm");
        dialog.setDialogConfirmListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                getDownUrl(feedType, id, feedId);
            }

            @Override
            public void cancel() {
                mAdapter.updateView(mListview, "");
            }
        });
    }


    /**
     * Highlights the row for id before the request; every outcome other than playback or the 37000
     * order path clears it again.
     */
    private void getDownUrl(final String type, final String id, final String goodsId) {
        mAdapter.updateView(mListview, id);
        DownLoadApi.getInstance().getDownLoadUrl(getActivity(), type, id, false, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                if (result != null && result.data != null) {
                    if (!TextUtils.isEmpty(result.data.url)) {
                        // Types "1" and "2" also mark the answer as listened; type must parse as
                        // an integer here.
                        if(Integer.parseInt(type) == 1 || Integer.parseInt(type) == 2) {
                            mAdapter.checkAndChangeAnswerListenedState(id);
                        }
                        playMedia(result.data.url);
                    } else {
                        mAdapter.updateView(mListview,"");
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
                mAdapter.updateView(mListview,"");
            }

            @Override
            public void statsError(DownLoadModel result) {
                // Status 37000 leads to creating a purchase order for goodsId, which is null when
                // the tap came from a free row.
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


    private void createOrder(HashMap<String, String> map) {
        PayApi.getInstance().createOrder(getActivity(), map, mAdapter.getR(), new RequestListener<CreateOrderModel>() {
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
                    // Status 35000 shows the server message, 36000 offers the recharge dialog, and
                    // other statuses only clear the highlight above.
                    switch (result.status) {
                        case 35000:
                            if (!TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                            break;
                        case 36000:
                            openToRechargDialog();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 处理支付成功的结果
     */
    private void doPaySuccessResult(CreateOrderItem item) {
        // Type 3 retries the download as type "1" for the adapter's current playing id with no
        // goods id; other types do nothing.
        switch (item.type) {
            case 3:
                getDownUrl(String.valueOf(1), mAdapter.getPlayingId(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Confirm opens RechargeActivity; cancel does nothing, as statsError has already cleared the
     * highlight.
     */
    private void openToRechargDialog() {
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.show(getFragmentManager(),"need_recharge_dialog");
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
    public void toTop() {
        // The null check covers calls made before binding or after unbind has cleared mListview.
        super.toTop();
        if(mListview != null){
            mListview.setSelection(0);
        }
    }
}
