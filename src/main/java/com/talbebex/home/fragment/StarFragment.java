/*
 * Shows a paged two-column grid of star items for the schema in the fragment arguments, with
 * pull-to-refresh and load-more sharing one RequestState. Each successful reply stores result.r in
 * mR, and mR travels with statistics events and with the profile screen opened on an item click.
 * entry posts a tab-click event at once when mR is known. Otherwise it sets sendAfterNetWorking,
 * and the next successful page-1 reply posts that event. out reports how many posts were shown,
 * estimated from the page count. Paging, refresh and empty handling follow the same steps as the
 * rank list: clear on refresh, roll back a failed load-more, and mark the end on an empty page.
 */
package com.talbebex.home.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.home.HomeApi;
import com.talbebex.home.adapter.StarShoutAdapter;
import com.talbebex.home.model.StarShoutModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 星动碎片
 */
public class StarFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;
    private StarShoutAdapter mAdapter;
    /**
     * Holds the r value of the latest successful reply; it stays null until the first one arrives,
     * which is what entry checks.
     */
    private String mR;
    /**
     * Set by entry when mR is still unknown, then cleared once the first page's reply has posted
     * the deferred event.
     */
    private boolean sendAfterNetWorking = false;
    private RequestState mState= new RequestState();

    @Override
    public void afterBind() {
        // The grid has two vertical columns; this gap strategy lets the layout manager move items
        // between spans to close gaps left after data changes.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mAdapter = new StarShoutAdapter(R.layout.item_star_shout_layout);
        mAdapter.setLoadMoreView();
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mAdapter.setOnItemChildClickListener(this);
        mRefreshView.setPtrHandler(this);
        getStarList();
        showWaitDialog();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_star;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Same reset as a pull-down: back to page 1, allow load-more again, and let the next
        // non-empty reply replace the rows.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.page = 1;
        mState.isRefresh = true;
        getStarList();
    }

    /**
     * 获取星动数据
     */
    private void getStarList() {
        HomeApi.getInstance().getStarData(getActivity(), mState.page + "", mState.limit + "",
                getArguments().getString("schema"), new RequestListener<StarShoutModel>() {

                    @Override
                    public void success(StarShoutModel result) {
                        closeWaitDialog();
                        if (result != null) {
                            mR = result.r;
                            // Limited to page 1 so that load-more replies never post the deferred
                            // tab event.
                            if (mState.page == 1 && sendAfterNetWorking) {
                                //发送第一页数据
                                StatisticsEvent.postEvent(getActivity(), "index_tab_onclick",
                                        StatisticsParams.tabClick(mR, TalbeBexSharedPrefrence.getUserId(getActivity()), getArguments().getString("schema")));
                                sendAfterNetWorking = false;
                            }
                            StarShoutModel.DataBean data = result.data;
                            if (null != data) {
                                List<StarShoutModel.DataListBean>
                                        dataList = data.dataList;
                                if (null != dataList && dataList.size() > 0) {
                                    // The existing rows are cleared only when the refreshed data
                                    // is non-empty, so an empty refresh keeps the old items
                                    // visible.
                                    if (mState.isRefresh) {
                                        mState.isRefresh = false;
                                        mAdapter.setNewData(null);
                                    }
                                    for (int j = 0; j < dataList.size(); j++) {
                                        mAdapter.addData(dataList.get(j));
                                    }
                                    mAdapter.loadMoreComplete();
                                } else {
                                    //返回数据为空
                                    int count = mAdapter.getItemCount();
                                    // Rows on screen plus an empty reply means the last page was
                                    // passed, so load-more is closed; with no rows, the empty
                                    // layout shows instead.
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
                        // A refresh always sets page to 1, so only failed load-more requests are
                        // rolled back; for example, page 5 failing returns the page to 4.
                        if (mState.page > 1) {
                            mState.page -= 1;
                            mAdapter.loadMoreFail();
                        }
                        mState.isRefresh = false;
                        finishRequest();
                    }

                    @Override
                    public void statsError(StarShoutModel
                                                           result) {
                        // For a reply with a failure status, the request is finished and the
                        // server's msg, if any, is shown as a toast.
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

    @Override
    public void onLoadMoreRequested() {
        // After the end is reached, load-more is switched off rather than requesting an empty page
        // again.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mState.page += 1;
            getStarList();
        }
    }

    /**
     * 刷新完成，更新标志位
     */
    private void finishRequest() {
        // Called from every callback so the refresh header always completes.
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != adapter) {
            // The item's id is sent as "user_id" and the current mR as "r"; the method returns
            // false whether or not an activity starts.
            StarShoutModel.DataListBean data = (StarShoutModel.DataListBean) adapter.getItem(position);
            if (null != data) {
                //点击跳转到用户个人界面
                String id = data.id;
                Intent intent;
                intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("user_id", id);
                intent.putExtra("r", mR);
                startActivity(intent);
            }
        }
        return false;
    }

    /**
     * 处理统计代码，出现在tab里面的帖子有多少
     */
    @Override
    public void out() {
        // The post count is page times 20, not mState.limit and not the real row total; for
        // example, three loaded pages report 60.
        if (mState != null)
            StatisticsEvent.postEvent(getActivity(), "feed_on_out", StatisticsParams.feedOut(mR, mState.page * 20));
    }

    @Override
    public void entry() {
        // If no reply has supplied mR yet, the tab-click event waits until the first page arrives,
        // because it needs mR.
        if (!TextUtils.isEmpty(mR)) {
            //更新数据首页后马上更新
            sendAfterNetWorking = false;
            StatisticsEvent.postEvent(getActivity(), "index_tab_onclick",
                    StatisticsParams.tabClick(mR, TalbeBexSharedPrefrence.getUserId(getActivity()), getArguments().getString("schema")));
        } else {
            sendAfterNetWorking = true;
        }
    }
}
