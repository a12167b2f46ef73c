/*
 * Shows one paged message list, of the type given through setType, with pull-to-refresh and
 * load-more. Tapping an item opens a profile or follows a scheme. afterBind wires the adapter and
 * callbacks and sends the first request. Refresh and load-more adjust the shared RequestState and
 * call getMessageListData, which only sends when the base fragment's checkRequestOver allows.
 * Responses append rows, mark the end, pick an empty view by type or roll the page back, each
 * ending in finishRequest.
 */
package com.talbebex.message.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.gson.Gson;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.message.MessageApi;
import com.talbebex.message.SchemeModel;
import com.talbebex.message.adapter.MessageListAdapter;
import com.talbebex.message.model.MessageModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MessageFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    @Bind(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    private MessageListAdapter mAdapter;
    private RequestState mState = new RequestState();
    //类别：0-与我相关、1-系统消息
    private String mType;
    /**
     * Taken from the r field of every non-null response, even one without data, and sent as the r
     * extra when a profile opens.
     */
    private String mR;

    @Override
    public void afterBind() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new MessageListAdapter(R.layout.item_message_layout);
        rvMessageList.setLayoutManager(layoutManager);
        rvMessageList.setAdapter(mAdapter);
        refreshView.setPtrHandler(this);
        mAdapter.setLoadMoreView();
        mAdapter.setOnLoadMoreListener(this, rvMessageList);
        mAdapter.setOnItemChildClickListener(this);
        // The first request reads mType at this point, so a type set afterwards only reaches later
        // requests.
        getMessageListData();
        showWaitDialog();
    }

    private void getMessageListData() {
        // When checkRequestOver from BaseFragment rejects mState, nothing is sent and
        // finishRequest is not reached, so the refresh header is not closed here.
        if (checkRequestOver(mState)) {
            MessageApi.getInstance().getMessageList(getActivity(), mType, String.valueOf(mState.page),
                    new RequestListener<MessageModel>() {
                        @Override
                        public void success(MessageModel result) {
                            closeWaitDialog();
                            if (result != null) {
                                mR = result.r;
                                MessageModel.DataBean dataBean = result.data;
                                if (dataBean != null) {
                                    List<MessageModel.ResultBean> resultList = dataBean.resultList;
                                    if (resultList != null && resultList.size() > 0) {
                                        // On a refresh, old rows are cleared only when the new
                                        // page has rows.
                                        if (mState.isRefresh) {
                                            mState.isRefresh = false;
                                            mAdapter.setNewData(null);
                                        }
                                        for (int i = 0; i < resultList.size(); i++) {
                                            mAdapter.addData(resultList.get(i));
                                        }
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        // An empty page ends load-more when rows already exist;
                                        // otherwise the empty layout is chosen by mType.
                                        int itemCount = mAdapter.getItemCount();
                                        if (itemCount > 0) {
                                            mState.isBottom = true;
                                            mAdapter.loadMoreEnd();
                                        } else {
                                            setEmptyView();
                                        }

                                    }
                                }
                            }
                            finishRequest();
                        }

                        @Override
                        public void error(String error) {
                            closeWaitDialog();
                            // Both failure paths undo a load-more's page bump, so if page 4 fails,
                            // page returns to 3 and the retry asks for 4 again. No message is
                            // shown to the user.
                            if (mState.page > 1) {
                                mState.page--;
                                mAdapter.loadMoreFail();
                            }
                            finishRequest();
                        }

                        @Override
                        public void statsError(MessageModel result) {
                            closeWaitDialog();
                            if (mState.page > 1) {
                                mState.page--;
                                mAdapter.loadMoreFail();
                            }
                            finishRequest();
                        }
                    });
        }
    }

    /**
     * Only types "0" and "1" have an empty layout; any other type, or a null one, sets no empty
     * view.
     */
    private void setEmptyView() {
        if ("0".equals(mType)) {//与我相关
            mAdapter.setEmptyView(R.layout.empty_me_message_layout);
        } else if ("1".equals(mType)) {//系统消息
            mAdapter.setEmptyView(R.layout.empty_system_message_layout);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_message;
    }

    /**
     * Sets the type sent with each request and used to choose the empty layout.
     */
    public void setType(String type) {
        mType = type;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mState.isRefresh = true;
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        getMessageListData();
    }

    private void finishRequest() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        // After the bottom is marked, load-more is switched off instead of requesting, until a
        // refresh resets isBottom.
        if (!mState.isBottom) {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getMessageListData();
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            MessageModel.ResultBean item = (MessageModel.ResultBean) adapter.getItem(position);
            if (view != null && item != null) {
                if (view.getId() == R.id.tv_nickname || view.getId() == R.id.iv_head) {
                    UserItem userInfo = item.user_info;
                    if (userInfo != null) {
                        String id = userInfo.id;
                        Intent intent = new Intent(getActivity(), ProfileActivity.class);
                        intent.putExtra("user_id", id);
                        intent.putExtra("r", mR);
                        startActivity(intent);
                    }
                }else if (view.getId() == R.id.cl_msg_root){
                    String scheme = item.scheme;
                    SchemeModel schemeConstants = new Gson().fromJsonWithNoException(scheme, SchemeModel.class);
                    // A null parse result skips navigation entirely.
                    if (schemeConstants != null) {
                        SchemaFilterUtils.filtUrl(getActivity(),schemeConstants.scheme);
                    }
                }
            }

        }
        return false;
    }
}
