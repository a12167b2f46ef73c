/*
 * Binds feed rows of short videos with author info for a RecyclerView list and drives the
 * play-state visuals of one selected row. convert fills each row from its FeedItem and registers
 * child view ids for the list's item-child click callback. Callers choose a row with setPosition,
 * then either call toggleState or send any message to getHandler(). This shows or hides that row's
 * cover, info overlay, progress bar and loading view. toggleState caches the selected row's views
 * in fields, so later calls keep acting on those views until a newly selected row's holder is
 * found.
 */
package com.talbebex.home.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.feed2.entity.FeedShortVideoEntity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class HashTagNewAdapter extends BaseQuickAdapter<FeedItem, BaseViewHolder> {
	/**
	 * Passed as the "r" extra when a profile is opened. It is read at tap time, so a later setR
	 * also affects listeners that are already bound.
	 */
	private String mR;

	// Video element

	private FeedItem mFeedItem;
	/**
	 * These are views of the selected row. toggleState refreshes them only when that row's holder
	 * is found; otherwise the last cached views are kept.
	 */
	private TextView mTvVideoTitle;
	private TextView mTvVideoPlayNum;
	private TextView mTvVideoAllTime;
	private ImageView btnPlay;
	public TextureView mVideoView;
	private SimpleDraweeView mIvVideoCover, ivVideoShadow;

	// progress element
	private ImageView mIvFullScreen;
	public SeekBar mSeekBar;
	public TextView mTvTimeCurrent;
	private TextView mTvTimeAll;
	private LinearLayout llSeekBar;

	/**
	 * Adapter position of the most recently bound row, returned by getPosition. It is not the
	 * selected position set by setPosition.
	 */
	private int mAdapterPosition;

	public AVLoadingIndicatorView loadingView;


	public HashTagNewAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, FeedItem feedItem) {
		// Stored before the null check, so with no row selected getFeedItem returns the last item
		// passed in, even a null one.
		mFeedItem = feedItem;

		if (helper == null || feedItem == null) return;

		mAdapterPosition = helper.getAdapterPosition();
		RoundImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
		SimpleDraweeView ivVideoCover = helper.getView(R.id.iv_short_video_cover);
		TextView tvUserName = helper.getView(R.id.tv_user_name);
		TextView tvTimeCurrent = helper.getView(R.id.tv_time_current);
		SeekBar seekBar = helper.getView(R.id.seek_bar);
		TextView tvTimeAll = helper.getView(R.id.tv_time_all);
		ImageView ivFullScreen = helper.getView(R.id.iv_full_screen);

		// The progress widgets are hidden on every bind, so a recycled row doesn't show another
		// video's seek bar until toggleState reveals it.
		invisiable(tvTimeCurrent, seekBar, tvTimeAll, ivFullScreen);

		WorkItem works = feedItem.works;
		UserItem user = feedItem.user;

		if (works != null) {
			String title = works.title;
			String coverPhoto = works.coverPhoto;
			String playNum = works.playNumber;
			String commentNum = works.commentNumber;
			int fileLong = works.fileLong;

			if (!TextUtils.isEmpty(coverPhoto)) FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.video_feed_def_icon, ivVideoCover);
			helper.setText(R.id.tv_short_video_title, title);
			helper.setText(R.id.tv_short_video_play_num, MessageFormatUtils.getNumberText(playNum) + "次播放");

			helper.setText(R.id.tv_comment_short_video, MessageFormatUtils.getNumberText(commentNum));
			// fileLong is multiplied by 1000 before formatting, so 95 becomes 95000. The same text
			// fills both the overlay duration and the progress total.
			helper.setText(R.id.tv_short_video_all_time, StringUtil.getMediaTimeFormat(fileLong * 1000));
			helper.setText(R.id.tv_time_all, StringUtil.getMediaTimeFormat(fileLong * 1000));

			// These ids are delivered to the adapter's item-child click callback; this class does
			// not handle them itself.
			helper.addOnClickListener(R.id.btn_play)
					.addOnClickListener(R.id.iv_full_screen)
					.addOnClickListener(R.id.iv_share_short_video)
					.addOnClickListener(R.id.video_view)
					.addOnClickListener(R.id.iv_short_video_cover);
		}

		if (user != null) {
			String nickname = user.nickname;
			String tutorId = user.tutorId;
			String avatar = user.avatar;
			String followStatus = user.followStatus;
			final String userId = user.id;

			// The VIP icon shows only when MessageFormatUtils.getInteger(tutorId) is above zero.
			helper.setVisible(R.id.iv_vip_icon, MessageFormatUtils.getInteger(tutorId) > 0);

			if (!TextUtils.isEmpty(avatar)) FrescoUtils.loadImage(mContext, avatar, R.mipmap.video_feed_def_icon, ivUserAvatar);
			helper.setText(R.id.tv_user_name, nickname);

			setFollowStatus(helper, followStatus);

			ivUserAvatar.setOnClickListener(toProfile(userId));
			tvUserName.setOnClickListener(toProfile(userId));
			helper.addOnClickListener(R.id.tv_focus);
		} else {
			// Without a user, the listeners are cleared so a recycled row can't open the previous
			// author's profile.
			ivUserAvatar.setOnClickListener(null);
			tvUserName.setOnClickListener(null);
		}
	}

	private void setFollowStatus(BaseViewHolder helper, String followStatus) {
		TextView tvFocus = helper.getView(R.id.tv_focus);
		// Visibility and full opacity are restored on each bind before FollowHelper applies the
		// state, which undoes any change left on a recycled row.
		tvFocus.setVisibility(View.VISIBLE);
		tvFocus.setAlpha(1.0f);
		FollowHelper.updateFollowState(mContext, tvFocus, followStatus, 2);
	}

	/**
	 * Shows each non-null view that is not already visible. Null arrays, empty arrays and null
	 * entries are ignored, so toggleState can pass fields that were never set.
	 */
	private void visiable(View... views) {
		if (views == null || views.length <= 0) return;

		for (View view : views) {
			if (view != null && view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides only views that are currently VISIBLE, using INVISIBLE so their layout space is kept;
	 * a GONE view stays GONE.
	 */
	private void invisiable(View... views) {
		if (views == null || views.length <= 0) return;

		for (View view : views) {
			if (view != null && view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	private View.OnClickListener toProfile(final String userId) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bundle carries the captured user id and the current mR, which is null if
				// setR was never called.
				Bundle b = new Bundle();
				b.putString("user_id", userId);
				b.putString("r", mR);
				ProfileActivity.launch(mContext, b);
			}
		};
	}

	public void setR(String r) {
		this.mR = r;
	}

	/**
	 * The selected row's item; the last bound one only while no row is selected.
	 */
	public FeedItem getFeedItem() {
		FeedItem item = getItem(position);
		return item != null ? item : mFeedItem;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that builds the
	 * adapter. Every message is handled the same way: the selected item, if any, is marked PLAYING
	 * and the selected row is redrawn.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			FeedItem item = position != -1 ? getItem(position) : null;
			if (item != null) item.mPlayState = FeedShortVideoEntity.PlayState.PLAYING;
			toggleState(FeedShortVideoEntity.PlayState.PLAYING);
			return true;
		}
	});

	public int getPosition() {
		return mAdapterPosition;
	}

	/**
	 * The selected row, or -1 for none. The same number is used as the layout position for finding
	 * the holder and as the index passed to getItem.
	 */
	private int position = -1;

	public void toggleState(FeedShortVideoEntity.PlayState state) {

		Debug.log("warner", "======================================toggleState=======================================");
		Debug.log("warner", "====================toggleState   state===================" + state);
		Debug.log("warner", "====================toggleState   position===================" + position);

		WorkItem works = null;

		// With no selection, or no item at that index, works stays null. In that case the PLAYING,
		// PAUSE and SHOW_INFO cases change only the play button icon on the cached views.
		if (position != -1) {
			BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(position);
			FeedItem item = getItem(position);

			if (holder != null) {
				mIvVideoCover = holder.getView(R.id.iv_short_video_cover);
				ivVideoShadow = holder.getView(R.id.iv_shadow);
				mTvVideoTitle = holder.getView(R.id.tv_short_video_title);
				mTvVideoPlayNum = holder.getView(R.id.tv_short_video_play_num);
				mTvVideoAllTime = holder.getView(R.id.tv_short_video_all_time);
				btnPlay = holder.getView(R.id.btn_play);

				loadingView = holder.getView(R.id.loading);

				mVideoView = holder.getView(R.id.video_view);

				llSeekBar = holder.getView(R.id.layout_short_video_progress);
				mSeekBar = holder.getView(R.id.seek_bar);
				mTvTimeCurrent = holder.getView(R.id.tv_time_current);
				mIvFullScreen = holder.getView(R.id.iv_full_screen);
				mTvTimeAll = holder.getView(R.id.tv_time_all);
			}

			if (item != null) {
				works = item.works;
			}
		}

		switch (state) {
			// Shows the cover, info overlay, play button and loading view, and hides the video
			// surface and progress bar, whatever the work type.
			case STOP:
				visiable(mIvVideoCover, ivVideoShadow, mTvVideoTitle, mTvVideoPlayNum, mTvVideoAllTime, btnPlay, loadingView);
				invisiable(mVideoView, llSeekBar);
				if (btnPlay != null) btnPlay.setImageResource(R.mipmap.icon_feed2_play);
				break;
			case PLAYING:
				if (works != null) {
					int type = works.type;
					// Type 2 also hides the cover. Other types leave both the cover and the video
					// view unchanged.
					if (type == 2) {
						invisiable(mIvVideoCover, ivVideoShadow, mTvVideoTitle, mTvVideoPlayNum, mTvVideoAllTime, btnPlay, llSeekBar);
					} else {
						invisiable(ivVideoShadow, mTvVideoTitle, mTvVideoPlayNum, mTvVideoAllTime, btnPlay, llSeekBar);
					}

				}
				if (btnPlay != null) btnPlay.setImageResource(R.mipmap.icon_feed2_pause);
				break;
			case PAUSE:
				if (works != null) {
					int type = works.type;
					if (type == 2) {
						// Pausing a type 2 work keeps the video surface along with the overlay and
						// progress bar. Other types show the cover over a hidden video view. Both
						// branches hide the duration text and the loading view.
						visiable(mVideoView, ivVideoShadow, mTvVideoTitle, mTvVideoPlayNum, btnPlay, llSeekBar);
						invisiable(mIvVideoCover, mTvVideoAllTime, loadingView);
					} else {
						visiable(mIvVideoCover, ivVideoShadow, mTvVideoTitle, mTvVideoPlayNum, btnPlay, llSeekBar);
						invisiable(mVideoView, mTvVideoAllTime, loadingView);
					}
				}
				if (btnPlay != null) btnPlay.setImageResource(R.mipmap.icon_feed2_play);
				break;
			case SHOW_INFO:
				if (works != null) {
					int type = works.type;
					if (type == 2) {
						// Also shows the seek bar and both time texts, plus the full-screen button
						// for type 2 only, and sets the pause icon as PLAYING does.
						visiable(mVideoView, ivVideoShadow, mTvVideoTitle, mTvVideoPlayNum, btnPlay, llSeekBar,
								mSeekBar, mTvTimeCurrent, mTvTimeAll, mIvFullScreen);
						invisiable(mIvVideoCover, loadingView);
					} else {
						visiable(mIvVideoCover, ivVideoShadow, mTvVideoTitle, mTvVideoPlayNum, btnPlay, llSeekBar,
								mSeekBar, mTvTimeCurrent, mTvTimeAll);
						invisiable(mVideoView, loadingView);
					}
				}
				if (btnPlay != null) btnPlay.setImageResource(R.mipmap.icon_feed2_pause);
				break;
			default:
				break;
		}
	}

	/**
	 * Only stores the index; nothing is redrawn until toggleState is called or a handler message
	 * arrives.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
}
