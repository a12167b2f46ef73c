/*
 * Shows a paged two-column grid of latest items for one navigation schema, with pull-to-refresh
 * and load-more at the bottom. afterBind reads the schema, sets up the grid, adapter and
 * decoration, then auto-refreshes. That refresh resets the paging state and calls getApiData.
 * Responses are filtered to the supported item types and inserted into the adapter. A sequence
 * number discards responses that belong to a request made before the latest refresh. entry() and
 * out() post tab statistics using the r value from the last response.
 */
package com.talbebex.home.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.feed_more.ui.RcvScrollListener;
import com.talbebex.home.HomeApi;
import com.talbebex.home.LatestAdapter;
import com.talbebex.home.model.LatestItemModel;
import com.talbebex.home.view.LatestItemDecoration;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class LatestFragment extends BaseFragment implements PtrHandler {
    @Bind(R.id.rv_list)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    private LatestAdapter adapter;
    private String r;
    /**
     * Shared paging state: the next page number, whether the end was reached, whether a request is
     * running, and whether the next non-empty page replaces the list.
     */
    private RequestState mState = new RequestState();
    private String schema;
    private LatestItemDecoration itemDecoration;
    /**
     * Incremented on every refresh; each request captures it so that stale responses can be
     * recognised.
     */
    private int requestSeq;

    @Override
    public int getContentId() {
        return R.layout.fragment_latest;
    }

    @Override
    public void afterBind() {
        // The schema comes from the "schema" argument that HomeFragment sets when it creates this
        // tab.
        schema = getArguments().getString("schema");
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Item type "4" and the "100" tail item span both columns; type "0" takes one column. For
        // example, a "0", "0", "4" sequence fills one row with two cells, then one full-width row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 0;
                if (adapter != null && (adapter.getData() != null && adapter.getData().size() >= 1)){
                    LatestItemModel.LatestItem item = adapter.getData().get(position);
                    if(item != null){
                        if(TextUtils.equals("4",item.type) || TextUtils.equals("100",item.type) ){
                            spanCount = 2;
                        }else if(TextUtils.equals("0",item.type)){
                            spanCount = 1;
                        }
                    }
                }
                return spanCount;
            }
        });

        // Reaching the bottom requests the next page. getApiData's request gate prevents
        // overlapping loads.
        recyclerView.addOnScrollListener(new RcvScrollListener(RcvScrollListener.LayoutManagerType.GRID, new RcvScrollListener.OnBottomListener() {
            @Override
            public void onBottom() {
                getApiData();
            }
        }));
        adapter = new LatestAdapter(getActivity());
        adapter.setCallback(callback);
        adapter.setLoadState(1);
        itemDecoration = new LatestItemDecoration(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        refreshView.setPtrHandler(this);
        // The auto-refresh triggers onRefreshBegin, which performs the first load. No separate
        // initial request is made.
        refreshView.autoRefresh();
    }

    private LatestAdapter.LatestCallback callback = new LatestAdapter.LatestCallback() {
        @Override
        public void onBanner(String scheme) {
            SchemaFilterUtils.filtUrl(getActivity(), scheme, r);
        }

        @Override
        public void onItemClick(String worksId) {
            if (!TextUtils.isEmpty(worksId)) {
                Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                mIntent.putExtra("id", worksId);
                mIntent.putExtra("r", r);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
        }
    };

    private void getApiData() {
        // Returns early unless checkRequestOver allows a new request for mState.
        if (!checkRequestOver(mState)) {
            return;
        }
        // Example: a page 3 load is in flight with sequence 0 when the user pulls to refresh,
        // which makes requestSeq 1. The old response still carries 0, so all three callbacks
        // ignore it.
        final int seq = requestSeq;
        HomeApi.getInstance().getLatestData(getActivity(), String.valueOf(mState.page), limit
                , schema
                , new RequestListener<LatestItemModel>() {
                    @Override
                    public void success(LatestItemModel result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        finishRequest();
                        if (result != null && result.data != null) {
                            // r is kept for the statistics in entry() and out() and is passed on
                            // when an item or banner is opened.
                            r = result.r;
                            if (result.data.list != null && result.data.list.size() > 0) {
                                // The old list is cleared only when a refresh returns data, so an
                                // empty refresh leaves the previous items on screen.
                                if (mState.isRefresh) {
                                    mState.isRefresh = false;
                                    adapter.clear();
                                }
                                // The page advances only on a non-empty response, so a failed or
                                // empty load asks for the same page again next time.
                                mState.page++;
                                //这里处理不同的类型
                                List<LatestItemModel.LatestItem> array = new ArrayList<>();
                                // Only types "4" and "0" are kept; other types and items with no
                                // type are dropped.
                                for (LatestItemModel.LatestItem item : result.data.list) {
                                    if (item != null && !TextUtils.isEmpty(item.type)) {
                                        if (TextUtils.equals("4", item.type) || TextUtils.equals("0", item.type)) {
                                            array.add(item);
                                        }
                                    }
                                }
                                // The first page appends a synthetic "100" item and inserts at 0,
                                // so that item ends up last. Later pages insert at size minus 1,
                                // just before it. For example, with 4 items plus the tail item
                                // (size 5), new items go in at index 4.
                                int insertPos = 0;
                                if(adapter.getData() == null || adapter.getData().size() == 0){
                                    LatestItemModel.LatestItem item = new LatestItemModel.LatestItem();
                                    item.type = "100";
                                    array.add(item);
                                }else{
                                    insertPos = adapter.getData().size() - 1;
                                }
                                // On a first page this is always true because of the tail item,
                                // even when every server item was filtered out.
                                if (array.size() > 0) {
                                    adapter.addData(insertPos, array);
                                    adapter.setLoadState(1);
                                    itemDecoration.setData(adapter.getData());
                                }
                            } else {
                                // An empty list marks the end. Load state 0 tells the adapter
                                // there is no more data, and only a refresh clears isBottom.
                                mState.isBottom = true;
                                adapter.setLoadState(0);
                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        // Errors only end the request. The page is unchanged, so the next bottom
                        // scroll retries it.
                        if (seq != requestSeq) {
                            return;
                        }
                        finishRequest();
                    }

                    @Override
                    public void statsError(LatestItemModel result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        finishRequest();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clearing isRequestServer lets this refresh pass the request gate even while a page load
        // is running; incrementing requestSeq makes that load's response stale.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        requestSeq++;
        getApiData();
    }

    /**
     * Called in every non-stale callback. It reopens the request gate and ends the refresh
     * animation.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    @Override
    public void entry() {
        // Nothing is posted until a response has set r, so switching to this tab before the first
        // load completes sends no event.
        if (!TextUtils.isEmpty(r)) {
            StatisticsEvent.postEvent(getActivity(), "index_tab_onclick", StatisticsParams.tabClick(r, TalbeBexSharedPrefrence.getUserId(getActivity()), getArguments().getString("schema")));
        }
    }

    @Override
    public void out() {
        if (mState != null && !TextUtils.isEmpty(r)) {
            // mState.page is the next page to request. After two non-empty loads it is 3.
            StatisticsEvent.postEvent(getActivity(), "feed_on_out", StatisticsParams.feedOut(r, mState.page));
        }
    }

}
