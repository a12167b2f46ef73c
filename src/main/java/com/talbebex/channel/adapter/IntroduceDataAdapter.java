/*
 * Wraps either a ChannelBean or a WorkItem together with a view type. Each constructor fills only
 * one of the two fields and leaves the other null, and getViewType returns the type that was
 * given.
 */
package com.talbebex.channel.adapter;

import com.talbebex.base.adapter.IDataAdapter;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.detail.model.WorkItem;

public class IntroduceDataAdapter implements IDataAdapter {
	int mType;

	public WorkItem mWorkItem;
	public ChannelBean mChannel;

	public IntroduceDataAdapter(ChannelBean data,int type) {
		mType=type;
		mChannel=data;
	}
	public IntroduceDataAdapter(WorkItem workItem,int type){
		mWorkItem=workItem;
		mType=type;
	}
	@Override
	public int getViewType() {
		return mType;
	}
}
