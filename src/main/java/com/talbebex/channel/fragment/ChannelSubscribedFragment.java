package com.talbebex.channel.fragment;

import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.base.fragment.BaseRefreshListFragment;
import com.talbebex.channel.ChannelApi;
import com.talbebex.channel.adapter.ChannelSubscribedAdapter;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.channel.model.ChannelMySubscribeModel;
import com.talbebex.net.RequestListener;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List of the channels the user subscribes to. It listens on EventBus for login, logout, subscribe
 * and unsubscribe changes, and for a channel being opened.
 */
public class ChannelSubscribedFragment extends BaseRefreshListFragment {

    /**
     * Becomes true only after super.afterBind has run. ChannelMainFragment checks it before
     * calling into this list.
     */
    private boolean mIsBind;

    public boolean isBind() {
        return mIsBind;
    }

    @Override
    public void afterBind() {
        showWaitDialog();
        super.afterBind();
        mIsBind = true;
        mListview.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.kf5_dimen_8dp));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        if (params.containsKey("action")) {
            String action = params.get("action");
            if (TextUtils.equals(action, "login_success")) {
                showWaitDialog();
                startUpdate();
            } else if (TextUtils.equals(action, "action_logout")) {
                //退出
                getAdapter().clear();
                getAdapter().notifyDataSetChanged();
                updateDataBypage(null);
            } else if (TextUtils.equals(action, "action_channel_subscribed") || TextUtils.equals(action, "action_channel_cancel_subscribe")) {
                //订阅或者取消订阅
                startUpdate();
            } else if (TextUtils.equals(action, "ACTION_CHANNEL_ACQUIRE")) {
                //获取频道信息

                //频道id
                String channelId = params.get("ARG_CHANNEL_ID");
                // An empty or missing id matches nothing, so the scan is skipped.
                if (!TextUtils.isEmpty(channelId)) {
                    List<ChannelBean> itemList = getAdapter().getItemList();
                    // A null item list is treated as empty.
                    int size = itemList != null ? itemList.size() : 0;
                    for (int i = 0; i < size; i++) {
                        ChannelBean channelBean = itemList.get(i);
                        // The loop does not break, so every row with this id is updated.
                        if (TextUtils.equals(channelBean.id, channelId)) {
                            //更新全局的小红点
                            updateItemUpdateNum(channelBean);
                        }
                    }

                }
            }
        }
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new ChannelSubscribedAdapter(getActivity());
    }

    @Override
    public void dataAcquire(int page) {
        // No request is made while logged out. The list is given null and the wait dialog is
        // closed.
        if (!TalbeBexSharedPrefrence.getIsLogin(getActivity())) {
            updateDataBypage(null);
            closeWaitDialog();
        } else {
            // The entry statistics event is posted only for pages after the first.
            if (page > 1) {
                entry();
            }
            ChannelApi.getInstance().getChannelMySubscribeList(getActivity(), String.valueOf(page), new RequestListener<ChannelMySubscribeModel>() {
                @Override
                public void success(ChannelMySubscribeModel result) {
                    super.success(result);
                    // A null result or null data leaves the list unchanged. The wait dialog still
                    // closes.
                    if (result != null && result.data != null) {
                        updateDataBypage(result.data.list);
                        ((ChannelSubscribedAdapter) getAdapter()).setR(result.r);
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
                public void statsError(ChannelMySubscribeModel result) {
                    super.statsError(result);
                    closeWaitDialog();
                    finishRequest();
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            });
        }
    }

    @Override
    public String getEmptyHint() {
        return getString(R.string.no_subscription);
    }

    /**
     * 更新小红点
     *
     * @param channelBean
     */
    private void updateItemUpdateNum(ChannelBean channelBean) {
        // Example: the item shows 3 and the stored total is 10. The item becomes "0", the total is
        // saved as 7, and action_channel_update_num is posted. An item that is already 0 is
        // skipped, so repeated events do not subtract twice.
        int itemUpdateNum = MessageFormatUtils.getInteger(channelBean.updateWorksNum);
        if (itemUpdateNum != 0) {
            channelBean.updateWorksNum = "0";
            int totalUpdateNum = TalbeBexSharedPrefrence.getChannelUpdateWorksNum(getActivity().getBaseContext());
            TalbeBexSharedPrefrence.setChannelUpdateWorksNum(getActivity().getBaseContext(), totalUpdateNum - itemUpdateNum);
            HashMap<String, String> par = new HashMap<>();
            par.put("action", "action_channel_update_num");
            EventBus.getDefault().post(par);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void entry() {
        super.entry();
        if (getActivity() != null) {
            StatisticsEvent.postEvent(getActivity(), "subscribe_channel_on_entry",
                    StatisticsParams.channelSubscribeParam(TalbeBexSharedPrefrence.getUserId(getActivity()), "channel_subscribed"
                            , null, getPage()));
        }
    }
}
