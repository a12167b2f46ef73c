/*
 * Lists live broadcasts with pull-to-refresh and load-more paging, and routes row taps to a works
 * detail screen, a live room or a user profile. afterBind wires the refresh layout and adapter and
 * fetches the first page; onRefreshBegin resets the paging state and fetches again, and
 * onLoadMoreRequested advances the page. Every fetch ends in finishRequest, and failures go
 * through loadFailed to roll the page back. The server value r and the first and last cardId of
 * the latest batch are kept in fields and passed to later requests or screen launches.
 */
package com.talbebex.live.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.live.LiveRoomActivity;
import com.talbebex.live.adapter.LivePlaybackAdapter;
import com.talbebex.live.api.LiveApi;
import com.talbebex.live.model.LiveListMoel;
import com.talbebex.live.model.LiveModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DialogUtils;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class LiveListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
    @Bind(R.id.rv_live_list)
    RecyclerView mRvLiveList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    private LivePlaybackAdapter mAdapter;
    private RequestState mState = new RequestState();
    /**
     * Cursor ids sent with each request: "0" after a refresh, otherwise the cardId of the first
     * and last item of the most recent non-empty batch.
     */
    private String mFirstId = "0";
    private String mLastId = "0";
    private String[] mPhoneState = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * Set from the tapped row and read later by mListener, because the live room opens only after
     * login and the permission check finish; each new tap overwrites them.
     */
    private String mLiveId;
    private String mR;
    private String pullURL;
    private String coverUrl;

    @Override
    public int getContentId() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void afterBind() {
        mRefreshView.setPtrHandler(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new LivePlaybackAdapter(R.layout.item_live_playback);
        mAdapter.setOnLoadMoreListener(this, mRvLiveList);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setLoadMoreView();
        mRvLiveList.setLayoutManager(mLinearLayoutManager);
        mRvLiveList.setAdapter(mAdapter);
        mRvLiveList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap below every row, converted to pixels for the current display.
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 10);
            }
        });

        getLiveList();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mState.isRefresh = true;
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        mFirstId = "0";
        mLastId = "0";
        getLiveList();
    }

    private void getLiveList() {
        // The page number is sent as a string; for example after a refresh and two load-mores,
        // page is 3 and the ids come from the batch of page 2.
        LiveApi.getInstance().getLiveList(getActivity(), String.valueOf(mState.page), mFirstId, mLastId, new RequestListener<LiveListMoel>() {
            @Override
            public void success(LiveListMoel response) {
                if (null != response && null != response.data) {
                    LiveListFragment.this.mR = response.r;
                    List<LiveModel> list_live = response.data.live;
                    // Old rows are dropped only when a refresh answer arrives, so the list stays
                    // visible while the request is pending.
                    if (mState.isRefresh) {
                        mState.isRefresh = false;
                        mAdapter.setNewData(null);
                    }
                    if (list_live != null && list_live.size() > 0) {
                        if (list_live.get(0) != null) {
                            mFirstId = list_live.get(0).cardId;
                        }
                        if (list_live.get(list_live.size() - 1) != null) {
                            mLastId = list_live.get(list_live.size() - 1).cardId;
                        }
                        for (int i = 0; i < list_live.size(); i++) {
                            mAdapter.addData(list_live.get(i));
                        }
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty batch while rows are already shown means the end was reached
                        // and isBottom blocks further paging; with no rows at all, the empty
                        // layout is shown instead.
                        int itemCount = mAdapter.getItemCount();
                        if (itemCount > 0) {
                            mState.isBottom = true;
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.setEmptyView(R.layout.empty_live_layout);
                        }
                    }
                } else {
                    // A response with no data is handled like a failed request.
                    loadFailed();
                }
                finishRequest();
            }

            @Override
            public void error(String errorMsg) {
                loadFailed();
                finishRequest();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(LiveListMoel response) {
                loadFailed();
                finishRequest();
                if (null != response && !TextUtils.isEmpty(response.message)) {
                    showShortToast(response.message);
                }
            }
        });
    }

    private void loadFailed() {
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page, e.g. a
        // failed page 3 leaves page at 2; page 1 is never decremented.
        if (mState.page > 1) {
            mState.page--;
        }
        mAdapter.loadMoreFail();
    }

    private void finishRequest() {
        mState.isRequestServer = false;
        // Called after every outcome so the pull-to-refresh header always closes.
        mRefreshView.refreshComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mState.page++;
            mAdapter.setEnableLoadMore(true);
            getLiveList();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != adapter && null != view) {
            LiveModel liveModel = (LiveModel) adapter.getItem(position);
            if (null != liveModel) {
                mLiveId = liveModel.id;
                String status = liveModel.status;
                WorkItem works = liveModel.works;
                String userId = liveModel.user_id;
                pullURL = liveModel.pull_stream_url;
                coverUrl = liveModel.cover;
                if (view.getId() == R.id.rl_live_list_root) {
                    // Status "2" with works attached opens the works detail; every other case
                    // requires login and the phone-state permission before the live room opens.
                    if (TextUtils.equals(status, "2") && null != works) {
                        VarietyDetailActivity.launch(getActivity(), works.id, mR);
                    } else {
                        LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                            @Override
                            public void afterLogin() {
                                // Uses request code 0; the outcome arrives in mListener.
                                checkPermissions(mPhoneState, 0, mListener);
                            }
                        });
                    }
                } else if (view.getId() == R.id.tv_nickname || view.getId() == R.id.riv_user_head) {
                    // Taps on the nickname or avatar are ignored when the row has no user id.
                    if (!TextUtils.isEmpty(userId)) {
                        Bundle userBundle = new Bundle();
                        userBundle.putString("user_id", userId);
                        userBundle.putString("r", mR);
                        ProfileActivity.launch(getActivity(), userBundle);
                    }
                }
            }
        }
        // Returns false for every tap, whichever branch ran.
        return false;
    }

    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void success(int requestcode) {
            LiveRoomActivity.launch(getActivity(), mLiveId, mR, coverUrl, pullURL);
        }

        @Override
        public void fail(int requestcode, String permission) {
            // Only a denied READ_PHONE_STATE leads to the dialog pointing the user to that
            // permission; other denials are ignored.
            if (permission.contains("READ_PHONE_STATE")) {
                DialogUtils.showToPermissionDialog(getActivity(), "电话");
            }
        }
    };

}
