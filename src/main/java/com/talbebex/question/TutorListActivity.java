/*
 * Shows a paged, pull-to-refresh list of tutors for a work and opens an invite screen for the
 * chosen tutor. getTutorLists fetches mState.page for the work_author_id extra. Responses append
 * rows, replace them after a refresh, or mark the end of the list. Load-more raises the page and
 * pull-to-refresh resets it to one. mRequestSeq tags each request so that only the newest response
 * is applied. A tutor comes either from a row tap here or from an item_click map posted by
 * SearchTutorActivity, and both paths lead to askTutor.
 */
package com.talbebex.question;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.question.adapter.TutorListAdapter;
import com.talbebex.question.model.TutorItem;
import com.talbebex.question.model.TutorListModel;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TutorListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {


    @Bind(R.id.rv_tutor_list)
    RecyclerView mRvTutorList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    private RequestState mState = new RequestState();
    private TutorListAdapter mAdapter;
    private List<TutorItem> mTutorList = new ArrayList<>();
    private String mR;
    /**
     * Raised for each request sent; a callback whose captured number is no longer current ignores
     * its response, so a late reply cannot change the list or flags.
     */
    private int mRequestSeq;

    @Override
    public void afterBind() {
        // Pairs with unregister in onDestroy; between the two, onEventMainThread receives
        // item_click maps.
        EventBus.getDefault().register(this);
        mTitle.setText("邀请点评");
        mTvCancel.setVisibility(View.GONE);
        // Unfocusable, so tapping the box fires onClick and opens the search screen rather than
        // the keyboard.
        mEtSearch.setFocusable(false);
        mEtSearch.setHint(R.string.search_user);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new TutorListAdapter(R.layout.tutor_list_adapter_layout, mTutorList);
        mRvTutorList.setLayoutManager(layoutManager);
        mRvTutorList.setAdapter(mAdapter);
        mAdapter.setLoadMoreView();
        mAdapter.setOnLoadMoreListener(this, mRvTutorList);
        mAdapter.setOnItemChildClickListener(this);
        refreshView.setPtrHandler(this);
        getTutorLists();
        showWaitDialog();
    }


    @Override
    public int getContentId() {
        return R.layout.activity_tutor_list;
    }

    @OnClick({R.id.btn_back, R.id.et_search, R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
            case R.id.et_search:
                Intent mIntent = new Intent(this, SearchTutorActivity.class);
                // Passes on the r extra so the search screen's requests carry the same value.
                mIntent.putExtra("r", getIntent().getStringExtra("r"));
                startActivity(mIntent);
                break;
            case R.id.btn_back:
                finish();
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        boolean isBottom = mState.isBottom;
        if (isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            // The page is advanced and the request sent only when no other request is in flight.
            if (!mState.isRequestServer) {
                mState.page++;
                getTutorLists();
            }
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            TutorItem item = (TutorItem) adapter.getItem(position);
            if (item != null) {
                askTutor(item.id);
            }
        }
        return false;
    }

    private void askTutor(String id) {
        Intent mIntent = new Intent(this, InviteTutorCommentActivity.class);
        mIntent.putExtra("work_author", getIntent().getStringExtra("work_author"));
        mIntent.putExtra("work_name", getIntent().getStringExtra("work_name"));
        mIntent.putExtra("entry_id", getIntent().getStringExtra("entry_id"));
        mIntent.putExtra("work_id", getIntent().getStringExtra("work_id"));
        // Forwards the work details from this screen's intent, plus the chosen tutor id and mR,
        // which is the r from the latest successful non-empty response and stays null until one
        // arrives.
        mIntent.putExtra("type", getIntent().getStringExtra("type") != null ? getIntent().getStringExtra("type") : null);
        mIntent.putExtra("to_user_id", id);
        mIntent.putExtra("r", mR);
        startActivityForResult(mIntent, 1);
    }

    private void getTutorLists() {
        // Sends nothing unless checkRequestOver(mState) returns true; in that case the sequence
        // number and page stay as they were.
        if (checkRequestOver(mState)) {
            // For example, if a load-more sends seq 3 and a pull-to-refresh then sends seq 4, the
            // seq-3 reply sees 3 != 4 and returns without touching rows or flags.
            final int seq = ++mRequestSeq;
            String userId = getIntent().getStringExtra("work_author_id");
            QuestionApi.getInstance().getTutorList(this, userId, String.valueOf(mState.page), getIntent().getStringExtra("r"), new RequestListener<TutorListModel>() {
                @Override
                public void success(TutorListModel result) {
                    if (seq != mRequestSeq) return;
                    closeWaitDialog();
                    // A null or empty level anywhere in the response is treated as an empty page.
                    if (result != null && result.data != null && result.data.tutorItems != null && !result.data.tutorItems.isEmpty()) {
                        mR = result.r;
                        List<TutorItem> tutorItemList = result.data.tutorItems;
                        // After a pull-to-refresh, the first page replaces the shown rows;
                        // otherwise rows are appended.
                        if (mState.isRefresh) {
                            mState.isRefresh = false;
                            mAdapter.setNewData(null);
                        }
                        for (int i = 0; i < tutorItemList.size(); i++) {
                            mAdapter.addData(tutorItemList.get(i));
                        }
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page with rows already shown marks the end of the list; with no
                        // rows, the empty layout is shown instead.
                        int itemCount = mAdapter.getItemCount();
                        if (itemCount > 0) {
                            mState.isBottom = true;
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.setEmptyView(R.layout.empty_search_layout);
                        }
                    }
                    requestFinish();
                }

                @Override
                public void error(String error) {
                    if (seq != mRequestSeq) return;
                    closeWaitDialog();
                    loadFailed();
                    requestFinish();
                }

                @Override
                public void statsError(TutorListModel result) {
                    if (seq != mRequestSeq) return;
                    closeWaitDialog();
                    loadFailed();
                    requestFinish();
                }
            });
        }
    }

    /**
     * Runs after every applied response, so the next load-more may proceed and the pull-to-refresh
     * header closes.
     */
    private void requestFinish() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    private void loadFailed() {
        // A failed first page keeps page 1 and shows no load-more failure; a later page is rolled
        // back so the next scroll retries it.
        if (mState.page > 1) {
            mState.page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows pulling only when the list content is scrolled to its top, using the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mState.isRefresh = true;
        // Resets paging for a fresh first page; the sequence check in getTutorLists discards any
        // reply still pending from an earlier request.
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        getTutorLists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        // Handles the map posted by SearchTutorActivity and ignores maps with any other action; it
        // runs on the main thread because askTutor starts an activity.
        String action = params.get("action");
        if ("item_click".equals(action)) {
            String id = params.get("id");
            askTutor(id);
        }
    }
}
