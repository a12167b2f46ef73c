/*
 * Abstract paged list with pull-to-refresh. afterBind creates the adapter and footer, then starts
 * loading page 1. Each load goes through updateData, which uses checkRequestOver as a busy lock
 * before calling the subclass's dataAcquire(page). The subclass must answer with
 * updateDataBypage(list) on success or finishRequest on failure, or the lock never clears.
 * Scrolling to the last row asks for the next page, and a pull restarts from page 1 via
 * startUpdate. A refresh that arrives while a request is in flight is postponed until that request
 * ends.
 */
package com.talbebex.base.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.net.RequestState;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class BaseRefreshListFragment<T> extends BaseFragment implements AbsListView.OnScrollListener, PtrHandler {

    @Bind(R.id.empty_view)
    protected TextView mEmptyView;
    @Bind(R.id.refresh_view)
    protected TalbeBexRefreshLayout mRefreshView;
    @Bind(R.id.listview)
    protected ListView mListview;
    /**
     * Read on every pull gesture, so it can be changed at any time.
     */
    private boolean isPullRefresh = true;
    /**
     * When false, every result sets isBottom and removes the footer, so only one page is fetched
     * per refresh.
     */
    private boolean mIsPageBreak = true;
    private View mFooterView;
    private TextView mLoadMoreView;
    private TextView mBottomLogoView;
    private BaseListAdapter<T> mAdapter;
    /**
     * Shared load state: isRequestServer is the busy flag, isBottom stops paging, isRefresh makes
     * the next non-empty result replace the items, and page is the next page to fetch.
     */
    private RequestState mState = new RequestState();
    private IListviewScroll mIListviewScroll;
    /**
     * Set when a refresh is asked for during a request; that request's reply is then discarded.
     */
    private boolean mRefreshPending;

    @Override
    public void afterBind() {
        // The adapter must exist before startUpdate, since dataAcquire may call updateDataBypage
        // at once, and that method uses mAdapter.
        mAdapter = createAdapter();
        mRefreshView.setPtrHandler(this);
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_bottom_layout, mListview, false);
        mLoadMoreView = (TextView) mFooterView.findViewById(R.id.ll_load_more);
        mBottomLogoView = (TextView) mFooterView.findViewById(R.id.bottom_logo);
        // The footer is added before setAdapter, which older ListView versions require.
        mListview.addFooterView(mFooterView);
        // Kept hidden until the first result decides between the load-more text and the no-more
        // text.
        mFooterView.setVisibility(View.GONE);
        setEmptyHint();

        startUpdate();
        mListview.setAdapter(mAdapter);
        mListview.setOnScrollListener(this);
    }

    public void setPullToRefresh(boolean pullRefresh) {
        this.isPullRefresh = pullRefresh;
    }

    public void setIsPageBreak(boolean isPageBreak) {
        this.mIsPageBreak = isPageBreak;
    }

    public abstract BaseListAdapter<T> createAdapter();

    public BaseListAdapter<T> getAdapter() {
        return mAdapter;
    }

    private void setEmptyHint() {
        String hint = getEmptyHint();
        if (TextUtils.isEmpty(hint)) {
            hint = getString(R.string.none_item);
        }
        mEmptyView.setText(hint);
    }

    public int getPage() {
        return mState.page;
    }

    public String getEmptyHint() {
        return getString(R.string.none_item);
    }

    public abstract void dataAcquire(int page);

    @Override
    public int getContentId() {
        return R.layout.fragment_base_list_layout;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (isPullRefresh) {
            // A pull only starts when the list is already scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        startUpdate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer. With 21 rows and 5 visible from index 16, 16+5=21
        // triggers a load. This check fires on many scroll callbacks, but checkRequestOver drops
        // repeats while a request is busy or after the bottom is reached.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            updateData();
        }
        if (mIListviewScroll != null) {
            mIListviewScroll.onScroll(getScrollY());
        }
    }


    /**
     * While a page request is pending, the refresh waits until that request finishes and its
     * reply is dropped. isRefresh makes the next non-empty result replace the items.
     */
    public void startUpdate() {
        if (mState.isRequestServer) {
            mRefreshPending = true;
            return;
        }
        // The old items stay on screen until the reply arrives; only then, through isRefresh, are
        // they cleared.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        updateData();
    }

    private void updateData() {
        if (checkRequestOver(mState)) {
            dataAcquire(mState.page);
        }
    }

    public void updateDataBypage(List<T> result) {
        // The reply belongs to a request that was overtaken by a refresh. finishRequest then
        // starts the postponed refresh.
        if (mRefreshPending) {
            finishRequest();
            return;
        }
        if (null == result || result.isEmpty()) {
            noDataLoad();
            mState.isBottom = true;
        } else {
            if (mState.isRefresh) {
                mState.isRefresh = false;
                mAdapter.clear();
            }
            mAdapter.addItems(result);
            // The page advances only after data arrives: page 1 returning 20 items makes the next
            // scroll request page 2, and a failed request retries the same page.
            mState.page++;
            loadMoreData();
        }

        /** 展示空页面 */
        if (mAdapter.getCount() == 0) {
            mFooterView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (!mIsPageBreak) {
            mState.isBottom = true;
            mFooterView.setVisibility(View.GONE);
            mListview.removeFooterView(mFooterView);
        }
        // Runs last so all state is updated before the busy flag clears and another request can
        // start.
        finishRequest();
    }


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
     * Must also be called on failure. It clears the busy flag and ends the pull-refresh animation,
     * or starts a refresh that was waiting for this request.
     */
    public void finishRequest() {
        // The flag is cleared first so that the postponed startUpdate passes checkRequestOver.
        mState.isRequestServer = false;
        if (mRefreshPending) {
            mRefreshPending = false;
            startUpdate();
            return;
        }
        // Ends the pull animation only when no postponed refresh was started.
        mRefreshView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // afterBind may never have run if no view was created, so the adapter can still be null.
        if(mAdapter!=null){
            mAdapter.clear();
            mAdapter=null;
        }

    }

    public void notifyDataSetChanged(){
        if(mAdapter!=null)
            mAdapter.notifyDataSetChanged();
    }

    public int getScrollY() {
        // Estimates the offset as if every row were as tall as the first visible one: first
        // visible position 3, height 100 and top -40 give 40+300=340.
        View c = mListview.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListview.getFirstVisiblePosition();
        int top = c.getTop();
        int height = c.getHeight();
        return -top + firstVisiblePosition * height;
    }

    public void setIListviewScroll(IListviewScroll scroll) {
        mIListviewScroll = scroll;
    }

    public interface IListviewScroll {
        void onScroll(int y);
    }
}
