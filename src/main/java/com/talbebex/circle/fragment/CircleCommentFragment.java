/*
 * Shows a paged, pull-to-refreshable list of circle comments, fetched through CircleApi with the
 * "method" fragment argument selecting which comment list the server returns. afterBind wires the
 * adapter, load-more listener and refresh handler, then requests page 1. Pull-to-refresh and
 * load-more both go through getCommentList and share one RequestState for page number,
 * bottom-reached and refresh flags. A successful response also clears the stored group unread
 * count and posts "get_comment_success" on EventBus, which CircleFragment uses to hide its unread
 * dot. Taps on row children open the article, the source circle or the commenter's profile.
 */
package com.talbebex.circle.fragment;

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
import com.talbebex.circle.ArticleDetailActivity;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.circle.adapter.CircleCommentAdapter;
import com.talbebex.circle.model.CircleCommentModel;
import com.talbebex.circle.model.CommentData;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的圈子评论列表
 */
public class CircleCommentFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        PtrHandler {

    @Bind(R.id.rv_comment_list)
    RecyclerView mRvCommentList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    /**
     * Shared paging state: page and limit are sent with each request, isBottom stops further
     * load-more, and isRefresh marks that the next successful response must replace the current
     * rows.
     */
    private RequestState mState = new RequestState();
    private CircleCommentAdapter mAdapter;
    /**
     * Value of the response's "r" field, kept from the last successful load and forwarded to the
     * article detail and profile screens.
     */
    private String mR;
    private String method;

    @Override
    public int getContentId() {
        return R.layout.fragment_circle_comment;
    }

    @Override
    public void afterBind() {
        // getArguments() must be non-null and carry "method"; the value is passed unchanged to
        // every request this fragment makes.
        method = getArguments()
                .getString("method");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new CircleCommentAdapter(R.layout.item_circle_comment);
        mAdapter.setOnLoadMoreListener(this, mRvCommentList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);
        mRvCommentList.setLayoutManager(layoutManager);
        mRvCommentList.setAdapter(mAdapter);
        mRefreshView.setPtrHandler(this);
        // Adds a 10dp gap below every row.
        mRvCommentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 10);
            }
        });
        // The wait dialog opened here is closed by whichever callback (success, error or
        // statsError) the request ends with.
        getCommentList();
        showWaitDialog();
    }

    @Override
    public void onLoadMoreRequested() {
        // Once an empty page has marked the bottom, load-more is switched off instead of
        // requesting again; otherwise the next page is requested.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mState.page++;
            mAdapter.setEnableLoadMore(true);
            getCommentList();
        }

    }

    private void getCommentList() {
        CircleApi.getInstance().getReceivedSendComment(getActivity(),
                String.valueOf(mState.page),
                String.valueOf(mState.limit),method, new RequestListener<CircleCommentModel>() {
                    @Override
                    public void success(CircleCommentModel result) {
                        closeWaitDialog();
                        if (null != result) {
                            if (null != result.data) {
                                // Reaching a loaded comment list counts as having read them, so
                                // the stored unread count is reset to "0" and listeners are
                                // notified.
                                TalbeBexSharedPrefrence.setGroupUnreadNum(getActivity(), "0");
                                HashMap<String, String> params = new HashMap<>();
                                params.put("action", "get_comment_success");
                                EventBus.getDefault().post(params);
                                mR = result.r;
                                List<CommentData> dataList = result.data.list;
                                if (null != dataList && dataList.size() > 0) {
                                    // Old rows are cleared only when the refreshed page arrives,
                                    // so the previous list stays visible while the refresh request
                                    // is in flight.
                                    if (mState.isRefresh) {
                                        mState.isRefresh = false;
                                        mAdapter.setNewData(null);
                                    }
                                    for (int i = 0; i < dataList.size(); i++) {
                                        mAdapter.addData(dataList.get(i));
                                    }
                                    mAdapter.loadMoreComplete();
                                } else {
                                    // An empty page ends paging if the adapter still reports
                                    // items; otherwise it shows the empty-comment layout. For
                                    // example, page 3 returning no rows after pages 1 and 2 loaded
                                    // sets isBottom and shows the load-end footer.
                                    if (mState.isRefresh) {
                                        mState.isRefresh = false;
                                        mAdapter.setNewData(null);
                                    }
                                    int dataCount = mAdapter.getItemCount();
                                    if (dataCount > 0) {
                                        mState.isBottom = true;
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.setEmptyView(R.layout.empty_comment_circle_layout);
                                    }
                                }
                            }
                        }
                        finishRequest();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        // Page 1 failures leave page at 1; a failed load-more steps the page back
                        // so the next attempt retries the same page, e.g. a failed page 3 returns
                        // page to 2 and the retry increments it to 3 again.
                        if (mState.page > 1) {
                            mState.page--;
                            mAdapter.loadMoreFail();
                        }
                        finishRequest();
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(CircleCommentModel result) {
                        closeWaitDialog();
                        // Same rollback as in error, but the toast shows the server's message when
                        // there is one.
                        if (mState.page > 1) {
                            mState.page--;
                            mAdapter.loadMoreFail();
                        }
                        finishRequest();
                        if (null != result) {
                            if (!TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != adapter && null != view) {
            CommentData item = (CommentData) adapter.getItem(position);
            if (null != item) {
                CommentData.ArticleInfo article_info = item.articleInfo;
                CommentData.GroupInfoBean group_info = item.group_info;
                CommentData.CommentBean comment = item.comment;
                if (view.getId() == R.id.rl_comment_root) {
                    // Only status "1" opens the article; any other status, or a missing
                    // article_info, shows the article-deleted toast instead.
                    if(article_info!=null&& TextUtils.equals(article_info.status,"1")){
                        String id = article_info.id;
                        if (!TextUtils.isEmpty(id)) {
                            ArticleDetailActivity.launch(getActivity(), id, mR);
                        }
                    }else{
                        showShortToast(getString(R.string.article_delete));
                    }
                }
                if (null != group_info && !TextUtils.isEmpty(group_info.id)) {
                    if (view.getId() == R.id.tv_from_circle) {
                        CircleHomeActivity.launch(getActivity(), group_info.id);
                    }
                }
                // Avatar and nickname both open the commenter's profile, passing user_id and the
                // stored "r" value in the bundle.
                if (null != comment && !TextUtils.isEmpty(comment.user_id)) {
                    if (view.getId() == R.id.riv_avatar || view.getId() == R.id.tv_nickname) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", comment.user_id);
                        bundle.putString("r", mR);
                        ProfileActivity.launch(getActivity(), bundle);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Resets paging to page 1 and clears isBottom so load-more works again after the refresh;
     * isRefresh makes the success handler drop the old rows.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mState.isRefresh = true;
        mState.isBottom = false;
        mState.page = 1;
        mState.isRequestServer = false;
        getCommentList();
    }

    /**
     * Called on every request outcome so the pull-to-refresh header always collapses, whether or
     * not data arrived.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }
}
