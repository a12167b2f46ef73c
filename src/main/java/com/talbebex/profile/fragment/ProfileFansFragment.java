/*
 * Shows a user's fans list with pull-to-refresh and a footer that reads load more or no more.
 * Fetching is left to a host: the fragment passes a page number to IFollowDataAcquire, and rows
 * come back through updateDataBypage, which appends them, advances the page and updates the footer
 * and the empty view. startUpdate restarts from page one, and reaching the end of the list asks
 * for the current page. Follow status changes posted through postFollowStatusChanged update the
 * matching rows in the adapter.
 */
package com.talbebex.profile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.net.RequestState;
import com.talbebex.profile.adapter.ProfileFansListAdapter;
import com.talbebex.profile.model.FollowItem;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFansFragment extends BaseFragment implements AbsListView.OnScrollListener, PtrHandler {

    @Bind(R.id.empty_view)
    TextView mEmptyView;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;
    @Bind(R.id.listview_fans)
    ListView mListview;

    private String mEmptyHint;
    private ProfileFansListAdapter mAdapter;
    private String mUserId;
    private View mFooterView;
    private TextView mLoadMoreView;
    private TextView mBottomLogoView;
    /**
     * When false, checkCanDoRefresh refuses every pull.
     */
    private boolean mIsPullToRefresh = true;
    private RequestState mState = new RequestState();
    /**
     * Set by the host; while none is set, page requests are skipped without notice.
     */
    private IFollowDataAcquire mIFollowDataAcquire;

    public static interface IFollowDataAcquire{
        void followDataAcquire(int page);
    }
    public void setIFollowDataAcquire(IFollowDataAcquire listener){
        this.mIFollowDataAcquire = listener;
    }

    @Override
    public void afterBind() {
        // Registered once the views exist and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Inflated against the list without being attached to it, then added as a footer and
        // hidden until a page arrives.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_bottom_layout, mListview,false);
        int mPadding = getResources().getDimensionPixelOffset(R.dimen.kf5_dimen_10dp);
        mFooterView.setPadding(0, mPadding, 0, mPadding);
        mLoadMoreView = (TextView)mFooterView.findViewById(R.id.ll_load_more);
        mBottomLogoView = (TextView)mFooterView.findViewById(R.id.bottom_logo);
        mListview.addFooterView(mFooterView);
        mFooterView.setVisibility(View.GONE);
        // Built with mUserId, so setUserId has to be called before the view is bound.
        mAdapter = new ProfileFansListAdapter((BaseActivity)getActivity(), mUserId);
        mListview.setAdapter(mAdapter);
        mListview.setOnScrollListener(this);
        mRefreshView.setPtrHandler(this);

        // Applies a hint set before binding, when setEmptyHint could not reach the view; otherwise
        // the default text is used.
        if (android.text.TextUtils.isEmpty(mEmptyHint)) {
            setEmptyHint(getString(R.string.none_item));
        } else {
            setEmptyHint(mEmptyHint);
        }
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.mIsPullToRefresh = pullToRefresh;
    }

    /**
     * Stores the hint even while the view is unbound, so afterBind can apply it later.
     */
    public void setEmptyHint(String hint) {
        if (mEmptyView != null) {
            mEmptyView.setText(hint);
        }
        mEmptyHint = hint;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void hideOrShowEmptyView(int visiable){
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visiable);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.profile_fans_list_layout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mIsPullToRefresh) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }else{
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        startUpdate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Fires on every scroll callback while the last row, the footer included, is visible, for
        // example 12 + 8 == 20; repeated calls are filtered only by checkRequestOver in
        // updateData.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            updateData();
        }
    }

    /**
     * Restarts at page 1. The adapter is cleared when the first page comes back.
     */
    public void startUpdate() {
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        updateData();
    }


    private void updateData() {
        // Asks the host for mState.page only when checkRequestOver allows it and a host is set;
        // the page advances later, in updateDataBypage.
        if (checkRequestOver(mState) && mIFollowDataAcquire != null) {
            mIFollowDataAcquire.followDataAcquire(mState.page);
        }
    }

	/**
	 * A non-empty page appends its rows and advances the page. A null or empty page marks the end
	 * and shows the no-more footer, and on a refresh it also clears the old rows. The
	 * request is always finished.
	 */
	public void updateDataBypage(List<FollowItem> lists) {
		if (lists != null && !lists.isEmpty()) {
			if (mState.isRefresh) {
				mState.isRefresh = false;
				mAdapter.clear();
			}
			mAdapter.addItems(lists);
			// Example: once page 1 arrives, page becomes 2, so the next scroll to the end of the
			// list asks for page 2.
			mState.page++;
			loadMoreData();
		} else {
			if (mState.isRefresh) {
				mState.isRefresh = false;
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
			noDataLoad();
			mState.isBottom = true;
		}

		// An empty adapter hides the footer as well, so only the empty hint shows.
		if (mAdapter.getCount() == 0) {
			mFooterView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}

		finishRequest();
	}

    /**
     * Footer for when more pages may follow: the load-more text shows and the logo is hidden.
     */
    private void loadMoreData() {
        mFooterView.setVisibility(View.VISIBLE);
        mLoadMoreView.setText(R.string.text_load_more);
        mBottomLogoView.setVisibility(View.GONE);
        mLoadMoreView.setVisibility(View.VISIBLE);
    }

    private void noDataLoad() {
        mFooterView.setVisibility(View.VISIBLE);
        mLoadMoreView.setText(R.string.text_no_more);
        mBottomLogoView.setVisibility(View.GONE);
        mLoadMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the in-flight flag and closes the pull header; updateDataBypage ends with this call.
     */
    public void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes while logged in, the adapter gets the current logged-in
        // user id.
        if (TalbeBexSharedPrefrence.getIsLogin(getActivity())) {
            if (mAdapter != null) {
                mAdapter.setLoginInUserId(TalbeBexSharedPrefrence.getUserId(getActivity()));
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //新建关注，取消关注，关注列表中的他人关注状态变化
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventRefresh(Bundle params){
        // Every Bundle posted on the bus arrives here, so the action key filters out the unrelated
        // ones.
        String action = params.getString("PARAMS_ACTION");
        if(TextUtils.equals(action, "FOLLOW_STATUS_CHANGED")){
            String userId = params.getString("PARAMS_USERID");
            String status = params.getString("PARAMS_STATUS");
            if(mAdapter!=null){
                mAdapter.updateUserFollowStatus(userId, status);
            }
        }
    }

    /**
     * Builds the Bundle that onEventRefresh expects and posts it to every registered subscriber.
     */
    public static void postFollowStatusChanged(String userId, String status){
        Bundle params = new Bundle();
        params.putString("PARAMS_ACTION","FOLLOW_STATUS_CHANGED");
        params.putString("PARAMS_USERID", userId);
        params.putString("PARAMS_STATUS", status);
        EventBus.getDefault().post(params);
    }

    /**
     * Empties the list without touching the paging state, so the next request still uses the
     * current page.
     */
    public void clearData(){
        if(mAdapter!=null){
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
