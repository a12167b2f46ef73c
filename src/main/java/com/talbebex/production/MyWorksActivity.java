/*
 * Shows the user's works as a paged list with pull-to-refresh and an empty-state view. getMyWorks
 * requests page mState.page through ProductionApi. On success it either marks the list as finished
 * and shows the empty state, or clears old items on a refresh, adds the new ones and advances the
 * page. Every outcome ends in finishRequest, which clears the loading flags and stops the refresh
 * header. EventBus maps with an "action" key either delete a rejected work or, after a confirm
 * dialog, take a work offline; when either request succeeds, refresh runs and reloads from page 1.
 */
package com.talbebex.production;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.home.view.HorizontalRecyclerView;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.production.adapter.MyWorksAdapter;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.production.model.WorksRejectDelModel;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWorksActivity extends BaseActivity implements PtrHandler {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rv_works)
    HorizontalRecyclerView rvWorks;
    @Bind(R.id.ll_works_empty)
    LinearLayout llWorksEmpty;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;

    private MyWorksAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Holds the paging state shared by refresh, getMyWorks and finishRequest: page number, limit,
     * the isRefresh, isBottom and isRequestServer flags.
     */
    private RequestState mState = new RequestState();
    /**
     * Set only by the scroll listener before a next-page load, and cleared by finishRequest. It
     * blocks a second scroll-triggered load and keeps the empty view hidden for an empty later
     * page.
     */
    private boolean isLoading = false;

    @Override
    public int getContentId() {
        return R.layout.activity_works;
    }

    @Override
    public void afterBind() {
    }

    @OnClick({R.id.btn_back, R.id.head})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.head:
                // Tapping the header scrolls back to the first item; the null check skips this
                // when views are unbound.
                if (rvWorks != null) rvWorks.smoothScrollToPosition(0);
                break;

        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Load the next page once the last item becomes visible while scrolling down
            int lastVisibleItem = mManager.findLastVisibleItemPosition();
            // Example: with 20 items, the last visible position must be 19 and dy positive
            // (scrolling down). An upward scroll or a load already running does nothing.
            if (lastVisibleItem == mAdapter.getItemCount() - 1 && dy > 0 && !isLoading) {
                isLoading = true;
                getMyWorks();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Calls closeAllitem on the adapter as soon as the user starts dragging the list.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mAdapter != null) {
                mAdapter.closeAllitem();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getMyWorks() {
        // If checkRequestOver rejects the current state, no request is sent and no callback runs.
        if (!checkRequestOver(mState)) return;
        ProductionApi.getInstance().getMyWorks(this, String.valueOf(mState.page), new RequestListener<MyWorksModel>() {
            @Override
            public void success(MyWorksModel model) {
                closeWaitDialog();
                if (model != null) {
                    mAdapter.setR(model.r);
                    if (model.data != null) {
                        // A null or empty list means there are no more pages. On a refresh the
                        // adapter is cleared first, so an empty server result leaves no stale
                        // items.
                        if (model.data.data_list == null || model.data.data_list.size() <= 0) {
                            mState.isBottom = true;
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                mAdapter.clear();
                            }
                            mAdapter.setNoData();
                            // When isLoading is true, this empty page came from scrolling past
                            // existing items, so the empty view stays hidden.
                            if (!isLoading) llWorksEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llWorksEmpty.setVisibility(View.GONE);
                            rvWorks.setVisibility(View.VISIBLE);
                            // isRefresh is consumed here, so only the first successful page after
                            // refresh replaces the adapter contents.
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                mAdapter.clear();
                            }
                            mState.page++;
                            // A short page ends the list. For example, with a limit of 10,
                            // receiving 7 items sets the no-data footer, while 10 items keeps the
                            // loading footer for the next page.
                            if (model.data.data_list.size() < mState.limit) mAdapter.setNoData();
                            else mAdapter.setLoading();

                            mAdapter.setData(model.data.data_list);
                        }
                    }
                }
                // Runs even when the model or its data is null, so the flags and refresh header
                // are always reset after success.
                finishRequest();
            }

            @Override
            public void error(String e) {
                closeWaitDialog();
                finishRequest();
            }

            @Override
            public void statsError(MyWorksModel model) {
                closeWaitDialog();
                finishRequest();
                // Shows the server's message, if it is non-empty, after a status error.
                if (model != null && !TextUtils.isEmpty(model.msg)) showShortToast(model.msg);
            }
        });
    }

    /**
     * Delivered on the main thread, so the handlers can show dialogs and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        final String action = map.get("action");
        final String id = map.get("id");
        // A String switch throws NullPointerException when "action" is missing from the map.
        // Unknown actions fall through and are ignored.
        switch (action) {
            case "action_item_delete":
                WorksRejectDelete(id);
                break;
            case "action_sold_out":
                showSoldOutDialog(id);
                break;
        }
    }

    private void showSoldOutDialog(final String id) {
        TitleDialog mSoldoutDialog = new TitleDialog();
        // Only confirm sends the offline request; cancel dismisses the dialog with no effect.
        mSoldoutDialog.setTitleText("下架后的作品不可恢复！").setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                WorksSoldOut(id);
            }

            @Override
            public void cancel() {
            }
        });
        mSoldoutDialog.show(getFragmentManager(), "sold_out_dialog");
    }


    /**
     * Sends the delete request behind a wait dialog. Only success reloads the list, while errors
     * just close the dialog.
     */
    private void WorksRejectDelete(String id) {
        showWaitDialog();
        ProductionApi.getInstance().deleteRejectWorks(this, id, new RequestListener<WorksRejectDelModel>() {
            @Override
            public void success(WorksRejectDelModel model) {
                closeWaitDialog();
                refresh();
            }

            @Override
            public void error(String e) {
                closeWaitDialog();
            }

            @Override
            public void statsError(WorksRejectDelModel model) {
                closeWaitDialog();
            }
        });
    }

    /**
     * Same flow as WorksRejectDelete but calls worksOffline; the list reloads from page 1 only on
     * success.
     */
    private void WorksSoldOut(String id) {
        showWaitDialog();
        ProductionApi.getInstance().worksOffline(this, id, new RequestListener<WorksRejectDelModel>() {
            @Override
            public void success(WorksRejectDelModel model) {
                closeWaitDialog();
                refresh();
            }

            @Override
            public void error(String e) {
                closeWaitDialog();
            }

            @Override
            public void statsError(WorksRejectDelModel model) {
                closeWaitDialog();
            }
        });
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh uses the library's default check on whether the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    /**
     * Resets paging to page 1 and clears the bottom and in-flight flags before fetching. isRefresh
     * makes the next successful response clear the adapter before adding items.
     */
    private void refresh() {
        mState.isRefresh = true;
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        getMyWorks();
    }

    /**
     * Called from every getMyWorks callback so that scroll loading, the in-flight flag and the
     * refresh header are reset whatever the outcome.
     */
    private void finishRequest() {
        isLoading = false;
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

}
