/*
 * Lists a channel's free-to-watch works as a single list, with no pull-to-refresh and no paging.
 * afterBind reads the channel id and the r value from the host activity's intent before the base
 * class binds, so createAdapter and dataAcquire can use them. A wait dialog is shown after
 * binding, and every response path closes it.
 */
package com.talbebex.channel.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.base.fragment.BaseRefreshListFragment;
import com.talbebex.channel.ChannelApi;
import com.talbebex.channel.adapter.ChannelHomePageAdapter;
import com.talbebex.channel.model.ChannelFreeWorkModel;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.net.RequestListener;

/**
 * 频道免费试看
 */
public class ChannelTryWatchFragment extends BaseRefreshListFragment<WorkItem> {


    private String mChannelId;
    private String mR;

    public ChannelTryWatchFragment() {
        // Both list flags are set in the constructor, before any binding runs.
        setPullToRefresh(false);
        setIsPageBreak(false);
    }

    @Override
    public void afterBind() {
        Intent intent = getActivity().getIntent();
        mChannelId = intent.getStringExtra("channel_id");
        mR = intent.getStringExtra("r");
        // This call must follow the two intent reads, because the base afterBind may create the
        // adapter and request data, and both use mChannelId and mR.
        super.afterBind();
        showWaitDialog();
    }


    @Override
    public BaseListAdapter<WorkItem> createAdapter() {
        ChannelHomePageAdapter homePageAdapter = new ChannelHomePageAdapter(getActivity());
        // The adapter gets the same r value that the request sends.
        homePageAdapter.setR(mR);
        return homePageAdapter;
    }

    @Override
    public String getEmptyHint() {
        return getString(R.string.channel_no_watch_free);
    }

    @Override
    public void dataAcquire(int page) {
        ChannelApi.getInstance().getChannelFreeWork(getActivity(), mChannelId, mR, new RequestListener<ChannelFreeWorkModel>() {
            @Override
            public void success(ChannelFreeWorkModel result) {
                super.success(result);
                // A null result or null data skips the list update, but the dialog is still
                // closed.
                if (result != null && result.data != null) {
                    updateDataBypage(result.data.list);
                }
                closeWaitDialog();
            }

            @Override
            public void error(String error) {
                super.error(error);
                closeWaitDialog();
                finishRequest();
                showShortToast("网络异常");
            }

            @Override
            public void statsError(ChannelFreeWorkModel result) {
                super.statsError(result);
                closeWaitDialog();
                finishRequest();
                // A status error shows a toast only when the server sent a non-empty msg;
                // otherwise it just ends quietly.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

}
