/*
 * Lists all channels page by page in a refreshable list, shown through ChannelAllAdapter.
 * dataAcquire asks ChannelApi for the given page and feeds the list into the base paging logic. It
 * also hands the response's r value to the adapter. Loading a page after the first also posts a
 * statistics event through entry().
 */
package com.talbebex.channel.fragment;

import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.base.fragment.BaseRefreshListFragment;
import com.talbebex.channel.ChannelApi;
import com.talbebex.channel.adapter.ChannelAllAdapter;
import com.talbebex.channel.model.ChannelAllModel;
import com.talbebex.net.RequestListener;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class ChannelAllFragment extends BaseRefreshListFragment<ChannelAllModel.DataBean> {

	private boolean mIsBind;

	/**
	 * The list spacing and the wait dialog are set up once the views are bound. The dialog stays
	 * open until a request callback closes it.
	 */
	@Override
	public void afterBind() {
		super.afterBind();
		mIsBind = true;
		mListview.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.kf5_dimen_8dp));
		showWaitDialog();
	}

	@Override
	public BaseListAdapter<ChannelAllModel.DataBean> createAdapter() {
		return new ChannelAllAdapter(getActivity());
	}

	@Override
	public void dataAcquire(final int page) {
		// Page 1 posts no statistics event here; each later page calls entry() before it is
		// requested.
		if (page > 1) {
			entry();
		}
		ChannelApi.getInstance().getChannelAll(getActivity(), String.valueOf(page), new RequestListener<ChannelAllModel>() {

			@Override
			public void success(ChannelAllModel result) {
				super.success(result);
				if (result != null && result.data != null) {
					// getAdapter() is cast to ChannelAllAdapter because createAdapter always
					// returns that type. setR runs after the list update, so clicks after this
					// response carry the latest r.
					updateDataBypage(result.data.list);
					((ChannelAllAdapter) getAdapter()).setR(result.r);
				}
				closeWaitDialog();

			}

			@Override
			public void error(String error) {
				// Both failure callbacks close the dialog and call finishRequest; only the status
				// error shows the server's own message, and only when it is not empty.
				super.error(error);
				closeWaitDialog();
				finishRequest();
				showShortToast("网络异常");
			}

			@Override
			public void statsError(ChannelAllModel result) {
				super.statsError(result);
				finishRequest();
				closeWaitDialog();
				if(result !=null && !TextUtils.isEmpty(result.msg)){
					showShortToast(result.msg);
				}

			}
		});
	}

	@Override
	public void entry() {
		super.entry();
		if (getActivity()!=null){
			StatisticsEvent.postEvent(getActivity(),"subscribe_channel_on_entry",
					StatisticsParams.channelSubscribeParam(TalbeBexSharedPrefrence.getUserId(getActivity()),
							"channel_all",null,getPage()));
		}
	}
}
