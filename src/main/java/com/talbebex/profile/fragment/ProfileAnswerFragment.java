/*
 * Shows a paged list of questions on a profile, either answered or asked depending on the "type"
 * argument, with pull-to-refresh and load-more. afterBind sets up the adapter and listeners and
 * loads page one. getQuestionList serves the first load, refreshes and load-more alike, steered by
 * the page and flags in RequestState. Child clicks open a profile, a work, a question detail or
 * the answer screen, or confirm and cancel a question. A reply event received over EventBus marks
 * a row with status 2; the fragment registers in afterBind and unregisters in onDestroyView.
 */
package com.talbebex.profile.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.profile.AnswerActivity;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.ProfileApi;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.profile.adapter.QuestionAnswerAdapter;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.profile.model.QuestionModel;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页问答
 */
public class ProfileAnswerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    @Bind(R.id.rv_listened_list)
    RecyclerView mRvListenedList;
    private QuestionAnswerAdapter mAdapter;
    /**
     * Holds the page, the limit and the refresh, bottom and in-flight flags shared by refresh,
     * load-more and the response handlers.
     */
    private RequestState mState = new RequestState();
    /**
     * Taken from the last successful list response and forwarded as the "r" extra on every screen
     * this fragment opens.
     */
    private String mR;
    private String mType;
    /**
     * Status filter sent with each list request; afterBind replaces it with the "status" argument.
     */
    private String mStatus = "";
    private ResetDialog cancelDialog;

    @Override
    public int getContentId() {
        return R.layout.fragment_partake;
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new QuestionAnswerAdapter(R.layout.question_entry_adapter_layout);
        mRvListenedList.setLayoutManager(layoutManager);
        mRvListenedList.setAdapter(mAdapter);
        mRvListenedList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 10dp gap below every item.
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 10.0f);
            }
        });
        mAdapter.setLoadMoreView();
        mAdapter.setOnLoadMoreListener(this, mRvListenedList);
        mAdapter.setOnItemChildClickListener(this);
        refreshView.setPtrHandler(this);

        // getArguments must be non-null here; type picks the endpoint in getQuestionList and the
        // mode passed to the adapter.
        mType = getArguments().getString("type");
        mStatus = getArguments().getString("status");
        mAdapter.setType(mType);
        getQuestionList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Once an empty page has set isBottom, load-more is switched off. Otherwise the page
        // advances before the request, and loadMoreFailed rolls it back if the request fails.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getQuestionList();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh goes back to page 1 and clears isBottom; isRefresh tells the response handler
        // to drop the old rows.
        mState.isRequestServer = false;
        mState.isBottom = false;
        mState.isRefresh = true;
        mState.page = 1;
        getQuestionList();
    }

    private void getQuestionList() {
        // Any type other than the two known values leaves cgi empty.
        String cgi = "";
        if ("my_answers".equals(mType)) {
            cgi = "question/answerer";
        } else if ("my_question".equals(mType)) {
            cgi = "question/asker";
        }
        // Page and limit are sent as strings, and the "r" sent is the fragment argument, not mR.
        ProfileApi.getInstance().getQuestionList(getActivity(), String.valueOf(mState.page), String.valueOf(mState.limit), mStatus, getArguments().getString("r"), new RequestListener<QuestionModel>() {
            @Override
            public void success(QuestionModel result) {
                closeWaitDialog();
                if (result != null) {
                    mR = result.r;
                    QuestionModel.AskModelList data = result.data;
                    if (data != null) {
                        List<QuestionItem> questions = data.questions;
                        if (questions != null && questions.size() > 0) {
                            // The old rows are cleared when new questions arrive; a refresh that
                            // returns none clears them in the else branch.
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                mAdapter.setNewData(null);
                            }
                            for (int i = 0; i < questions.size(); i++) {
                                mAdapter.addData(questions.get(i));
                            }
                            mAdapter.loadMoreComplete();
                        } else {
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                mAdapter.setNewData(null);
                            }
                            // An empty page with rows already shown means the end is reached, for
                            // example page 3 returning nothing after 20 rows. With no rows at all,
                            // the empty layout is shown instead.
                            int itemCount = mAdapter.getItemCount();
                            if (itemCount > 0) {
                                mState.isBottom = true;
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.setEmptyView(R.layout.empty_question_layout);
                            }
                        }
                    }
                }
                requestComplete();
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                // Both failure callbacks roll back a failed load-more page and stop the refresh
                // indicator.
                loadMoreFailed();
                requestComplete();
            }

            @Override
            public void statsError(QuestionModel result) {
                closeWaitDialog();
                loadMoreFailed();
                requestComplete();
            }
        }, cgi);
    }

    private void loadMoreFailed() {
        // Only a failed load-more page, meaning page above 1 and not a refresh, is rolled back. If
        // page 3 fails, the page drops to 2, so the next load-more asks for page 3 again.
        if (!mState.isRefresh && mState.page > 1) {
            mState.page--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Runs on every response path, so the pull-to-refresh header never stays open after a request
     * ends.
     */
    private void requestComplete() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            QuestionItem item = (QuestionItem) adapter.getItem(position);
            if (item != null && view != null) {
                String questionId = item.id;
                int status = item.status;
                UserItem asker = item.asker;
                WorkItem worksItem = item.mWorkItem;
                // Tapping the avatar or nickname opens the asker's profile.
                if (view.getId() == R.id.nickname || view.getId() == R.id.avatar) {
                    if (asker != null) {
                        String id = asker.id;
                        Intent intent = new Intent(getActivity(), ProfileActivity.class);
                        intent.putExtra("user_id", id);
                        intent.putExtra("r", mR);
                        startActivity(intent);
                    }
                }else if (view.getId() == R.id.work_body) {
                    if (worksItem != null) {
                        String id = worksItem.id;
                        // The work detail opens only when the work's online flag is "1".
                        if (TextUtils.equals(worksItem.online, "1")) {
                            Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                            mIntent.putExtra("id", id);
                            mIntent.putExtra("r", mR);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                        }
                    }
                }else if(view.getId() == R.id.state_tag){
                    // The state tag acts only on status 1. For answers it opens AnswerActivity
                    // with the row position, which the reply event later uses to find the row; for
                    // asked questions it asks for confirmation before cancelling.
                    if (1 == status){
                        if ("my_answers".equals(mType)) {
                            Intent mIntent = new Intent(getActivity(), AnswerActivity.class);
                            mIntent.putExtra("question_id",questionId);
                            mIntent.putExtra("position",position);
                            mIntent.putExtra("r",mR);
                            startActivity(mIntent);
                        }else {
                            showCancelDialog(questionId,position);
                        }
                    }
                }else if (view.getId() == R.id.cl_question){
                    // Tapping the card opens the detail for status 2, and the answer screen for
                    // status 1 only in "my_answers" mode; other statuses do nothing.
                    if (item.status == 2){
                        Intent mIntent = new Intent(getActivity(),QuestionDetialActivity.class);
                        mIntent.putExtra("id",questionId);
                        mIntent.putExtra("r",mR);
                        startActivity(mIntent);
                    }else if (item.status == 1 && TextUtils.equals("my_answers", mType)){
                        Intent mIntent = new Intent(getActivity(),AnswerActivity.class);
                        mIntent.putExtra("question_id",questionId);
                        mIntent.putExtra("position",position);
                        mIntent.putExtra("r",mR);
                        startActivity(mIntent);
                    }
                }
            }
        }
        // Returns false for every click, whichever view was tapped.
        return false;
    }

    /**
     * 显示二次确认对话框
     *
     * @param questionId
     */
    private void showCancelDialog(String questionId,int position) {
        // The dialog is built once and reused. Its listener is replaced on each show, so
        // confirming acts on the question tapped last.
        if (cancelDialog == null) {
            cancelDialog = new ResetDialog();
            cancelDialog.setTitleText(getString(R.string.cancel_dialog_title))
                    .setContentText(getString(R.string.cancel_dialog_content));
        }
        cancelDialog.show(getFragmentManager(), "cancel_dialog");
        cancelDialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                postCancelQuestion(questionId,position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 取消提问
     *
     * @param questionId
     */
    private void postCancelQuestion(String questionId,int position) {
        ProfileApi.getInstance().postCancelQuestion(getActivity(), questionId, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                // The row is checked again by id because the list may have been refreshed between
                // the tap and the response; a matching row gets status 3 and is redrawn.
                QuestionItem item = mAdapter.getItem(position);
                if (item != null && TextUtils.equals(item.id, questionId)) {
                    item.status = 3;
                    mAdapter.setData(position,item);
                }
                showShortToast(result.msg);
            }

            // An empty error string shows no toast.
            @Override
            public void error(String error) {
                if (!TextUtils.isEmpty(error)) {
                    showShortToast(error);
                }
            }

            @Override
            public void statsError(BaseStatuModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)){
                showShortToast(result.msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, Object> actions) {
        if (actions.containsKey("action")) {
            if (TextUtils.equals(actions.get("action").toString(), "action_question_reply")) {
                int position = (int) actions.get("position");
                // Positions outside the adapter's range, and rows of another question, are ignored.
                if (position >= 0 && position < mAdapter.getItemCount()
                        && TextUtils.equals(mAdapter.getItem(position).id, (String) actions.get("question_id"))) {
                    QuestionItem item = mAdapter.getItem(position);
                    item.status = 2;
                    mAdapter.setData(position, item);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in afterBind.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
