/*
 * Shows a paged rank list that HomeApi fetches for the schema in the fragment arguments. A single
 * RequestState holds the page number, page size and flags, and pull-to-refresh, load-more and the
 * request callbacks all share it. afterBind wires the adapter, the load-more listener and the
 * refresh handler, then requests the first page. A refresh resets the state to page 1 and sets
 * isRefresh, so the old rows are cleared only when a non-empty reply arrives. Load-more advances
 * the page, and a failed load-more rolls it back. An empty reply either marks the end of the list
 * or shows the empty layout.
 */
package com.talbebex.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.home.HomeApi;
import com.talbebex.home.adapter.RankListAdapter;
import com.talbebex.home.model.RankListModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class RankListFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
    @Bind(R.id.rv_rank_list)
    RecyclerView mRvRankList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;
    /**
     * Shared by onRefreshBegin, onLoadMoreRequested and the callbacks in getRankList; its page and
     * limit are sent with every request.
     */
    private RequestState mState = new RequestState();
    private RankListAdapter mAdapter;

    @Override
    public void afterBind() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new RankListAdapter(R.layout.list_layout_view, getActivity());
        mAdapter.setLoadMoreView();
        mAdapter.setOnLoadMoreListener(this, mRvRankList);
        mRvRankList.setLayoutManager(layoutManager);
        mRvRankList.setAdapter(mAdapter);
        mRefreshView.setPtrHandler(this);
        // Whichever callback ends the request closes this wait dialog.
        getRankList();
        showWaitDialog();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void onLoadMoreRequested() {
        // isBottom is set once an empty page comes back while rows are already shown, so load-more
        // stops asking for pages past the end.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            // The page is advanced before the request; error rolls it back, so a retry asks for
            // the same page again.
            mState.page += 1;
            getRankList();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // isBottom is reset so load-more works again after reaching the end; isRefresh makes the
        // next non-empty reply replace the current rows.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        getRankList();
    }

    /**
     * 获取排行榜动数据
     */
    private void getRankList() {
        // Page and limit go out as strings; getArguments() must be non-null and should carry
        // "schema".
        HomeApi.getInstance().getRankListData(getActivity(), mState.page + "", mState
                        .limit
                        + "", getArguments().getString("schema"), new RequestListener<RankListModel>() {
                    @Override
                    public void success(RankListModel result) {
                        closeWaitDialog();
                        if (null != result) {
                            RankListModel.DataBean data =
                                    result.data;
                            if (null != data) {
                                List<RankListModel
                                        .ListBean> rankList = data.list;
                                if (rankList != null && rankList.size() > 0) {
                                    // The old rows are dropped only here, once new data exists, so
                                    // a refresh that returns nothing keeps the current list on
                                    // screen.
                                    if (mState.isRefresh) {
                                        mState.isRefresh = false;
                                        mAdapter.setNewData(null);
                                    }
                                    for (int j = 0; j < rankList.size(); j++) {
                                        mAdapter.addData(rankList.get(j));
                                    }
                                    mAdapter.loadMoreComplete();
                                } else {
                                    //返回数据为空
                                    int count = mAdapter.getItemCount();
                                    // Example: page 4 comes back empty with 30 rows shown, so the
                                    // list is at its end and the end footer appears; if page 1
                                    // comes back empty with no rows, the empty layout appears
                                    // instead.
                                    if (count > 0) {
                                        mState.isBottom = true;
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.setEmptyView(R.layout.empty_feed_layout);
                                    }
                                }
                            }
                        }
                        finishRequest();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        // Only a failed load-more rolls back; for example, page 3 failing returns
                        // the page to 2, so the next load-more asks for 3 again. A failed refresh
                        // stays on page 1.
                        if (!mState.isRefresh && mState.page > 1) {
                            mState.page -= 1;
                            mAdapter.loadMoreFail();
                        }
                        // Cleared so a later load-more reply is not taken as a refresh that wipes
                        // the list.
                        mState.isRefresh = false;
                        finishRequest();
                    }

                    // Called for a reply whose status is a failure; the refresh header is stopped
                    // and the server's msg, when present, is shown as a toast.
                    @Override
                    public void statsError(RankListModel result) {
                        closeWaitDialog();
                        mState.isRefresh = false;
                        finishRequest();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                }

        );
    }

    /**
     * 刷新完成，更新标志位
     */
    private void finishRequest() {
        // Runs on every outcome so the pull-to-refresh header never stays in its loading state.
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    @Override
    public void toTop() {
        super.toTop();
        // The field is null after unbind, so scrolling is skipped once the view is gone.
        if (mRvRankList != null) {
            mRvRankList.smoothScrollToPosition(0);
        }
    }
}
