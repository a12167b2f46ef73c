/*
 * Shows the paged article list in a pinned-header list with pull-to-refresh and a load-more
 * footer. Pull-to-refresh resets the shared RequestState to page 1 and calls getMsg, and scrolling
 * to the end calls getMsg again once at least one page has loaded. getMsg requests that page
 * through HomeApi.getDialyMsg and tags each request with an increasing sequence number. Only the
 * newest response may change the adapter, the page or the footer. A non-empty page appends its
 * articles, clearing the list first after a refresh, and advances the page; an empty page marks
 * the end.
 */
package com.talbebex.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.adapter.DialyAdapter;
import com.talbebex.home.model.MusicDialyModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.views.NavigationView;
import com.talbebex.widget.TalbeBexRefreshLayout;
import com.talbebex.widget.PinnedHeaderListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MusicDialyActivity extends BaseActivity implements AbsListView.OnScrollListener, PtrHandler {

    @Bind(R.id.listview)
    PinnedHeaderListView listview;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header)
    NavigationView headerView;
    private View footerView;

    /**
     * Paging state shared by the refresh, scroll and response paths: page, refresh and bottom
     * flags, and whether a request is in progress.
     */
    private RequestState mState = new RequestState();
    private DialyAdapter mAdapter;
    /**
     * Incremented for each request sent. A response whose captured number no longer matches is
     * ignored.
     */
    private int mRequestSeq;

    @OnClick({R.id.btn_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void afterBind() {
        title.setText("杂萃");
        refreshView.setPtrHandler(this);
        // The first load goes through the pull-to-refresh path, which starts 200 ms after binding.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.autoRefresh();
            }
        }, 200);
        mAdapter = new DialyAdapter(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.feed_bottom_layout, listview, false);
        // The footer is added before setAdapter, which older ListView versions require. It must
        // also exist before setHasMore is called below.
        listview.addFooterView(footerView);
        listview.setAdapter(mAdapter);
        listview.setOnScrollListener(this);
        listview.setPinHeaders(false);
        // The footer starts by showing the end marker until a page arrives.
        setHasMore(false);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_music_news;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mState.isRequestServer = false;
        mState.isBottom = false;
        // A refresh restarts at page 1. isRefresh makes the next successful response clear the old
        // rows before adding the new ones.
        mState.page = 1;
        mState.isRefresh = true;
        getMsg();
    }

    private void getMsg(){
        // Returns early when BaseActivity's checkRequestOver rejects the current state.
        if (!checkRequestOver(mState)){
            return;
        }

        final int seq = ++mRequestSeq;
        HomeApi.getInstance().getDialyMsg(this, String.valueOf(mState.page), new RequestListener<MusicDialyModel>() {
            @Override
            public void success(MusicDialyModel result) {
                // A newer request has been sent since this one, so this result is dropped.
                if (seq != mRequestSeq) {
                    return;
                }
                // A missing or empty page marks the end of the list and leaves the page number
                // unchanged.
                if (result == null || result.data == null || result.data.articles == null || result.data.articles.isEmpty()){
                    setHasMore(false);
                    mState.isBottom = true;
                }else{
                    // Old rows are cleared only once new data has arrived, so a refresh keeps the
                    // old list on screen until then.
                    if (mState.isRefresh){
                        mState.isRefresh = false;
                        mAdapter.clear();
                    }
                    mAdapter.addItems(result.data.articles);
                    // For example, the first refresh loads page 1 and leaves the page at 2, which
                    // also lets onScroll start loading more.
                    mState.page ++;
                    setHasMore(true);
                }
                // On every path the request flag is reset and the pull-to-refresh spinner is
                // stopped.
                mState.isRequestServer = false;
                refreshView.refreshComplete();
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                if (seq != mRequestSeq) {
                    return;
                }
                mState.isRequestServer = false;
                refreshView.refreshComplete();
            }

            @Override
            public void statsError(MusicDialyModel result) {
                super.statsError(result);
                if (result != null && !TextUtils.isEmpty(result.msg))
                    showShortToast(result.msg);
                if (seq != mRequestSeq) {
                    return;
                }
                mState.isRequestServer = false;
                refreshView.refreshComplete();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断滚动到尾部,发起服务器请求
        if(firstVisibleItem + visibleItemCount == totalItemCount && mState.page > 1){
            getMsg();
        }
    }

    private void setHasMore(boolean hasMore){
        // While more pages may exist the footer shows the loading indicator; otherwise it shows
        // the end logo.
        footerView.findViewById(R.id.ll_load_more).setVisibility(hasMore? View.VISIBLE : View.GONE);
        footerView.findViewById(R.id.bottom_logo).setVisibility(hasMore? View.GONE : View.VISIBLE);
    }
}
