/*
 * Shows a paged list of questions from ProfileApi, picking the endpoint from the "type" argument.
 * afterBind wires the refresh handler, adapter, scroll listener and footer, then loads the first
 * page. A pull-to-refresh resets requestState to page 1, and scrolling to the last row asks for
 * the next page. Each request takes a sequence number, so only callbacks of the newest request
 * touch state. EventBus maps let the user cancel an asked question through a confirm dialog, or
 * mark a row as replied; registration lasts from afterBind until onDestroyView.
 */
package com.talbebex.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.profile.adapter.QuestionAdapter;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.profile.model.QuestionModel;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileQuestionFragment extends BaseFragment implements AbsListView.OnScrollListener, PtrHandler {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refreshView)
    TalbeBexRefreshLayout refreshView;
    @Bind(R.id.empty_layout)
    View emptyView;
    @Bind(R.id.to_vip_layout)
    View toVipLayout;
    TextView footerText;
    View footerView;
    QuestionAdapter adapter;
    /**
     * Paging state shared by refresh, scroll loading and the response callbacks: page, isRefresh,
     * isBottom and isRequestServer, which checkRequestOver reads.
     */
    RequestState     requestState     = new RequestState();
    /**
     * Stays empty unless type matches one of the two known values; onEventMainThread also checks
     * it so cancelling only works on the asker list.
     */
    private String apiPath = "";
    private ResetDialog resetDialog;
    /**
     * Raised for each request sent; a callback whose captured number no longer matches returns at
     * once, so a page load overtaken by a refresh cannot alter the list.
     */
    private int requestSeq;

    @Override
    public final void afterBind() {
        EventBus.getDefault().register(this);
        refreshView.setPtrHandler(this);
        // getArguments() must be non-null here; "my_answers" selects question/answerer and
        // "my_question" selects question/asker.
        String type = getArguments().getString("type");
        if ("my_answers".equals(type)) {
            apiPath = "question/answerer";
        } else if ("my_question".equals(type)) {
            apiPath = "question/asker";
        }
        adapter = new QuestionAdapter(getActivity());
        adapter.setListType(type);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(this);

        // Inflated with no parent and kept hidden until the first response shows either the loaded
        // text or the no-more text.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_layout_base_list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        listview.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        // Whichever callback of the current request runs closes this dialog.
        showWaitDialog(true, false);
        loadQuestions();
    }

    @Override
    public final int getContentId() {
        return R.layout.fragment_profile_question_list;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh can only start when the list content sits at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // isBottom is cleared so loading resumes after the end was reached, and isRefresh tells
        // success to drop the old rows.
        requestState.isRequestServer = false;
        requestState.isBottom = false;
        requestState.isRefresh = true;
        requestState.page = 1;
        loadQuestions();
    }
    private void loadQuestions() {
        // limit and checkRequestOver come from BaseFragment. Nothing is requested unless
        // checkRequestOver accepts the current state.
        if (checkRequestOver(requestState)) {
            final int seq = ++requestSeq;
            // Page is sent as a string with BaseFragment's limit, a null argument and the "r"
            // fragment argument; apiPath picks the endpoint.
            ProfileApi.getInstance().getQuestionList(getActivity(), String.valueOf(requestState.page), limit, null, getArguments().getString("r"), new RequestListener<QuestionModel>() {
                @Override
                public void statsError(QuestionModel error) {
                    if (seq != requestSeq) {
                        return;
                    }
                    closeWaitDialog();
                    // page and isRefresh are left as they are, so the next attempt asks for the
                    // same page and still replaces rows if it was a refresh.
                    requestState.isRequestServer = false;
                    refreshView.refreshComplete();
                }

                @Override
                public void success(QuestionModel result) {
                    if (seq != requestSeq) {
                        return;
                    }
                    closeWaitDialog();
                    // Only a non-empty question list counts as a loaded page; a null result or
                    // empty list takes the else branch.
                    if (result != null && result.data != null && result.data.questions != null && !result.data.questions.isEmpty()) {
                        adapter.setReferrer(result.r);
                        emptyView.setVisibility(View.GONE);
                        // Old rows are dropped once the refreshed page has arrived; an empty
                        // refresh drops them in the else branch.
                        if (requestState.isRefresh) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("action", "refresh_num");
                            // This fragment's own subscriber also gets this map and ignores it, as
                            // "refresh_num" matches neither of its branches.
                            EventBus.getDefault().post(hashMap);
                            requestState.isRefresh = false;
                            adapter.clear();
                        }
                        if (footerView != null && footerText != null) {
                            footerView.setVisibility(View.VISIBLE);
                            footerText.setText(getString(R.string.load_success));
                        }

                        adapter.addItems(result.data.questions);
                        // The page advances only after rows arrive: once page 1 loads, the next
                        // scroll request asks for page 2.
                        requestState.page++;
                    } else {
                        if (requestState.isRefresh) {
                            requestState.isRefresh = false;
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // An empty later page keeps the existing rows; the empty view only shows
                        // when nothing is listed.
                        if (adapter.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Marks the end of the list until the next pull-to-refresh clears it.
                        requestState.isBottom = true;

                        if (footerView != null && footerText != null) {
                            footerView.setVisibility(View.VISIBLE);
                            footerText.setText(getString(R.string.list_no_more));
                        }
                    }
                    // Runs after both branches so the next load can start and the pull indicator
                    // closes.
                    requestState.isRequestServer = false;
                    refreshView.refreshComplete();
                }

                @Override
                public void error(String result) {
                    if (seq != requestSeq) {
                        return;
                    }
                    closeWaitDialog();
                    requestState.isRequestServer = false;
                    refreshView.refreshComplete();
                }

            }, apiPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HashMap<String, Object> map) {
        if (map.containsKey("action")) {
            // Assumes a non-null "action" value whenever the key is present.
            String action = map.get("action").toString();
            if (action.equals(QuestionAdapter.cancelAction)
                    && TextUtils.equals(apiPath, "question/asker")) {
                final String questionId = map.get("question_id").toString();
                // The value is unboxed from Object, so the poster must store position as an
                // Integer.
                final int position = (int) map.get("position");
                // One dialog is built lazily and reused for later cancel events.
                if (resetDialog == null) {
                    resetDialog = new ResetDialog();
                    resetDialog.setTitleText(getString(R.string.reset_dlg_title))
                            .setContentText(getString(R.string.cancel_question_des));
                }
                resetDialog.show(getFragmentManager(), "cancel_dialog");
                // The listener is replaced on every event, so confirming uses this event's
                // questionId and position.
                resetDialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
                    @Override
                    public void cirnform() {
                        ProfileApi.getInstance().postCancelQuestion(getActivity(), questionId, new RequestListener<BaseStatuModel>() {
                            @Override
                            public void statsError(BaseStatuModel model) {
                               if (model != null && !TextUtils.isEmpty(model.msg)) {
                                   showShortToast(model.msg);
                               }
                            }

                            @Override
                            public void success(BaseStatuModel model) {
                                // The list may have been refreshed while the request ran, so the
                                // row is changed only if the position is still in range and still
                                // holds the same question id.
                                if (position >= 0 && position < adapter.getCount()
                                        && TextUtils.equals(((QuestionItem) adapter.getItem(position)).id, questionId)) {
                                    ((QuestionItem) adapter.getItem(position)).status = 3;
                                    adapter.notifyDataSetChanged();
                                }
                                showShortToast(model.msg);
                            }

                            @Override
                            public void error(String result) {

                            }
                        });
                    }

                    @Override
                    public void cancel() {
                    }
                });

            } else if (TextUtils.equals(action, "action_question_reply")) {
                // Unlike cancel, this branch runs on any list type and checks only the range, not
                // the question id.
                int position = (int) map.get("position");
                if (position >= 0 && position < adapter.getCount()) {
                    ((QuestionItem) adapter.getItem(position)).status = 2;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Balances the register call in afterBind so the fragment gets no events after its views
        // are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer: with 20 rows plus footer, 13 visible from row 8
        // gives 8 + 13 = 21 and triggers a load. This fires on every scroll callback at the end,
        // and checkRequestOver decides whether one is sent.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            loadQuestions();
        }
    }
}
