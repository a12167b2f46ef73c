/*
 * Shows a paged, ranked list of circles with pull-to-refresh and load-more, and lets the user open
 * a circle or join it. afterBind wires the adapter and the refresh layout, then fetches the first
 * page. refreshData, onLoadMoreRequested and the login event all lead to getPopularityList, whose
 * callbacks share mState, the id cursors and the rank counter. Joining goes through a login check,
 * a server call and an EventBus post. This same fragment receives that post, since it registers in
 * afterBind and unregisters in onDestroy.
 */
package com.talbebex.circle.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.circle.adapter.PopularityListAdapter;
import com.talbebex.circle.model.CircleListModel;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.circle.model.ExitCircleModel;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CirclePopularityFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
    @Bind(R.id.rv_popularity_list)
    RecyclerView mRvPopularityList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    /**
     * Shared by every request callback. page and limit form the query, isRefresh holds off
     * clearing the list until fresh data arrives, and isBottom stops load-more until the next
     * refresh.
     */
    private RequestState mState = new RequestState();
    private PopularityListAdapter mAdapter;
    /**
     * Card ids of the first and last entries of the most recent non-empty page, sent with each
     * request; both go back to "0" on refresh.
     */
    private String mFirstId = "0";
    private String mLastId = "0";
    /**
     * Adapter position of the last clicked item; the EventBus handler only updates the item at
     * this position.
     */
    private int mClickPosition;
    /**
     * Running rank across all loaded pages, written into each model's num; for example, pages of
     * 10 and 5 items get ranks 1–10 and 11–15.
     */
    private int mNum = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_circle_popularity;
    }

    @Override
    public void afterBind() {
        // Registered before the first request so join, exit and login events are received from
        // here on; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new PopularityListAdapter(R.layout.item_popularity);
        mAdapter.setOnLoadMoreListener(this, mRvPopularityList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);
        mRvPopularityList.setLayoutManager(layoutManager);
        mRvPopularityList.setAdapter(mAdapter);
        mRefreshView.setPtrHandler(this);
        getPopularityList();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh may start only when the library's default check finds the list content
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData();
    }

    private void refreshData() {
        // Old rows are not cleared here. success clears them only when the first page comes back
        // non-empty, so an empty or failed refresh leaves the previous list on screen.
        mState.isRefresh = true;
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.page = 1;
        mFirstId = "0";
        mLastId = "0";
        mNum = 0;
        getPopularityList();
    }

    private void getPopularityList() {
        CircleApi.getInstance().getPopularityList(getActivity(), String.valueOf(mState.page), String.valueOf(mState.limit),
                mLastId, mFirstId, new RequestListener<CircleListModel>() {
                    @Override
                    public void success(CircleListModel result) {
                        if (result != null && result.data != null) {
                            List<CircleModel> list = result.data.list;
                            if (list != null && list.size() > 0) {
                                // The list is cleared once, on the first non-empty reply after
                                // refreshData.
                                if (mState.isRefresh) {
                                    mState.isRefresh = false;
                                    mAdapter.setNewData(null);
                                }
                                if (list.get(0) != null) {
                                    mFirstId = list.get(0).card_id;
                                }
                                if (list.get(list.size() - 1) != null) {
                                    mLastId = list.get(list.size() - 1).card_id;
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    CircleModel circleModel = list.get(i);
                                    // The rank continues from the previous page because only
                                    // refreshData resets mNum.
                                    mNum += 1;
                                    circleModel.num = String.valueOf(mNum);
                                    mAdapter.addData(list.get(i));
                                }
                                mAdapter.loadMoreComplete();
                            } else {
                                // An empty page after rows exist marks the end of the list; an
                                // empty reply with no rows at all leaves isBottom false.
                                int itemCount = mAdapter.getItemCount();
                                if (itemCount > 0) {
                                    mState.isBottom = true;
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                        // Runs for every successful reply, including null or empty data, so the
                        // refresh header is always told to finish.
                        finishRequest();
                    }

                    @Override
                    public void error(String error) {
                        finishRequest();
                        // Undoes the page++ from onLoadMoreRequested so a retry asks for the same
                        // page; for example, a failed page 3 goes back to 2 and the next load-more
                        // asks for 3 again. Page 1 is never decremented.
                        if (mState.page > 1) {
                            mState.page--;
                            mAdapter.loadMoreFail();
                        }
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(CircleListModel result) {
                        finishRequest();
                        if (mState.page > 1) {
                            mState.page--;
                            mAdapter.loadMoreFail();
                        }
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    private void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        // isBottom stays true until refreshData resets it, so every load-more request until then
        // only keeps load-more disabled.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mState.page++;
            mAdapter.setEnableLoadMore(true);
            getPopularityList();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        if (adapter == null || view == null) {
            return false;
        }

        final CircleModel item = (CircleModel) adapter.getItem(position);
        if (item == null) {
            return false;
        }

        // Stored before branching so the EventBus handler can find this row after a join or an
        // exit event.
        mClickPosition = position;
        if (view.getId() == R.id.rl_item_root) {
            CircleHomeActivity.launch(getActivity(), item.id);
        } else if (view.getId() == R.id.follow_layout) {
            final String id = item.id;
            boolean isJoin = item.is_join;
            if (!isJoin) {
                // The join runs from the afterLogin callback, using the clicked view and the item
                // captured here.
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        joinCircle(view, id, item);
                    }
                });
            } else {
                CircleHomeActivity.launch(getActivity(), id);
            }
        }
        return false;
    }

    private void joinCircle(final View view, String groupId, final CircleModel item) {
        showWaitDialog();
        CircleApi.getInstance().joinCircle(getActivity(), groupId, new RequestListener<ExitCircleModel>() {
            @Override
            public void success(ExitCircleModel result) {
                closeWaitDialog();
                // Only a true result flag counts as joined; a false or missing flag just closes
                // the dialog.
                if (result != null && result.data != null && result.data.result) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "join_circle_action");
                    params.put("group_id", item.id);
                    // This fragment is itself subscribed, so onEventRefresh also gets this post
                    // and re-sets the row at mClickPosition if its id matches.
                    EventBus.getDefault().post(params);

                    showShortToast("已加入");
                    // is_join is also set directly, so a later tap on the same row opens the
                    // circle instead of joining again.
                    item.is_join = true;
                    goFollowAnimation(view);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(ExitCircleModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * view is the clicked follow_layout. Its follow label switches to the joined text, colour and
     * icon. transAnim then runs follow from -1.5f to 0f and follow_anim from 0f to 1.5f, and
     * follow_anim is hidden when that second animation ends.
     */
    private void goFollowAnimation(final View view) {
        TextView follow = (TextView) view.findViewById(R.id.follow);
        follow.setText(getString(R.string.circle_has_join));
        follow.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_04));
        follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_circle_followed, 0, 0, 0);
        DetailAnimationUtils.transAnim(view.findViewById(R.id.follow), -1.5f, 0f, null);
        DetailAnimationUtils.transAnim(view.findViewById(R.id.follow_anim), 0f, 1.5f, new
                DetailAnimationUtils.AnimationEndListener() {
                    @Override
                    public void animationEnd() {
                        view.findViewById(R.id.follow_anim).setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "exit_circle_action")) {
            String groupId = params.get("group_id");

            if (mAdapter != null) {
                CircleModel item = mAdapter.getItem(mClickPosition);
                if (item != null && TextUtils.equals(groupId, item.id)) {
                    item.is_join = false;
                    mAdapter.setData(mClickPosition, item);
                }
            }
        } else if (TextUtils.equals(action, "join_circle_action")) {
            String groupId = params.get("group_id");

            if (mAdapter != null) {
                CircleModel item = mAdapter.getItem(mClickPosition);
                if (item != null && TextUtils.equals(groupId, item.id)) {
                    item.is_join = true;
                    mAdapter.setData(mClickPosition, item);
                }
            }
        } else if (TextUtils.equals(action, "login_success")) {
            // After a login, paging and the cursors are reset and the list reloads from page 1.
            refreshData();
        }
    }
}
