/*
 * Shows a paged list of topics from TopicApi.getMyTopic, with pull-to-refresh and loading more at
 * the end of the list. afterBind wires the adapter, a scroll listener that asks for the next page
 * and a pull handler that resets paging through refresh. Every load goes through getMyTopics,
 * which shares mState (page, isRefresh, isBottom, isRequestServer) with checkRequestOver and the
 * response callbacks. An EventBus string event also triggers refresh, and the r value from the
 * latest response is passed on to the detail and create screens.
 */
package com.talbebex.topic;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.share.ShareDialog;
import com.talbebex.topic.adapter.TopicAdapter;
import com.talbebex.topic.api.TopicApi;
import com.talbebex.topic.model.TopicModel;
import com.talbebex.topic.model.status.MyTopicListStatuModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTopicListActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView tvTitle;

    @Bind(R.id.list_topic)
    RecyclerView listTopic;

    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    /**
     * Kept as a field because the scroll listener reads the item count and the last visible
     * position from it.
     */
    private LinearLayoutManager manager;

    @Bind(R.id.empty_view)
    TextView emptyView;
    private TopicAdapter adapter = null;
    /**
     * Read by checkRequestOver before each request, and updated by refresh and the response
     * callbacks.
     */
    private RequestState mState = new RequestState();
    /**
     * Empty until the first response arrives; after that it holds that response's r and is sent as
     * the "r" extra.
     */
    private String r = "";

    @Override
    public int getContentId() {
        return R.layout.activity_my_topic_list;
    }

    @Override
    public void afterBind() {
        // Pairs with the unregister in onDestroy; it is needed for onEventMainThread to receive
        // the refresh event.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.topic_title_my);
        adapter = new TopicAdapter(this);
        adapter.setTopicClickCallback(new TopicAdapter.TopicClickCallback() {
            @Override
            public void onTopicClick(TopicModel topic) {
                Intent intent = new Intent(MyTopicListActivity.this, TopicDetailActivity.class);
                intent.putExtra("topic_id", topic.id);
                intent.putExtra("r", r);
                startActivity(intent);
            }

            @Override
            public void share(TopicModel topic) {
                openShareDialog(topic);
            }
        });
        manager = new LinearLayoutManager(this);
        listTopic.setLayoutManager(manager);
        listTopic.setAdapter(adapter);
        listTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An empty list has no children, so reaching the idle state on it never starts a
                // load.
                if (recyclerView.getChildCount() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int itemCount = manager.getItemCount();
                        int lastVisibleItem = manager.findLastVisibleItemPosition();
                        // load the next page when scrolled to the last item
                        if (lastVisibleItem == itemCount - 1) {
                            getMyTopics();
                        }
                    }
                }
            }
        });

        refreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        refreshView.autoRefresh();
        // Starts the first load with mState as it was created.
        getMyTopics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String action) {
        // The empty check guards against null before equals, and only the exact refresh string
        // acts.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("event_refresh_my_topic_list")) {
                refresh();
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_create_topic})
    protected void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_create_topic:
                // The create screen opens only after login, and this screen finishes, so going
                // back from create does not return here.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        Intent intent = new Intent(MyTopicListActivity.this, CreateTopicActivity.class);
                        intent.putExtra("r", r);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Resets paging so the next request fetches page 1. isRefresh makes the first result replace
     * the list instead of adding to it.
     */
    private void refresh() {
        // Clearing isBottom lets paging resume after an earlier response marked the end, and
        // clearing isRequestServer drops any in-flight mark.
        mState.isBottom = false;
        mState.isRequestServer = false;
        mState.isRefresh = true;
        mState.page = 1;
        getMyTopics();
    }

    /** Shares a topic of the list as the topic's own page does (mode 6, the topic's link and owner). */
    private void openShareDialog(TopicModel topic) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setShareMode(6).setBundle(ShareParamUtil.makeTopicShareParam(topic.id, topic.share_url, topic.user));
        shareDialog.show(getFragmentManager(), "share_dialog");
    }

    /**
     * Runs on every outcome, so the pull header always stops and isRequestServer is cleared for
     * the next load.
     */
    private void finishRequest() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    private void getMyTopics() {
        if (checkRequestOver(mState)) {
            // The wait dialog appears only for load-more requests, because a refresh already shows
            // the pull header.
            if (!mState.isRefresh) {
                showWaitDialog();
            }
            TopicApi.getInstance().getMyTopic(this, "", mState.page, new RequestListener<MyTopicListStatuModel>() {
                @Override
                public void success(MyTopicListStatuModel result) {
                    closeWaitDialog();
                    // A null result changes neither the list nor the paging, but finishRequest
                    // still runs below.
                    if (result != null) {
                        r = result.r;
                        if (result.data != null && result.data.data != null &&
                                result.data.data.size() > 0) {
                            // The old items are cleared only once a refresh returns data, so they
                            // stay visible until the new page arrives.
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                adapter.clear();
                            }
                            // The page advances only after a page with items; for example, page 1
                            // with items makes page 2 the next request.
                            mState.page++;
                            adapter.setData(result.data.data);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            // An empty page marks the bottom, and an empty refresh still clears
                            // the old list.
                            mState.isBottom = true;
                            if (mState.isRefresh) {
                                mState.isRefresh = false;
                                adapter.clear();
                            }
                            // The empty view shows only when the first page is empty; for example,
                            // after page 1 loaded, page is 2, so an empty page 2 keeps the list
                            // and hides the empty view.
                            if (mState.page <= 1) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                    finishRequest();
                }

                @Override
                public void error(String message) {
                    closeWaitDialog();
                    finishRequest();
                }

                @Override
                public void statsError(MyTopicListStatuModel result) {
                    closeWaitDialog();
                    finishRequest();
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        // Spaces are removed first, so a message made only of spaces shows no
                        // toast.
                        String msg = result.msg.replace(" ", "");
                        if (!TextUtils.isEmpty(msg)) {
                            showShortToast(msg);
                        }
                    }
                }
            });
        }
    }
}
