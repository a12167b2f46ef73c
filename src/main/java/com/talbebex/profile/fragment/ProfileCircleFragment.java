/*
 * Shows a paged, pull-to-refresh list of the circles a user has joined, for the user id given in
 * the arguments. afterBind wires the refresh layout and adapter and loads page one. getData sends
 * the page, the limit and the first and last card ids as cursors, and its callbacks append rows,
 * mark the end or show the empty view. Pull-to-refresh and a login event reset the cursors and
 * reload, while load-more steps the page forward. The last tapped row is remembered so join and
 * exit events can update it, and a scroll host is told when the fragment attaches and detaches.
 */
package com.talbebex.profile.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.circle.model.CircleListModel;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.adapter.ProfileCircleListAdapter;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.TalbeBexRefreshLayout;
import com.tallario.delegate.RecyclerViewDelegate;
import com.tallario.tools.ScrollableFragmentListener;
import com.tallario.tools.ScrollableListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileCircleFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, ScrollableListener, PtrHandler {

    private String user_id;
    private String r;
    @Bind(R.id.rv_circle_list)
    RecyclerView mRvCircleList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    private ProfileCircleListAdapter mAdapter;

    /**
     * Card ids of the first and last rows of the latest non-empty reply; "0" means no cursor and
     * is restored on refresh.
     */
    private String mFirstId = "0";
    private String mLastId = "0";

    /**
     * Paging state shared by the request callbacks: page, limit, and the refresh, bottom and
     * in-flight flags.
     */
    private RequestState mState = new RequestState();

    /**
     * Adapter position of the row whose child view was last tapped; onEventRefresh acts only on
     * this row.
     */
    private int mClickPosition;

    /**
     * Puts both ids into the argument bundle so they survive recreation; onCreate reads them back.
     */
    public static ProfileCircleFragment newInstance(String user_id, String r) {
        ProfileCircleFragment fragment = new ProfileCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        bundle.putString("r", r);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_profile_circle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so join, exit and login events are
        // received for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        if (getArguments()!=null){
            user_id = getArguments().getString("user_id");
            r = getArguments().getString("r");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void afterBind() {
        mRefreshView.setPtrHandler(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The adapter gets user_id, which onCreate must already have read from the arguments.
        mAdapter = new ProfileCircleListAdapter(getActivity(), R.layout.item_star_content, user_id);
        // Ties load-more to the list so scrolling to its end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvCircleList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);

        mRvCircleList.setLayoutManager(layoutManager);
        mRvCircleList.setAdapter(mAdapter);

        // Must be set before the first getData, which sends it as the page size.
        mState.limit = 20;

        getData();


        // Defaults to -1 when the arguments hold no index; the listener gets this index now and
        // again in onDetach.
        mFragmentIndex = getArguments().getInt("index", -1);
        if (mListener != null) {
            mListener.onFragmentAttached(this, mFragmentIndex);
        }
    }

    /** 获取圈子内容 */
    private void getData() {

        // Page and limit are sent as strings; mLastId and mFirstId are the card ids at the ends of
        // the previous page, or "0" after a refresh.
        CircleApi.getInstance().getJoinCircle(getActivity(), String.valueOf(mState.page), String.valueOf(mState.limit), mLastId, mFirstId, user_id, new RequestListener<CircleListModel>() {
            @Override
            public void success(CircleListModel result) {
                if (result != null) {
                    if (result.data != null) {
                        String total = result.data.total;

                        // A refresh clears the old rows only once a reply arrives, so the list
                        // stays visible while the request runs.
                        if (mState.isRefresh) {
                            mState.isRefresh = false;
                            mAdapter.setNewData(null);
                        }

                        List<CircleModel> list = result.data.list;
                        if (list != null && list.size() > 0) {

                            // Example: a reply with cards A through T sets mFirstId to A and
                            // mLastId to T for the next request.
                            if (list.get(0) != null) {
                                mFirstId = list.get(0).card_id;
                            }
                            if (list.get(list.size() - 1) != null) {
                                mLastId = list.get(list.size() - 1).card_id;
                            }
                            for (int i = 0; i < list.size(); i++) {
                                mAdapter.addData(list.get(i));
                            }
                            mAdapter.loadMoreComplete();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page with rows already shown means the end of the list;
                            // with no rows at all it means the user has joined no circle.
                            int size = mAdapter.getItemCount();
                            if (size > 0) {
                                mState.isBottom = true;
                                mAdapter.loadMoreEnd();
                            } else {
                                //无数据
                                mAdapter.setEmptyView(R.layout.profile_empty_data);
                            }
                        }
                    }
                }
                // Runs after every success, even one with a null body, so the pull header always
                // closes.
                mRefreshView.refreshComplete();
                mState.isRequestServer = false;
            }

            @Override
            public void error(String error) {
                showShortToast(getString(R.string.net_error));

                // Example: if page 3 fails, page drops to 2, so the next load-more asks for page 3
                // again; a failed page 1 is left as it is.
                onLoadMoreFailed();
                mRefreshView.refreshComplete();
                mState.isRequestServer = false;
            }

            @Override
            public void statsError(CircleListModel result) {
                // The reply's own message is shown only when it has one, then the same cleanup as
                // error runs.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }

                onLoadMoreFailed();
                mRefreshView.refreshComplete();
                mState.isRequestServer = false;
            }
        });

    }

    /** A failed page after the first releases the load-more state and steps the page back. */
    private void onLoadMoreFailed() {
        if (mState.page > 1) {
            mState.page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling starts only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    private void refresh() {
        // Resets paging to page 1 with no cursors and sets isRefresh, so the reply replaces the
        // rows instead of appending.
        mState.isBottom = false;
        mState.isRefresh = true;
        mState.isRequestServer = false;
        mFirstId = "0";
        mLastId = "0";
        mState.page = 1;
        getData();
    }


    /**
     * Receives HashMap events from the bus on the main thread and acts on three actions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> params) {
        String action = params.get("action");

        String group_id = params.get("group_id");

        if (TextUtils.equals(action, "exit_circle_action")) {
            if (mAdapter != null) {
                // Only the last tapped row is checked, and only when its id matches group_id, so
                // an event for any other circle changes nothing.
                CircleModel model = mAdapter.getItem(mClickPosition);
                if (model != null) {
                    if (TextUtils.equals(group_id, model.id)) {
                        String loginId = TalbeBexSharedPrefrence.getUserId(getActivity());
                        // On the viewer's own profile an exited circle leaves the list; on another
                        // user's profile it stays but is marked as not joined.
                        if (TextUtils.equals(loginId, user_id)) {
                            mAdapter.remove(mClickPosition);
                        } else {
                            model.is_join = false;
                            mAdapter.setData(mClickPosition, model);
                        }

                    }
                }
            }
        } else if (TextUtils.equals(action, "join_circle_action")) {
            if (mAdapter != null) {
                CircleModel model = mAdapter.getItem(mClickPosition);
                if (model != null) {
                    if (TextUtils.equals(group_id, model.id)) {
                        model.is_join = true;
                        mAdapter.setData(mClickPosition, model);
                    }
                }
            }
        } else if (TextUtils.equals(action, "login_success")) {
            // A new login resets the cursors and reloads from page 1.
            refresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Once the end is known, load-more is switched off instead of requesting again; otherwise
        // the page advances before the request.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is allowed; mListener then stays null and
        // the index callbacks are skipped.
        if (context instanceof ScrollableFragmentListener) {
            try {
                mListener = (ScrollableFragmentListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString()
                        + " must implement ScrollableFragmentListener");
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ScrollableFragmentListener) {
            try {
                mListener = (ScrollableFragmentListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement ScrollableFragmentListener");
            }
        }
    }

    protected int mFragmentIndex;
    protected ScrollableFragmentListener mListener;
    /**
     * Judges from a touch event and the list whether the list is being dragged, and answers the
     * scroll host through isViewBeingDragged.
     */
    private RecyclerViewDelegate delegate = new RecyclerViewDelegate();

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        boolean isBegin = this.delegate.isViewBeingDragged(event, mRvCircleList);
        return isBegin;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the host before the reference is dropped so it can stop tracking this index.
        if (mListener!= null){
            mListener.onFragmentDetached(this, mFragmentIndex);
        }
        mListener = null;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            if (adapter instanceof ProfileCircleListAdapter) {
                CircleModel circleModel = ((ProfileCircleListAdapter) adapter).getItem(position);
                if (circleModel != null && !TextUtils.isEmpty(circleModel.id)) {
                    CircleHomeActivity.launch(getActivity(), circleModel.id);
                }

                // Recorded even when the row has no id, so later events still refer to the tapped
                // row.
                mClickPosition = position;
            }
        }

        return false;
    }
}
