/*
 * Lists the user's recharge history page by page. afterBind attaches an adapter to a vertical
 * list, registers this activity for load-more and requests the first page. Each load-more bumps
 * mState.page and asks for the next page. An empty page marks the end when rows already exist, or
 * shows an empty layout when none do. A failed load-more rolls the page back so it can be retried.
 */
package com.talbebex.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.pay.adapter.RechargeHistoryAdapter;
import com.talbebex.pay.model.ChrageHistoryItemModel;

import java.util.List;

public class RechargeHistoryActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RequestState mState = new RequestState();
    private RechargeHistoryAdapter mAdapter;

    @Override
    public void afterBind() {
        title.setText("交易历史");
        mAdapter = new RechargeHistoryAdapter(R.layout.item_recharge_history);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRvRechargeHistory.setLayoutManager(mLinearLayoutManager);
        mRvRechargeHistory.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvRechargeHistory);
        mAdapter.setLoadMoreView();
        getChargeHistoryList();
        // The wait dialog is opened after the request is sent; each of the three callbacks closes
        // it.
        showWaitDialog();

    }

    @Override
    public int getContentId() {
        return R.layout.activity_recharge_history;
    }

    @Override
    public void onLoadMoreRequested() {
        // Once an empty page has set isBottom, further scrolls only turn load-more off and send no
        // request.
        if (!mState.isBottom) {
            mAdapter.setEnableLoadMore(true);
            // The page advances before the request. For example, from page 2 a scroll requests
            // page 3; a failure while rows are shown puts it back to 2, so the next scroll asks
            // for page 3 again.
            mState.page += 1;
            getChargeHistoryList();
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }


    @OnClick({R.id.btn_back})
    public void onClick() {
        finish();
    }


    private void getChargeHistoryList() {
        PayApi.getInstance().getChargeHistoryList(this, String.valueOf(mState.page), String.valueOf(mState.limit), new RequestListener<ChrageHistoryItemModel>() {
            @Override
            public void success(ChrageHistoryItemModel result) {
                closeWaitDialog();
                // A success with null result or data adds nothing and does not call
                // loadMoreComplete.
                if (result != null && result.data != null) {
                    List<ChrageHistoryItemModel.HistoryBean> chargeHistory = result.data.history;
                    if ((chargeHistory != null) && (chargeHistory.size() > 0)) {
                        for (int i = 0; i < chargeHistory.size(); i++) {
                            // Rows are appended, so earlier pages stay in the list.
                            mAdapter.addData(chargeHistory.get(i));
                        }
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page after rows are shown means the end; with no rows at all
                        // the empty layout is shown instead.
                        int orderCount = mAdapter.getItemCount();
                        if (orderCount > 0) {
                            mState.isBottom = true;
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.setEmptyView(R.layout.empty_recharge_history_layout);
                        }
                    }
                }
                mState.isRequestServer = false;
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
                onLoadMoreFailed();
                mState.isRequestServer = false;
            }

            @Override
            public void statsError(ChrageHistoryItemModel chrageHistoryItemModel) {
                closeWaitDialog();
                onLoadMoreFailed();
                mState.isRequestServer = false;
            }
        });
    }

    private void onLoadMoreFailed() {
        // Load-more only runs once rows are shown, so the first request leaves the page as it is.
        if (!mAdapter.getData().isEmpty()) {
            mState.page -= 1;
            mAdapter.loadMoreFail();
        }
    }

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rv_recharge_history)
    RecyclerView mRvRechargeHistory;
}
