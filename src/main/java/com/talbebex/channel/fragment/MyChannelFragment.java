/*
 * Shows the logged-in user's own channels in a paged list with pull-to-refresh and load-more, and
 * it reacts to login and channel-creation events from EventBus. One RequestState holds the page,
 * the refresh flag, the end-of-list flag and the in-flight flag. onRefreshBegin,
 * onLoadMoreRequested and the login event change that state before calling getChannelList, and
 * finishRequest and restoreFailedRequest reset it after each response. Tapping an item acts on the
 * channel's review status. EventBus registration starts in afterBind and ends in onDestroy.
 */
package com.talbebex.channel.fragment;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.channel.ChannelApi;
import com.talbebex.channel.ChannelHomePageActivity;
import com.talbebex.channel.adapter.ChannelListAdapter;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.channel.model.MyChannelModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;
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
 * 我自己的频道
 */

public class MyChannelFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    @Bind(R.id.rv_channel_list)
    RecyclerView mRvChannelList;


    private ChannelListAdapter mAdapter;
    /**
     * This is the shared paging state: every load path below reads and writes page, limit,
     * isRefresh, isBottom and isRequestServer.
     */
    private RequestState mState = new RequestState();
    /**
     * Holds the r value from the last list response, passed on when opening an approved channel's
     * home page.
     */
    private String mR;
    private boolean isSend=false;

    @Override
    public void afterBind() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new ChannelListAdapter(R.layout.layout_channel_item);
        mRvChannelList.setLayoutManager(layoutManager);
        mRvChannelList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvChannelList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);


        mRvChannelList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets an 8dp gap below it, converted to pixels for the current screen.
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 8f);
            }
        });

        refreshView.setPtrHandler(this);
        // A logged-out user sees the empty layout and no request is sent; the list loads later
        // through the login_success event.
        if (TalbeBexSharedPrefrence.getIsLogin(getActivity())) {
            getChannelList();
            showWaitDialog();
        } else {
            mAdapter.setEmptyView(R.layout.empty_channel_layout);
        }

    }


    @Override
    public int getContentId() {
        return R.layout.fragment_my_channel;
    }


    private void getChannelList() {
        // The request starts only when checkRequestOver(mState) returns true.
        if (checkRequestOver(mState)) {
            ChannelApi.getInstance().getChannelList(getActivity(),
                    String.valueOf(mState.page),
                    String.valueOf(mState.limit),
                    new RequestListener<MyChannelModel>() {
                        @Override
                        public void success(MyChannelModel result) {
                            closeWaitDialog();
                            if (result != null) {
                                mR=result.r;
                                MyChannelModel.DataBean data = result.data;
                                if (data != null) {
                                    List<ChannelBean> channelBeanList = data.channels;
                                    if (channelBeanList != null && channelBeanList.size() > 0) {
                                        // On refresh, old rows are dropped only once new rows have
                                        // arrived, so a refresh that returns nothing keeps the
                                        // current list.
                                        if (mState.isRefresh) {
                                            mState.isRefresh = false;
                                            mAdapter.setNewData(null);
                                        }
                                        for (int i = 0; i < channelBeanList.size(); i++) {
                                            mAdapter.addData(channelBeanList.get(i));
                                        }
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        // An empty page means two different things. If rows are
                                        // already shown, it is the end of the list; if there are
                                        // none, the empty layout appears. Example: page 3 returns
                                        // no channels while 40 rows are shown, so isBottom becomes
                                        // true and load-more ends.
                                        int size = mAdapter.getItemCount();
                                        if (size > 0) {
                                            mState.isBottom = true;
                                            mAdapter.loadMoreEnd();
                                        } else {
                                            mAdapter.setEmptyView(R.layout.empty_channel_layout);
                                        }
                                    }
                                }
                            }
                            // This runs even when the result or its data is null, so a successful
                            // response always clears the in-flight flag and the pull indicator.
                            finishRequest();
                        }

                        @Override
                        public void error(String error) {
                            closeWaitDialog();
                            restoreFailedRequest();
                            finishRequest();
                        }

                        @Override
                        public void statsError(MyChannelModel result) {
                            closeWaitDialog();
                            restoreFailedRequest();
                            finishRequest();

                        }
                    });
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (TalbeBexSharedPrefrence.getIsLogin(getActivity())) {
            // Resets paging to page 1 and clears the end and in-flight flags. When the user is
            // logged out, nothing is requested.
            mState.isRefresh = true;
            mState.page = 1;
            mState.isBottom = false;
            mState.isRequestServer = false;
            getChannelList();
        }
    }

    private void finishRequest() {
        mState.isRequestServer = false;
        // Also stops the pull-to-refresh indicator, for both refresh and load-more requests.
        refreshView.refreshComplete();
    }

    private void restoreFailedRequest() {
        // Undoes the state change that started the failed request. A failed refresh only loses its
        // flag, while a failed load-more steps page back so the next try asks for the same page.
        // Example: load-more raised page from 2 to 3, and the failure sets it back to 2.
        if (mState.isRefresh) {
            mState.isRefresh = false;
        } else if (mState.page > 1) {
            mState.page--;
        }
        mAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!mState.isBottom) {
            mAdapter.setEnableLoadMore(true);
            // page is raised only when no request is running, so repeated load-more calls during
            // one request do not skip pages.
            if (!mState.isRequestServer) {
                mState.page++;
                getChannelList();
            }
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        String cId = params.get("id");
        String cName = params.get("name");
        String cCover = params.get("cover");
        String cPrice = params.get("price");
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "login_success":
                    // Same reset as a pull-to-refresh, which reloads the list for the user who
                    // just logged in.
                    mState.isRefresh = true;
                    mState.page = 1;
                    mState.isBottom = false;
                    mState.isRequestServer = false;
                    getChannelList();
                    break;
                case "channel_create_action":
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.id = cId;
                    channelBean.name = cName;
                    channelBean.image = cCover;
                    channelBean.price = cPrice;
                    // A new channel starts with status "0", in review, and goes to the top of the
                    // list without a server request.
                    channelBean.status = "0";
                    if (mAdapter != null) {
                        mAdapter.addData(0, channelBean);
                        mRvChannelList.scrollToPosition(0);

                    }
                    break;
            }
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (adapter != null) {
            ChannelBean item = (ChannelBean) adapter.getItem(position);
            if (item != null) {
                String channelStatus = item.status;//审核状态：0审核中，1未通过，2通过
                String channelId = item.id;
                String rejectReason = item.rejectReason;
                // Status decides what a tap does. "2" opens the channel home page with mR, "1"
                // passes the reject reason to SchemaFilterUtils.filtUrl when it is not empty, and
                // "0" shows a review toast. Any other value does nothing.
                if (TextUtils.equals(channelStatus, "2")) {
                    ChannelHomePageActivity.launch(getActivity(), channelId, mR);
                } else if (TextUtils.equals(channelStatus, "1")) {
                    if (!TextUtils.isEmpty(rejectReason)) {
                        SchemaFilterUtils.filtUrl(getActivity(), rejectReason);
                    }
                } else if (TextUtils.equals(channelStatus, "0")) {
                    showShortToast(getString(R.string.checking_tips));
                }
            }

        }


        return false;
    }

    @Override
    public void entry() {
        super.entry();
        // Posts the entry statistic with the user id and the current page, and is skipped when the
        // fragment has no activity.
        if (getActivity() != null) {
            StatisticsEvent.postEvent(getActivity(), "subscribe_channel_on_entry",
                    StatisticsParams.channelSubscribeParam(TalbeBexSharedPrefrence.getUserId(getActivity()), "channel_me"
                            , null, mState.page));
        }
    }



}
