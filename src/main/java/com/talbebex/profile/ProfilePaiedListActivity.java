/*
 * Shows a paged list of paid items from ProfileApi, with pull-to-refresh and load-more when the
 * list is scrolled to its end. afterBind wires the adapter and listeners and shows a wait dialog.
 * onScroll and onRefreshBegin both go through getPaidList, which sends a request only when
 * checkRequestOver(mState) allows it. The shared RequestState holds the page, refresh, bottom and
 * in-flight flags. mRequestSeq tags each request so that responses from a superseded one are
 * dropped.
 */
package com.talbebex.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.profile.adapter.ProfilePaidAdapter;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ProfilePaiedListActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PtrHandler {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.like_empty_layout)
    LinearLayout likeEmptyLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    private ProfilePaidAdapter mAdapter;
    private RequestState mState = new RequestState();
    /**
     * Incremented on every pull-to-refresh. Each request captures the value it was sent with, and
     * callbacks compare against it.
     */
    private int mRequestSeq;

    @Override
    public void afterBind() {
        refreshView.setPtrHandler(this);
        mAdapter = new ProfilePaidAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        title.setText(R.string.paid_title_text);
        // No request is sent here. The first load comes from onScroll, since with an empty list 0
        // + 0 equals 0 and the end-of-list test holds.
        showWaitDialog(true, false);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_paid_layout;
    }

    /**
     * Runs after every response, success or failure. It clears the in-flight flag and ends the
     * pull animation; the next page is asked for by onScroll.
     */
    private void closeRequest() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 10, visible 5 and total 15 gives 10 + 5 == 15, so the next page is
        // requested. This can fire on many scroll callbacks while at the end, and checkRequestOver
        // decides whether each one sends.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            getPaidList();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mState.isBottom = false;
        // Bumping the sequence makes any load-more still in flight be ignored when it returns.
        // Clearing isRequestServer lets this refresh go out instead of being blocked by that older
        // request.
        mRequestSeq++;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        // Page 1 with isRefresh set means the first non-empty response replaces the list instead
        // of appending to it.
        mState.page = 1;
        getPaidList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(ProfilePaiedListActivity.this, VarietyDetailActivity.class);
        // The clicked position indexes the adapter directly, and the item's id is passed to the
        // detail screen as the "id" extra.
        mIntent.putExtra("id", mAdapter.getItemObject(position).id);
        startActivity(mIntent);
    }

    private void getPaidList() {
        if (checkRequestOver(mState)) {
            final int seq = mRequestSeq;
            ProfileApi.getInstance().getProfilePaiedList(this, String.valueOf(mState.page), new RequestListener<MyWorksModel>() {
                @Override
                public void success(MyWorksModel result) {
                    // A stale response returns before closeRequest, so it leaves the flags and the
                    // pull animation to the newer request.
                    if (seq != mRequestSeq) return;
                    closeWaitDialog();
                    // A non-empty list is appended and the page advances. After page 1 loads, page
                    // becomes 2, and the next end-of-list scroll asks for "2".
                    if (result != null && result.data != null && result.data.data_list != null && !result.data.data_list.isEmpty()) {
                        if (mState.isRefresh) {
                            mState.isRefresh = false;
                            mAdapter.clear();
                        }
                        mAdapter.addItems(result.data.data_list);
                        mState.page++;
                    } else {
                        // An empty or missing list marks the end. On a refresh, the old items are
                        // cleared and the adapter is notified. If nothing is left, the empty
                        // layout replaces the refresh view.
                        mState.isBottom = true;
                        if (mState.isRefresh) {
                            mState.isRefresh = false;
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mAdapter.getCount() == 0) {
                            likeEmptyLayout.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.INVISIBLE);
                        }
                    }
                    closeRequest();
                }

                @Override
                public void error(String error) {
                    // On failure, page and items stay unchanged, so a later scroll to the end asks
                    // for the same page again if checkRequestOver allows it.
                    if (seq != mRequestSeq) return;
                    closeWaitDialog();
                    closeRequest();
                }

                @Override
                public void statsError(MyWorksModel result) {
                    if (seq != mRequestSeq) return;
                    closeWaitDialog();
                    closeRequest();
                }
            });
        }
    }
}
