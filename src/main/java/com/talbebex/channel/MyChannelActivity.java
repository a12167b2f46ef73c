/*
 * Shows the user's own channels in a paged list with pull-to-refresh and load-more, and lets the
 * user open, inspect or apply to create a channel. afterBind wires the views and sends the first
 * page request. Later pages come from onLoadMoreRequested and a reset from onRefreshBegin, and all
 * three go through getChannelList. That method shares the RequestState paging fields with
 * finishRequest and restoreFailedRequest. The activity stays registered on EventBus from afterBind
 * until onDestroy, to receive newly created channels and to post one channel-count reset per
 * instance.
 */
package com.talbebex.channel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.channel.adapter.ChannelListAdapter;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.channel.model.MyChannelModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.schema.SchemaFilterUtils;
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
 * 我的频道
 */
public class MyChannelActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    @Bind(R.id.rv_channel_list)
    RecyclerView mRvChannelList;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;
    private ChannelListAdapter mAdapter;
    /**
     * Paging flags shared by every request path. page and limit are sent to the server, isRefresh
     * means the next non-empty page replaces the list, isBottom stops further load-more, and
     * isRequestServer is cleared whenever a request ends.
     */
    private RequestState mState = new RequestState();
    /**
     * The r value from the latest successful response, passed on when a channel's home page is
     * opened.
     */
    private String mR;
    private boolean isSend = false;//表示是否已发送频道更新数清零的事件
    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        mTitle.setText(getString(R.string.channel));

        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText(getString(R.string.apply));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new ChannelListAdapter(R.layout.layout_channel_item);
        mRvChannelList.setLayoutManager(layoutManager);
        mRvChannelList.setAdapter(mAdapter);

        // The request starts before the wait dialog appears; each of the three callbacks closes
        // the dialog again.
        getChannelList();
        showWaitDialog();

        refreshView.setPtrHandler(this);
        mAdapter.setOnLoadMoreListener(this,mRvChannelList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public int getContentId() {
        return R.layout.activity_my_channel;
    }
    //获取频道列表
    private void getChannelList() {
        // checkRequestOver comes from BaseActivity; when it returns false, no request is sent and
        // no callback runs.
        if(checkRequestOver(mState)){
            ChannelApi.getInstance().getChannelList(this, String.valueOf(mState.page), String.valueOf(mState.limit), new RequestListener<MyChannelModel>() {
                @Override
                public void success(MyChannelModel result) {
                    closeWaitDialog();
                    if(result != null){
                        mR = result.r;
                        MyChannelModel.DataBean data = result.data;
                        if(data != null){
                            List<ChannelBean> channels = data.channels;
                            if(channels != null && channels.size() > 0){
                                // A refresh clears the old rows only when the new page actually
                                // has channels. An empty refresh result therefore keeps the
                                // existing rows and leaves isRefresh set.
                                if (mState.isRefresh) {
                                    mState.isRefresh = false;
                                    mAdapter.setNewData(null);
                                }
                                for(int i = 0;i<channels.size();i++){
                                    mAdapter.addData(channels.get(i));
                                }
                                mAdapter.loadMoreComplete();
                            }else{
                                // An empty page with rows already shown marks the end of the list;
                                // for example, page 3 returning nothing after two full pages sets
                                // isBottom. The empty layout is used only when nothing has been
                                // loaded at all.
                                int itemCount = mAdapter.getItemCount();
                                if (itemCount > 0) {
                                    mState.isBottom = true;
                                    mAdapter.loadMoreEnd();
                                }else {
                                    mAdapter.setEmptyView(R.layout.empty_channel_layout);
                                }
                            }
                        }
                    }
                    // This runs on every successful callback, even when result or data is null, so
                    // the refresh header collapses either way.
                    finishRequest();
                    //如果还没有发送过  这里需要发送频道更新数为0的事件
                    if(!isSend){
                        updateChannelNum();
                    }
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
        // Resets paging so that the request fetches page 1 and a non-empty result replaces the
        // list instead of appending to it.
        mState.isRefresh = true;
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        getChannelList();
    }
    private void finishRequest() {
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    /**
     * Undoes whatever the failed request's trigger changed: a refresh loses its flag, or a
     * load-more's page increment is reverted. For example, page 3 failing drops page back to 2, so
     * the next load-more asks for 3 again. Page 1 is never decremented.
     */
    private void restoreFailedRequest() {
        if (mState.isRefresh) {
            mState.isRefresh = false;
        } else if (mState.page > 1) {
            mState.page--;
        }
        mAdapter.loadMoreFail();
    }

    //更新频道数
    private void updateChannelNum(){
        isSend = true;
        TalbeBexSharedPrefrence.setChannelUpdateNum(this,0);
        HashMap<String,String> params = new HashMap<>();
        params.put("action","action_update_my_channel_num");
        EventBus.getDefault().post(params);
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                startActivity(new Intent(this,ApplyCreateChannelActivity.class));
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Once isBottom is set, load-more is switched off. Otherwise the page advances only while
        // no request is marked as running, so overlapping scroll triggers do not skip a page.
        if(!mState.isBottom){
            mAdapter.setEnableLoadMore(true);
            if (!mState.isRequestServer) {
                mState.page++;
                getChannelList();
            }
        }else{
            mAdapter.setEnableLoadMore(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted HashMap<String,String>, but handles only channel_create_action. For
     * that action it builds a row from the map's values with status "0" and inserts it at the top
     * of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {

        String action = params.get("action");
        String channelId = params.get("id");
        String channelName = params.get("name");
        String channelCover = params.get("cover");
        String price = params.get("price");

        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "channel_create_action":
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.id = channelId;
                    channelBean.name = channelName;
                    channelBean.image = channelCover;
                    channelBean.price = price;
                    channelBean.status = "0";
                    // mAdapter is assigned in afterBind only after registration, so an event
                    // arriving earlier is dropped.
                    if(mAdapter != null){
                        mAdapter.addData(0,channelBean);
                        mRvChannelList.scrollToPosition(0);
                    }


                    break;
            }
        }
    }
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter != null){
            ChannelBean channelItem = (ChannelBean)adapter.getItem(position);
            if(channelItem != null){
                String status = channelItem.status;
                String channelId = channelItem.id;
                String rejectReason = channelItem.rejectReason;
                // Status "2" opens the channel home page with mR. Status "1" passes a non-empty
                // rejectReason to SchemaFilterUtils.filtUrl. Status "0" shows the checking tip.
                // Any other status does nothing.
                if(TextUtils.equals(status,"2")){
                    ChannelHomePageActivity.launch(this,channelId,mR);
                }else if(TextUtils.equals(status,"1")){
                    if(!TextUtils.isEmpty(rejectReason)){
                        SchemaFilterUtils.filtUrl(this,rejectReason);
                    }
                }else if(TextUtils.equals(status,"0")){
                    showShortToast(getString(R.string.checking_tips));
                }
            }
        }

        // Returns false in every case.
        return false;
    }
}
