/*
 * Shows one channel's home page: a header with the channel's picture, blurred background,
 * description, owner and update count, followed by its works in a list. afterBind reads channel_id
 * and r from the launching intent, adds the header and registers with EventBus, which onDestroy
 * undoes. dataAcquire loads the channel detail. On success it fills the list and header, sets up
 * the introduce and owner links, and tells the hosting ChannelHomePageActivity whether to show the
 * upload entry and whether the channel is finished. A login_success event rechecks the upload
 * entry.
 */
package com.talbebex.channel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.base.fragment.BaseRefreshListFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.ChannelApi;
import com.talbebex.channel.ChannelHomePageActivity;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.channel.adapter.ChannelHomePageAdapter;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.channel.model.ChannelDetailModel;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.views.RoundImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelHomePageFragment extends BaseRefreshListFragment<WorkItem> {

	private View mHeadView;

	private String mChannelId;
	private String mWorkUpdateFormat;

	/**
	 * Holds the last loaded channel; it is null until the first successful response, and every
	 * helper that reads it is a no-op or an early return while it is null.
	 */
	private ChannelBean mChannel;

	/**
	 * Starts as the intent's "r" extra and is replaced by the r of each successful detail
	 * response. The click handlers read it when clicked, so they pass on the newest value.
	 */
	private String r;

	TextView mIntroduce;
	TextView mChannelAuthorName;
	TextView mChannelDes;
	SimpleDraweeView mHeadImg;
	GaussBlurImageView mGaussHeadImg;
	TextView mChannelUpdateNum;

	LinearLayout mLlUser;
	RoundImageView mIvUserAvatar;
	TextView mTvUserName;

	/**
	 * The base list is set not to pull-to-refresh and not to break into pages; the whole works
	 * list comes back in one response.
	 */
	public ChannelHomePageFragment() {
		super();
		setPullToRefresh(false);
		setIsPageBreak(false);
	}

	@Override
	public void afterBind() {
		// channel_id and r are read before super.afterBind(), so both fields are already set when
		// the base setup runs.
		Intent intent = getActivity().getIntent();
		mChannelId = intent.getStringExtra("channel_id");

		r = intent.getStringExtra("r");
		super.afterBind();
		mWorkUpdateFormat = getString(R.string.works_detail_update_count);
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.channel_home_page_head, mListview,
				false);
		mGaussHeadImg = (GaussBlurImageView) mHeadView.findViewById(R.id.gauss_head_img);
		mIntroduce = (TextView) mHeadView.findViewById(R.id.introduce);
		mChannelAuthorName = (TextView) mHeadView.findViewById(R.id.channel_author_name);
		mChannelDes = (TextView) mHeadView.findViewById(R.id.channel_des);
		mHeadImg = (SimpleDraweeView) mHeadView.findViewById(R.id.head_img);
		mChannelUpdateNum = (TextView) mHeadView.findViewById(R.id.work_update_num);

		mLlUser = (LinearLayout) mHeadView.findViewById(R.id.ll_user);
		mIvUserAvatar = (RoundImageView) mHeadView.findViewById(R.id.iv_user_avatar);
		mTvUserName = (TextView) mHeadView.findViewById(R.id.tv_user_nickname);

		// The height is changed on the existing params object before the header is added; for a
		// 1080-pixel screen width the cast truncates 540.0f to 540.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGaussHeadImg.getLayoutParams();
		// header image height is half the screen width
		layoutParams.height = (int) (AppConstance.SCREEN_WIDTH * 0.5f);
		mListview.addHeaderView(mHeadView);

		EventBus.getDefault().register(this);

		showWaitDialog();
	}

	@Override
	public BaseListAdapter<WorkItem> createAdapter() {
		ChannelHomePageAdapter adapter = new ChannelHomePageAdapter(getActivity());
		adapter.setR(r);
		return adapter;
	}

	@Override
	public void dataAcquire(final int page) {
		// This local r shadows the field and always uses the intent's original value for the
		// request, even after a response has replaced the field.
		String r = getActivity().getIntent().getStringExtra("r");
		ChannelApi.getInstance().getChannelDetailById(getActivity(), mChannelId, r,
				new RequestListener<ChannelDetailModel>() {

					@Override
					public void success(ChannelDetailModel result) {
						super.success(result);
						if (result != null && result.data != null) {
							ChannelHomePageFragment.this.r = result.r;

							mChannel = result.data.channel;
							if (mChannel != null) {
								List<WorkItem> worksList = mChannel.worksList;
								// The header's update count is the size of the returned works
								// list, for example 12 works gives "12" in the update format. An
								// empty or missing list leaves it at 0, which shows the no-update
								// text.
								int updateWorkNum = 0;
								if (worksList != null && worksList.size() > 0) {
									updateWorkNum = worksList.size();
									updateDataBypage(worksList);
								}
								updateHeadView(mChannel, updateWorkNum);
								setintroduceView();
								setUploadViewVisible();
								setUpdateEndVisible();
								ChannelIntroduceActivity.postChannelAcquire(mChannelId);
							}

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
					public void statsError(ChannelDetailModel result) {
						super.statsError(result);
						closeWaitDialog();
						finishRequest();
						if (result != null && !TextUtils.isEmpty(result.msg)) {
							showShortToast(result.msg);
						}

					}
				});
	}

	/**
	 * The upload entry is shown only when the logged-in user's id matches the channel owner's
	 * userId and is_finish reads as 0. In every other case it is hidden. The cast assumes the host
	 * is ChannelHomePageActivity.
	 */
	private void setUploadViewVisible() {
		if (mChannel != null) {
			String id = TalbeBexSharedPrefrence.getUserId(getActivity());
			ChannelHomePageActivity activity = (ChannelHomePageActivity) getActivity();
			if (TextUtils.equals(id, mChannel.userId) && MessageFormatUtils.getInteger(mChannel.is_finish) == 0) {
				activity.setUploadViewVisible(View.VISIBLE);
			} else {
				activity.setUploadViewVisible(View.GONE);
			}
		}
	}

	/**
	 * Only is_finish equal to 1 changes the title; any other value leaves it as it is.
	 */
	private void setUpdateEndVisible() {
		if (mChannel == null) {
			return;
		}

		int isFianlInt = MessageFormatUtils.getInteger(mChannel.is_finish);
		if (isFianlInt == 1) {
			ChannelHomePageActivity activity = (ChannelHomePageActivity) getActivity();
			activity.setTitleUpdateEnd();
		}

	}

	public ChannelBean getChannelBean() {
		return mChannel;
	}

	private void updateHeadView(ChannelBean channelBean, int updateWorkNum) {

		if (updateWorkNum > 0) {
			mChannelUpdateNum.setText(String.format(mWorkUpdateFormat, updateWorkNum));
		} else {
			mChannelUpdateNum.setText(R.string.channel_work_no_update);
		}
		mChannelUpdateNum.setVisibility(View.VISIBLE);

		// A null image leaves the picture and the blurred background unchanged; an empty but
		// non-null string is still passed to both loaders.
		if (channelBean.image != null) {
			FrescoUtils.loadImage(getActivity(), channelBean.image, R.mipmap.video_feed_def_icon, mHeadImg);
			mGaussHeadImg.setImageUrl(channelBean.image);
		}
		setText(channelBean.intro, mChannelDes);
		setText(channelBean.name, mChannelAuthorName);

		UserItem userInfo = channelBean.userInfo;

		if (userInfo != null) {

			String userName = userInfo.nickname;
			String iconUrl = userInfo.avatar;
			String userId = userInfo.id;

			// Without an avatar URL, the round view is given the user id and nickname to draw from
			// instead.
			if (!TextUtils.isEmpty(iconUrl)) {
				mIvUserAvatar.setImageViewUrl(iconUrl);
			} else {
				mIvUserAvatar.setUserId(userId);
				mIvUserAvatar.setText(userName);
			}
			setText(userName, mTvUserName);
		}
	}

	private void setintroduceView() {

		mIntroduce.setText(R.string.channel_introduce_text);
		mIntroduce.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_introduce, 0, 0, 0);
		mIntroduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mChannelId)) {

					// When this page was opened from the introduce screen, tapping the introduce
					// link finishes this activity instead of starting another introduce screen.
					boolean fromIntro = getActivity().getIntent().getBooleanExtra("from_introduce", false);
					if (fromIntro) {
						getActivity().finish();
					} else {
						ChannelIntroduceActivity.launch(getActivity(), mChannelId, r);
					}

				}
			}
		});

		mLlUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mChannel == null || mChannel.userInfo == null) {
					return;
				}
				Intent intent = new Intent(getActivity(), ProfileActivity.class);
				intent.putExtra("user_id", mChannel.userInfo.id);
				intent.putExtra("r", r);
				startActivity(intent);
			}
		});

	}

	/**
	 * Unlike the list adapter's helper, an empty text uses GONE here, so the empty view also gives
	 * up its space in the header.
	 */
	private void setText(String str, TextView textView) {
		if (!TextUtils.isEmpty(str)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(str);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register call in afterBind, so the bus no longer delivers events to this
		// fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(HashMap<String, String> params) {
		if (params.containsKey("action")) {
			String action = params.get("action");
			if (TextUtils.equals(action, "login_success")) {
				// refresh the upload entry after login
				setUploadViewVisible();
			}
		}
	}
}
