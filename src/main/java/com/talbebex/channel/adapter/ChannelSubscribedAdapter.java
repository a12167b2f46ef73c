/*
 * Shows the user's subscribed channels as list rows, each with the channel name, an update count
 * and a preview of the channel's first recent work. getItemView inflates a row once, binds a
 * ViewHolder to it and attaches click listeners once. On every call it stores the current
 * ChannelBean in the holder and runs bindData. The listeners read holder.mItem when clicked, so a
 * recycled row always opens the channel or work it shows at that moment. The value passed to setR
 * is forwarded as the "r" extra to every screen opened from a row.
 */
package com.talbebex.channel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.channel.ChannelHomePageActivity;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

public class ChannelSubscribedAdapter extends BaseListAdapter<ChannelBean> {

	private Activity mActivity;
	private String mUpdateNumStr;
	private String mSpaceFormat;
	private String mFileLongFromat;

	/**
	 * Set through setR and passed on unchanged to ChannelHomePageActivity.launch and to the
	 * VarietyDetailActivity intent.
	 */
	private String r;

	public void setR(String r) {
		this.r = r;
	}

	/**
	 * The base adapter gets the base context for inflating and image loading, while mActivity is
	 * kept so that clicks can start activities.
	 */
	public ChannelSubscribedAdapter(Activity mContext) {
		super(mContext.getBaseContext());
		this.mActivity = mContext;
		mUpdateNumStr = mContext.getResources().getString(R.string.channel_work_update_num);
		mSpaceFormat = mContext.getString(R.string.channel_name_space_format);
		mFileLongFromat = mContext.getString(R.string.channel_file_long_format);
	}

	@Override
	public View getItemView(ChannelBean item, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row gets a holder, listeners and the hidden divider; a recycled row reuses
		// these through its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_channel_subscribled_work, parent, false);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);

			setChannelNumClick(holder);
			setWorkRootClick(holder);

			holder.mDivider.setVisibility(View.INVISIBLE);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mPosition = position;
		holder.mItem = item;
		bindData(holder);
		return convertView;
	}

	/**
	 * For a row whose channel has works, and for one whose channel has none, bindData sets the
	 * content or visibility of the same five work views. A recycled row therefore never keeps the
	 * state of the item it showed before.
	 */
	private void bindData(ViewHolder holder) {

		ChannelBean item = holder.mItem;
		if (item != null) {
			String channelName = item.name;
			String updateNum = item.updateWorksNum;
			setTextViewText(channelName, holder.mChannelName);
			holder.mChannelUpdateNum.setText(getUpdateStr(updateNum));

			if (item.recentWorks != null && item.recentWorks.size() > 0) {
				WorkItem workItem = item.recentWorks.get(0);
				// fileLong is first turned into a time string by getSecondFormatTime and then
				// placed into the channel_file_long_format string.
				String fileTime = String.format(mFileLongFromat, MessageFormatUtils.getSecondFormatTime(workItem.fileLong));

				setTextViewText(fileTime, holder.mWorkTime);
				setTextViewText(workItem.createTime, holder.mWorkCreateTime);
				if (!TextUtils.isEmpty(workItem.coverPhoto)) {
					FrescoUtils.loadImage(mContext, workItem.coverPhoto, R.mipmap.video_feed_def_icon, false,
							holder.mWorkCover);
				} else {
					holder.mWorkCover.setImageResource(R.mipmap.channel_def_icon);
				}
				int isFree = MessageFormatUtils.getInteger(workItem.isFree);
				// For example, seqNum 3 with title "Intro" gives "3.Intro". A free work (isFree
				// above 0) also shows the try label and has its title passed through the space
				// format string.
				String title = workItem.seqNum + "." + workItem.title;
				if (isFree > 0) {
					holder.mWorkTryLabel.setVisibility(View.VISIBLE);
					title = String.format(mSpaceFormat, title);
				} else {
					holder.mWorkTryLabel.setVisibility(View.GONE);
				}
				setTextViewText(title, holder.mWorkName);
			} else {

				// INVISIBLE keeps the space of the hidden views, so a row without works has the
				// same height as one with works.
				holder.mWorkTryLabel.setVisibility(View.INVISIBLE);
				holder.mWorkCreateTime.setVisibility(View.INVISIBLE);
				holder.mWorkTime.setVisibility(View.INVISIBLE);
				holder.mWorkName.setVisibility(View.VISIBLE);
				holder.mWorkName.setText(R.string.channel_no_works);
				holder.mWorkCover.setImageResource(R.mipmap.channel_def_icon);
			}
		}
	}

	/**
	 * An empty or null text hides the view but leaves the old text in it. Any non-empty text is
	 * shown and makes the view visible again after it was hidden.
	 */
	private void setTextViewText(String text, TextView view) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {

		@Bind(R.id.channel_name)
		TextView mChannelName;
		@Bind(R.id.channel_update_num)
		TextView mChannelUpdateNum;
		@Bind(R.id.channel_work_root)
		View mWorkRootView;
		@Bind(R.id.work_cover)
		SimpleDraweeView mWorkCover;
		@Bind(R.id.work_name)
		TextView mWorkName;
		@Bind(R.id.work_time)
		TextView mWorkTime;
		@Bind(R.id.work_create_time)
		TextView mWorkCreateTime;
		@Bind(R.id.divider)
		View mDivider;
		@Bind(R.id.work_try_label)
		TextView mWorkTryLabel;

		ChannelBean mItem;
		int mPosition;

	}

	/**
	 * Opens the channel home page only when the row's channel has a non-empty id.
	 */
	private void setChannelNumClick(final ViewHolder holder) {
		holder.mChannelUpdateNum.setOnClickListener(new ChildOnClickListener(holder) {

			@Override
			public void onClick(View v) {
				if (holder.mItem != null && !TextUtils.isEmpty(holder.mItem.id)) {
					ChannelHomePageActivity.launch(mActivity, holder.mItem.id, r);
				}
			}
		});
	}

	/**
	 * Opens the first recent work, which is the one shown in the row, only when that work has a
	 * non-empty id.
	 */
	private void setWorkRootClick(final ViewHolder holder) {
		holder.mWorkRootView.setOnClickListener(new ChildOnClickListener(holder) {

			@Override
			public void onClick(View v) {
				ChannelBean item = holder.mItem;
				if (item != null && item.recentWorks != null && item.recentWorks.size() > 0) {
					WorkItem workItem = item.recentWorks.get(0);
					if (!TextUtils.isEmpty(workItem.id)) {
						Intent mIntent = new Intent(mActivity, VarietyDetailActivity.class);

						mIntent.putExtra("id", workItem.id);
						mIntent.putExtra("r", r);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mActivity.startActivity(mIntent);
					}

				}
			}
		});
	}

	/**
	 * An empty count, or one that getInteger reads as 0, returns an empty string, so no number is
	 * shown. For example, "5" is placed into the channel_work_update_num format string.
	 */
	private String getUpdateStr(String num) {
		if (TextUtils.isEmpty(num) || MessageFormatUtils.getInteger(num) == 0) {
			return "";
		} else {
			return String.format(mUpdateNumStr, num);
		}
	}

	/**
	 * Base for the row click listeners. Its onClick does nothing, and the anonymous subclasses
	 * replace it.
	 */
	private class ChildOnClickListener implements View.OnClickListener {

		ViewHolder mViewHolder;

		ChildOnClickListener(ViewHolder holder) {
			mViewHolder = holder;
		}

		@Override
		public void onClick(View v) {
		}
	}

}
