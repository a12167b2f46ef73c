/*
 * Shows a paged list of comment messages with pull-to-refresh and load-more, and sends taps on
 * list items to detail screens, a profile or event-bus posts. afterBind wires the adapter,
 * load-more and refresh callbacks, then fires the first request. Refresh resets the shared
 * RequestState to page 1 and load-more bumps its page, and both go through getMessageListData.
 * Each response appends rows, marks the end, shows an empty view or rolls the page back. Every
 * response callback ends in finishRequest.
 */
package com.talbebex.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.RecommentDetailActivity;
import com.talbebex.dynamic.DynamicDetailActivity;
import com.talbebex.dynamic.DynamicRepostDetailActivity;
import com.talbebex.message.MessageApi;
import com.talbebex.message.adapter.CommentAdapter;
import com.talbebex.message.model.CommentData;
import com.talbebex.message.model.CommentModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.topic.CommentDetialActivity;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    @Bind(R.id.rv_comment_msg_list)
    RecyclerView mRvCommentMsgList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    private CommentAdapter mAdapter;
    /**
     * Paging state shared by the refresh, load-more and response paths. page and limit go into
     * each request, isRefresh makes the next non-empty page replace the rows, and isBottom stops
     * further load-more.
     */
    private RequestState mState = new RequestState();
    /**
     * Copied from the r field of each response that carries a list, and passed to the detail,
     * profile and reply_action targets opened from a tap.
     */
    private String mR;

    @Override
    public int getContentId() {
        return R.layout.fragment_comment_msg;
    }

    @Override
    public void afterBind() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new CommentAdapter(R.layout.item_reply_layout);
        mRvCommentMsgList.setLayoutManager(layoutManager);
        mRvCommentMsgList.setAdapter(mAdapter);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // near the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRvCommentMsgList);
        mRefreshView.setPtrHandler(this);
        getMessageListData();
        showWaitDialog();
    }

    private void getMessageListData() {
        MessageApi.getInstance().getCommentList(getActivity(), String.valueOf(mState.page), String.valueOf(mState.limit),
                new RequestListener<CommentModel>() {
                    @Override
                    public void success(CommentModel result) {
                        closeWaitDialog();
                        // A response without a nested data list changes no rows and keeps the old
                        // mR; it still reaches finishRequest.
                        if (result != null && result.data != null && result.data.data != null) {
                            mR = result.r;
                            List<CommentData> commentList = result.data.data;
                            if (commentList != null && commentList.size() > 0) {
                                // On a refresh the old rows are cleared only once new rows arrive.
                                // For example, pulling down with 20 rows shown and getting 10 back
                                // leaves exactly those 10.
                                if (mState.isRefresh) {
                                    mState.isRefresh = false;
                                    mAdapter.setNewData(null);
                                }
                                for (int i = 0; i < commentList.size(); i++) {
                                    mAdapter.addData(commentList.get(i));
                                }
                                mAdapter.loadMoreComplete();
                            } else {
                                // An empty page means one of two things. If the list already has
                                // rows, isBottom is set and load-more is closed; if it has none,
                                // the empty comment layout is shown.
                                int itemCount = mAdapter.getItemCount();
                                if (itemCount > 0) {
                                    mState.isBottom = true;
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.setEmptyView(R.layout.empty_comment_message_layout);
                                }
                            }
                        }
                        finishRequest();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        finishRequest();
                        // A failed load-more undoes its page bump so the retry asks for the same
                        // page. For example, if page 3 fails, page returns to 2 and the next
                        // load-more requests 3 again. A failed first page needs no rollback.
                        if (mState.page > 1) {
                            mState.page--;
                            mAdapter.loadMoreFail();
                        }
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(CommentModel result) {
                        closeWaitDialog();
                        finishRequest();
                        if (mState.page > 1) {
                            mState.page--;
                            mAdapter.loadMoreFail();
                        }
                        // A server-side error shows the server's message only when one is present,
                        // while a network error always shows the fixed net_error text.
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    /**
     * Dispatches on which child view was tapped. The content block opens a target chosen by
     * category and type, the reply block posts a message_action event, and any other child with a
     * sender opens that user's profile. Always returns false.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            CommentData commentData = (CommentData) adapter.getItem(position);
            if (commentData != null) {
                String category = commentData.category;
                String type = commentData.type;
                CommentData.ExtraBean extraBean = commentData.extra;
                UserItem userItem = commentData.fromUser;
                // When extra is null, a tap on the content block skips this branch and falls
                // through to the profile branch below.
                if (view.getId() == R.id.ll_comment_content && extraBean != null) {
                    // Category "2" picks a detail screen by type, and each branch needs its own
                    // extra field to be non-empty. Unknown types do nothing.
                    if (TextUtils.equals(category, "2")) {
                        if (TextUtils.equals(type, "0")) {
                            if (!TextUtils.isEmpty(extraBean.worksId)) {
                                VarietyDetailActivity.launch(getActivity(), extraBean.worksId, mR);
                            }
                        } else if (TextUtils.equals(type, "1")) {  //问题评论

                            // Types 1 and 5 both open QuestionDetialActivity, keyed by id and
                            // questionId respectively.
                            if (!TextUtils.isEmpty(extraBean.id)) {
                                QuestionDetialActivity.launch(getActivity(), extraBean.id, mR,null);
                            }

                        } else if (TextUtils.equals(type, "5")) {

                            //问题评论回复
                            if (!TextUtils.isEmpty(extraBean.questionId)) {
                                QuestionDetialActivity.launch(getActivity(),extraBean.questionId,mR,null);
                            }

                        } else if (TextUtils.equals(type, "2")) {
                            // Types 2 and 6 both open RecommentDetailActivity, keyed by id and
                            // recommendId.
                            if (!TextUtils.isEmpty(extraBean.id)){
                                RecommentDetailActivity.launch(getActivity(),extraBean.id,mR,null);
                            }
                        } else if (TextUtils.equals(type, "6")) {
                            if (!TextUtils.isEmpty(extraBean.recommendId)) {
                                RecommentDetailActivity.launch(getActivity(), extraBean.recommendId, mR, null);
                            }

                        } else if (TextUtils.equals(type, "3") || TextUtils.equals(type, "7")) {


                            // Types 3 and 7 share DynamicDetailActivity, and 4 and 8 share
                            // DynamicRepostDetailActivity, each keyed by extra.id.
                            if (!TextUtils.isEmpty(extraBean.id)){
                                DynamicDetailActivity.launch(getActivity(),extraBean.id,mR);
                            }


                        } else if (TextUtils.equals(type, "4") || TextUtils.equals(type, "8")) {


                            if (!TextUtils.isEmpty(extraBean.id)){
                                DynamicRepostDetailActivity.launch(getActivity(),extraBean.id,mR);
                            }


                        }else if (TextUtils.equals(type, "9")){
                            //活动评论
                            if (!TextUtils.isEmpty(extraBean.topicId)){
                                // Types 9 and 10 open the same CommentDetialActivity with topicId,
                                // told apart only by the last argument, "1" or "2".
                                CommentDetialActivity.launch(getActivity(),extraBean.topicId,mR,"1");
                            }


                        }else if (TextUtils.equals(type, "10")){
                            //活动评论回复
                            if (!TextUtils.isEmpty(extraBean.topicId)){
                                CommentDetialActivity.launch(getActivity(),extraBean.topicId,mR,"2");
                            }


                        }
                    } else {
                        // Any other category posts a reply_action map carrying mR and the whole
                        // comment serialized to JSON by the app's Gson, but only when extra.status
                        // is "0". Other statuses do nothing.
                        if (extraBean != null && TextUtils.equals(extraBean.status, "0")) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("action", "reply_action");
                            params.put("r", mR);
                            params.put("comment_item", TalbeBexApplicationLike.getInstanceLike().getGson().toJson(commentData));
                            EventBus.getDefault().post(params);
                        }
                    }
                } else if (view.getId() == R.id.ll_reply){
                    // Posts a bare message_action map; any event-bus subscriber decides what
                    // follows.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "message_action");
                    EventBus.getDefault().post(params);
                } else if (userItem != null) {
                    String id = userItem.id;
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", id);
                    bundle.putString("r", mR);
                    ProfileActivity.launch(getActivity(), bundle);
                }

            }
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Once an empty page has marked the bottom, no more pages are requested and load-more
        // stays off until a refresh resets isBottom.
        if (!mState.isBottom) {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getMessageListData();
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets paging and the end and request flags before fetching, so the next non-empty
        // response replaces the current rows.
        mState.isRefresh = true;
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        getMessageListData();
    }

    private void finishRequest() {
        // Runs on every response path so the refresh header closes even when the response is
        // ignored or fails.
        mState.isRequestServer = false;
        mRefreshView.refreshComplete();
    }
}
