/*
 * Shows a paged list of comment messages with pull-to-refresh and load-more. afterBind connects
 * the RecyclerView to a CommentListAdapter backed by commentItems and requests the first page.
 * onRefreshBegin resets requestState to page 1, and onLoadMoreRequested advances the page; both
 * then call loadComments. CommentPageListener handles each response: it stores the response's r
 * value, replaces rows after a refresh or appends them otherwise, and marks the bottom when a
 * later page comes back empty. Both of its failure callbacks roll the page back. Row taps become
 * HashMap events posted on EventBus.
 */
package com.talbebex.message.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.message.MessageApi;
import com.talbebex.message.adapter.CommentListAdapter;
import com.talbebex.message.model.MessageCommentModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentMessageFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    @Bind(R.id.rv_comment_msg_list)
    RecyclerView mRvCommentMsgList;
    @Bind(R.id.refreshView)
    TalbeBexRefreshLayout mRefreshView;
    //评论
    CommentListAdapter mCommentListAdapter;
    //分页参数
    RequestState requestState = new RequestState();
    /**
     * The r value from the latest successful response, sent with reply events. It stays null until
     * a response arrives.
     */
    String requestId ;
    /**
     * Handed to the adapter on creation; afterwards the adapter's setNewData and addData change
     * the rows.
     */
    private List<CommendItemInfo> commentItems = new ArrayList<>();

    @Override
    public final void afterBind() {
        /********************************************************************************************
         * 初始化adapterSource
         ********************************************************************************************/
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The layout argument is ignored by the adapter's constructor, which always uses
        // item_comment_message.
        mCommentListAdapter = new CommentListAdapter(R.layout.item_comment_message, commentItems);
        mRvCommentMsgList.setLayoutManager(manager);
        mRvCommentMsgList.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setLoadMoreView();//设置loading图标
        mCommentListAdapter.setOnItemChildClickListener(this);//绑定item事件
        mCommentListAdapter.setOnLoadMoreListener(this, mRvCommentMsgList);//滑到最后自动加载
        mRefreshView.setPtrHandler(this);//绑定刷新事件
        // The wait dialog opened next is closed by each of the three CommentPageListener
        // callbacks.
        loadComments();//加载评论
        showWaitDialog();
    }

    @Override
    public final int getContentId() {
        return R.layout.fragment_comment_message;
    }

    /******************************************************************************
     * 请求数据
     ******************************************************************************/
    private void loadComments() {
        // message/comment, read as MessageCommentModel (BaseApi parses the listener's own type)
        MessageApi.getInstance().getCommentList(getActivity(), String.valueOf(requestState.page), String.valueOf(requestState.limit), (RequestListener) new CommentPageListener(this));
    }


    /******************************************************************************
     * 评论下拉事件重写
     ******************************************************************************/
    @Override
    public final boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // A pull starts a refresh only when PtrDefaultHandler finds the content scrolled to its
        // top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public final void onRefreshBegin(final PtrFrameLayout frame) {
        // isRefresh tells success to clear the old rows before adding page 1. Resetting isBottom
        // lets load-more work again after the list had reached its end.
        requestState.isRefresh = true;
        requestState.page = 1;
        requestState.isBottom = false;
        requestState.isRequestServer = false;
        loadComments();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // The null checks guard a missing adapter, view or item at this position before any
            // field is read.
            CommendItemInfo commentItem = (CommendItemInfo) adapter.getItem(position);
            if (view != null && commentItem != null) {
                if (view.getId() == R.id.tv_text_content) {
                    String type = commentItem.type;
                    String status = commentItem.status;
                    // Only type "0" with status "0" posts a reply event. The event map holds
                    // action, r = requestId, and the whole item serialized to JSON by the
                    // application's Gson.
                    if (TextUtils.equals(type, "0") && TextUtils.equals(status, "0")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("action", "reply_action");
                        map.put("r", requestId);
                        map.put("comment_item", TalbeBexApplicationLike.getInstanceLike().getGson().toJson(commentItem));
                        EventBus.getDefault().post(map);
                    }
                } else if (view.getId() == R.id.rl_day_night) {
                    // Taps on rl_day_night post only the message_action key, with no item data.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "message_action");
                    EventBus.getDefault().post(map);
                }

            }
        }

        // Always returns false, whichever branch ran.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, for example from 2 to 3. If that request
        // fails, error or statsError steps it back to 2.
        if (!requestState.isBottom) {//有更多数据
            mCommentListAdapter.setEnableLoadMore(true);
            requestState.page++;
            loadComments();
        } else//无更多数据
            mCommentListAdapter.setEnableLoadMore(false);
    }

    /**
     * Static nested class holding an explicit fragment reference; its callbacks read and write the
     * fragment's fields directly.
     */
    private static class CommentPageListener extends RequestListener<MessageCommentModel> {

        private CommentMessageFragment fragment;

        CommentPageListener(CommentMessageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void error(String msg) {
            fragment.closeWaitDialog();
            // Only load-more pages roll back. After a failed page 3 the page returns to 2, so the
            // next load-more asks for 3 again. A failed first page leaves page at 1 and skips
            // loadMoreFail.
            if (fragment.requestState.page > 1) {
                fragment.requestState.page--;
                fragment.mCommentListAdapter.loadMoreFail();
            }
            fragment.requestState.isRequestServer = false;
            // Called on every outcome so the pull header stops, whether or not a refresh was in
            // progress.
            fragment.mRefreshView.refreshComplete();
        }

        @Override
        public final void success(MessageCommentModel result) {
            fragment.closeWaitDialog();
            if (result != null) {
                fragment.requestId = result.r;
                MessageCommentModel.DataBean data = result.data;
                if (data != null) {
                    List<CommendItemInfo> items = data.result;
                    if (items != null && items.size() > 0) {
                        // isRefresh is cleared only here, when the response actually has rows.
                        // setNewData(null) empties the list before the refreshed first page is
                        // appended.
                        if (fragment.requestState.isRefresh) {//下拉刷新重置数据
                            fragment.requestState.isRefresh = false;
                            fragment.mCommentListAdapter.setNewData(null);
                        }
                        // Items are added one at a time through addData, in response order.
                        for (int i = 0; i < items.size(); i++) {
                            fragment.mCommentListAdapter.addData(items.get(i));
                        }
                        fragment.mCommentListAdapter.loadMoreComplete();//加载评论成功
                    } else {
                        // An empty page with rows already shown sets isBottom, so the next
                        // onLoadMoreRequested disables load-more. With no rows at all, the
                        // empty-message layout is shown instead.
                        if (fragment.mCommentListAdapter.getItemCount() > 0) {//无更多数据
                            fragment.requestState.isBottom = true;
                            fragment.mCommentListAdapter.loadMoreEnd();
                        } else//评论为空时设置空提示
                            fragment.mCommentListAdapter.setEmptyView(R.layout.empty_comment_message_layout);
                    }
                }
            }
            fragment.requestState.isRequestServer = false;
            fragment.mRefreshView.refreshComplete();
        }

        @Override
        public final void statsError(MessageCommentModel model) {
            fragment.closeWaitDialog();
            // statsError receives the parsed model but ignores it and handles the outcome exactly
            // as error does.
            if (fragment.requestState.page > 1) {
                fragment.requestState.page--;
                fragment.mCommentListAdapter.loadMoreFail();
            }
            fragment.requestState.isRequestServer = false;
            fragment.mRefreshView.refreshComplete();
        }
    }
}
