/*
 * Shows a paged list of replies to a community work, with pull-to-refresh and loading on scroll.
 * afterBind sets up the list and starts the first load. onScroll asks for the next page when the
 * last row is visible, and onRefreshBegin resets mState so the next reply replaces the list.
 * getReplys sends mState.tid as the paging cursor and moves it to the last item's id on each
 * non-empty page.
 */
package com.talbebex.detail;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.detail.adapter.ReplyListAdapter;
import com.talbebex.detail.model.UserReplyModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 社区作品留言列表
 */
public class ReplyListActivity extends BaseActivity implements AbsListView.OnScrollListener, PtrHandler {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;

    private RequestState mState = new RequestState();
    private ReplyListAdapter mAdapter;
    /**
     * Counts the requests getReplys starts. Each callback compares its captured value with this
     * one, so only the newest request's reply is applied.
     */
    private int mRequestSeq;

    @Override
    public void afterBind() {
        title.setText("社区评论");
        refreshView.setPtrHandler(this);
        mAdapter = new ReplyListAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnScrollListener(this);
        getReplys();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_reply_list;
    }

    private void closeRequest() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    private void getReplys() {
        if (checkRequestOver(mState)) {
            final int seq = ++mRequestSeq;
            DetailApi.getInstance().getWorksComment(this, mState.tid, String.valueOf(limit), getIntent().getStringExtra("id"),getIntent().getStringExtra("r"),  new RequestListener<UserReplyModel>() {
                @Override
                public void success(UserReplyModel result) {
                    // Example: a refresh starts request 3 while request 2 is still pending. When 2
                    // answers, 2 != 3, so it returns without touching the adapter or mState.
                    if (seq != mRequestSeq) {
                        return;
                    }
                    if(result != null && result.data != null && result.data.items!= null && !result.data.items.isEmpty()){
                        mAdapter.setR(result.r);
                        // The old rows are cleared only once a non-empty page has arrived for the
                        // refresh.
                        if(mState.isRefresh){
                            mState.isRefresh = false;
                            mAdapter.clear();
                        }
                        mAdapter.addItems(result.data.items);
                        // The last item's id becomes the cursor for the next page. An empty or
                        // missing page marks the list as at its bottom instead.
                        mState.tid = result.data.items.get(result.data.items.size()-1).id;
                        mState.isBottom = false;
                    }else{
                        mState.isBottom = true;
                    }
                    // Runs after every applied reply: it clears isRequestServer and ends the
                    // pull-to-refresh animation.
                    closeRequest();
                }

                @Override
                public void error(String error) {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    closeRequest();
                }

                @Override
                public void statsError(UserReplyModel result) {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    closeRequest();
                }
            });
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is visible, e.g. 10 first + 5 visible == 15 total. It also holds
        // for an empty list (0 + 0 == 0) and repeats on each scroll event, so every call goes
        // through the checkRequestOver gate in getReplys.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            getReplys();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clears tid so no earlier cursor is sent. Sets isRefresh so success empties the adapter
        // before adding. Any late reply to an older request is dropped by the sequence check.
        mState.isBottom = false;
        mState.isRefresh = true;
        mState.isRequestServer = false;
        mState.tid = "";
        getReplys();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
