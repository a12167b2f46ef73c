/*
 * Drives a music player screen that shows song covers in a ViewPager, a blurred cover background,
 * a seek bar with elapsed and total times, and play, loop-mode and download buttons. After views
 * are bound, afterBind binds to MusicService, and the ServiceConnection callback either restores
 * the saved playlist from the database or syncs the screen with a song that is already playing or
 * paused. Service changes reach the screen in three ways: player callbacks, local broadcasts
 * handled by the receiver, and EventBus maps. A Handler message with what 1 re-runs
 * updateProgressAndTime every 500 ms while the song has time left. Every service call checks
 * musicService for null, because it stays null until the connection arrives and after a
 * disconnect. The shared showCache flag decides whether that refresh loop starts.
 */
package com.talbebex.music.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.service.MusicService;
import com.talbebex.music.MusicPagerTransformer;
import com.talbebex.music.MusicTools;
import com.talbebex.music.adapter.MusicCoverAdapter;
import com.talbebex.music.db.PlayListDBManager;
import com.talbebex.music.db.PlayListItemBean;
import com.talbebex.music.model.SongModel;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaPlayerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the seek bar listener, the media player listener and the seek completion listener, and
 * registers itself as such with the service in update.
 */
public class MusicPlayerFragment extends BaseFragment implements
		SeekBar.OnSeekBarChangeListener, MediaPlayerHelper.MediaPlayerHelperListener,
		MediaPlayerHelper.SeekCompleteListener {

	@Bind(R.id.gaus_img)
	GaussBlurImageView gausImg;
	@Bind(R.id.btn_start_stop)
	ImageView btnStartStop;
	@Bind(R.id.time_current)
	TextView timeCurrent;
	@Bind(R.id.seek_bar)
	SeekBar seekBar;
	@Bind(R.id.time_total)
	TextView timeTotal;
	@Bind(R.id.loop_mode)
	ImageView loopMode;
	@Bind(R.id.down_mode)
	ImageView downMode;
	@Bind(R.id.music_controller)
	LinearLayout musicController;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	@Bind(R.id.music_title)
	TextView musicTitle;
	@Bind(R.id.player_root_view)
	View rootView;
	@Bind(R.id.play_left)
	View left;
	@Bind(R.id.play_right)
	View right;

	private MusicCoverAdapter mAdapter;

	private MusicService musicService;

	/**
	 * Last progress set by the user's drag, in seek bar units; it is sent to the service only when
	 * the drag ends.
	 */
	private int seekbarProgress = 0;
	/**
	 * Elapsed seconds from the last refresh; startOrStop reads 0 as meaning start the song over
	 * rather than resume it.
	 */
	private int currentTime = 0;
	/**
	 * Stays true until the user presses play/stop or an EventBus list update arrives; while it is
	 * true, update and checkAndPostMessage do not start the 500 ms refresh loop.
	 */
	private boolean showCache = true;
	/**
	 * Index of the playlist row that the database flags as playing; readPlayListAndShow fills it
	 * and the connection callback selects it.
	 */
	private int recordListPlayingIndex = 0;

	/**
	 * Applies the service's local broadcasts to the screen; each branch matches one of the actions
	 * registered in registBroadCast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(),
					"music_next_playing")) {
				if (intent.hasExtra("position")) {
					// A missing position or -1 is ignored; otherwise the pager moves, and
					// onPageSelected then refreshes the title and cover.
					int position = intent.getIntExtra("position", -1);
					if (position != -1) {
						viewpager.setCurrentItem(position);
					}
				}
			} else if (TextUtils.equals(intent.getAction(),
					"lbc_media_play_to_view")) {
				updateProgressAndTime();
				resetPlayBtnState(true);
			} else if (TextUtils.equals(intent.getAction(),
					"music_play_error")) {
				resetPlayBtnState(false);
				// Stopping the refresh loop keeps a pending tick from writing the failed song's
				// times back over the zeros set below.
				mHandler.removeMessages(1);
				if (seekBar != null) {
					seekBar.setProgress(0);
				}
				if (timeCurrent != null) {
					timeCurrent.setText(formatTime(0));
				}
				if (timeTotal != null) {
					timeTotal.setText(formatTime(0));
				}
				currentTime = 0;
			} else if (TextUtils.equals(intent.getAction(),
					"action_update")) {
				// Only refreshes the title, cover and download icon of the page being shown; the
				// pager position does not change.
				setMessage(viewpager.getCurrentItem());
			} else if (TextUtils.equals(intent.getAction(),
					"lbc_media_pause_to_view")) {
				resetPlayBtnState(false);
			}
		}
	};

	@Override
	public void afterBind() {
		EventBus.getDefault().register(this);
		// The pager shows a third of the screen width, and the left and right views each take one
		// of the other thirds beside it, where they act as tap targets.
		int PH = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, 750,
				360) / 2;
		viewpager.getLayoutParams().height = PH;
		viewpager.getLayoutParams().width = AppConstance.SCREEN_WIDTH / 3;
		left.getLayoutParams().width = AppConstance.SCREEN_WIDTH / 3;
		right.getLayoutParams().width = AppConstance.SCREEN_WIDTH / 3;
		// Keeps up to four pages on each side alive, so neighbouring covers stay built while the
		// transformer animates them.
		viewpager.setOffscreenPageLimit(4);
		viewpager.setOnPageChangeListener(listener);
		viewpager.setPageTransformer(true, new MusicPagerTransformer());
		mAdapter = new MusicCoverAdapter(getActivity());
		viewpager.setAdapter(mAdapter);
		seekBar.setOnSeekBarChangeListener(this);

		Intent serviceIntent = new Intent(getActivity(), MusicService.class);
		// BIND_AUTO_CREATE starts the service if needed; the binding is asynchronous, so
		// musicService is still null when afterBind returns.
		getActivity().bindService(serviceIntent, connection,
				Context.BIND_AUTO_CREATE);

		registBroadCast();
		// The root view's height is scaled from the screen width with the same DisplayUtil helper
		// used for the pager height.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(AppConstance.SCREEN_WIDTH,
				DisplayUtil
						.getReSizeHeight(AppConstance.SCREEN_WIDTH, 750, 420)));
	}

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("music_next_playing");
		filter.addAction("lbc_media_play_to_view");
		filter.addAction("music_play_error");
		filter.addAction("lbc_media_pause_to_view");
		filter.addAction("action_update");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, filter);
	}

	@Override
	public int getContentId() {
		return R.layout.music_player_layout;
	}

	/**
	 * Receives clicks from the five annotated views through the binder's debounced listeners.
	 */
	@OnClick({ R.id.btn_start_stop, R.id.loop_mode, R.id.down_mode,
			R.id.play_left, R.id.play_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_start_stop:
			startOrStop();
			break;
		case R.id.loop_mode:
			setLoopMode();
			break;
		case R.id.down_mode:
			postDown();
			break;
		case R.id.play_left:
			int leftP = viewpager.getCurrentItem();
			if (leftP > 0) {
				viewpager.setCurrentItem(leftP - 1);
			}
			break;
		case R.id.play_right:
			int rightP = viewpager.getCurrentItem();
			// Right wraps around while left stops at the first page: with 5 covers on page 4, (4 +
			// 1) % 5 = 0 goes back to page 0. The count check avoids a modulo by zero when the
			// list is empty.
			if (mAdapter.getCount() > 0) {
				viewpager.setCurrentItem((rightP + 1) % mAdapter.getCount());
			}
			break;
		}
	}

	private void postDown() {
		if (musicService != null) {
			// Takes the song from the service's playing position rather than from the visible
			// page, then sends it over EventBus as a music_download action map.
			SongModel model = mAdapter.getItem(musicService.getPosition());
			HashMap<String, Object> params = new HashMap<>();
			params.put("action", "music_download");
			params.put("model", model);
			EventBus.getDefault().post(params);
		}
	}

	private void setLoopMode() {
		if (musicService != null) {
			// Cycles the mode 0, 1, 2 and back to 0 (from 2, (2 + 1) % 3 = 0), then reads the mode
			// back to choose the toast and icon.
			musicService.setMode((musicService.getMode() + 1) % 3);
			switch (musicService.getMode()) {
			case 0:
				showShortToast(R.string.music_loop_all);
				loopMode.setImageResource(R.mipmap.icon_loop_all);
				break;
			case 1:
				showShortToast(R.string.music_loop_one_text);
				loopMode.setImageResource(R.mipmap.icon_loop_one);
				break;
			case 2:
				showShortToast(R.string.music_loop_random_text);
				loopMode.setImageResource(R.mipmap.icon_loop_normal);
				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes pending refresh ticks so the handler does not update views after they are torn
		// down.
		mHandler.removeMessages(1);
		if (musicService != null) {
			musicService.removeSeekCompleteListener(this);
			musicService.removeListener(this);
		}
		// Ends the binding made in afterBind; the unregister calls below undo the EventBus and
		// broadcast registrations made there.
		getActivity().unbindService(connection);
		EventBus.getDefault().unregister(this);
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(receiver);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Programmatic setProgress calls from updateProgressAndTime also land here, but only user
		// drags are recorded.
		if (fromUser) {
			seekbarProgress = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (musicService != null) {
			// Seeks to the dragged value, then restarts the refresh from the new position; the
			// removeMessages call keeps two refresh loops from running at once.
			musicService.seekTo(seekbarProgress);
			mHandler.removeMessages(1);
			updateProgressAndTime();
			resetPlayBtnState(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(HashMap<String, String> params) {
		if (params != null && params.containsKey("action")) {
			if (TextUtils.equals(params.get("action"),
					"music_update_list")) {
				// A list update from elsewhere counts as active playback, so update starts the
				// refresh loop.
				showCache = false;
				update();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventObjectThread(HashMap<String, Object> params) {
		if (params.containsKey("action")
				&& TextUtils.equals(params.get("action").toString(),
						"music_delete_after")) {
			// Clears the download state on the first adapter song whose works id matches the
			// deleted model, and on the service's song at the same index.
			SongModel model = (SongModel) params.get("model");
			int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				SongModel m = mAdapter.getItem(i);
				if (TextUtils.equals(m.getWorksId(), model.getWorksId())) {
					m.setIsDownload(0);
					m.setFilePath("");
					// The download icon changes only when the cleared song is the page being
					// shown.
					if (i == viewpager.getCurrentItem()) {
						downMode.setImageResource(R.mipmap.icon_down_normal);
					}

					if (musicService != null) {
						if(musicService.getItem(i) != null){
							musicService.getItem(i).setIsDownload(0);
							musicService.getItem(i).setFilePath("");
						}

						// If the cleared song is the one the service is on, playSelection is
						// called on it again.
						if (musicService.getPosition() == i) {
							musicService.playSelection(i);
						}
					}
					// Later songs with the same works id are left unchanged.
					break;
				}
			}
		}
	}

	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
			musicService = binder.getService();

			// When nothing is playing or paused, the playlist comes from the database; otherwise
			// the service already holds a list and the screen is rebuilt from it.
			if (!musicService.isPlaying() && !musicService.isPaused()) {// 音乐服务未启动或处于停止状态
				// The saved index is applied only when the stored list is non-empty; an empty
				// table yields an empty list and the pager stays unset.
				List<SongModel> songs = readPlayListAndShow();
				Debug.log("playlist", "songs-------> " + songs.size(),
						MusicPlayerFragment.class);
				if (songs != null && songs.size() > 0) {
					musicService.setPlayList(songs);
					viewpager.setCurrentItem(recordListPlayingIndex);
					musicService.setCurrentItem(recordListPlayingIndex);
				}
			} else {// 音乐服务已经启动且处于播放或者暂停状态
				Debug.log("playlist",
						"isPlaying || isPaused ....................",
						MusicPlayerFragment.class);
				resetPlayBtnState(musicService.isPlaying());
				// 更新系统歌曲列表
				update();
				HashMap<String, String> params = new HashMap<>();
				params.put("action", "music_playing_type_change");
				params.put("type", musicService.getTypeId());
				EventBus.getDefault().post(params);
			}
		}
	};

	private void update() {
		if (musicService != null) {
			mHandler.removeMessages(1);
			musicService.setMediaPlayerListener(this);
			musicService.setMediaSeekCompleteListener(this);

			// 设置封面和标题
			mAdapter = new MusicCoverAdapter(getActivity());
			mAdapter.setMessage(musicService.getPlayList());
			viewpager.setAdapter(mAdapter);

			int position = musicService.getPosition();
			if (!showCache) {
				checkAndPostMessage();
			}
			// A negative service position is shown as the first cover.
			if (position < 0) {
				position = 0;
			}

			// The adapter was just replaced, so the current item and the text are set again from
			// the service position.
			viewpager.setCurrentItem(position);
			setMessage(position);
			updateProgressAndTime();
			rootView.setVisibility(View.VISIBLE);
		}
	}

	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setMessage(position);

			if (musicService != null) {
				// Guards against replaying the current song when the pager is moved to match the
				// service, as in update or the next-playing broadcast; only a different page
				// starts a new song.
				if (position != musicService.getPosition()) {
					musicService.playSelection(position);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private void setMessage(int position) {

		// Positions at or past the adapter size leave the title and images unchanged.
		if (position < mAdapter.getCount()) {
			SongModel model = mAdapter.getItem(position);
			musicTitle.setText(model.getSongTitle());
			downMode.setImageResource(model.getIsDownload() == 3 ? R.mipmap.icon_down_success
					: R.mipmap.icon_down_normal);
			// Below API 17 the blurred cover is replaced by a fixed default image.
			if (Build.VERSION.SDK_INT >= 17) {
				gausImg.setImageUrl(model.getCoverUrl());
			} else {
				gausImg.setImageResource(R.mipmap.img_music_gaus_default);
			}
		}
	}

	private void checkAndPostMessage() {
		// Does nothing while a tick is pending, so frequent buffering callbacks do not stack extra
		// refresh loops.
		if (!mHandler.hasMessages(1)) {
			resetPlayBtnState(showCache ? true : false);
			if (!showCache) {
				mHandler.sendEmptyMessageDelayed(1, 500);
			}
		}
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		if (seekBar != null) {
			// Buffering of 94 percent or more is shown as fully buffered.
			if (percent >= 94) {
				percent = 100;
			}
			// Secondary progress uses the duration's units, like the seek bar max: a 200000
			// duration at 50 percent gives 100000.
			seekBar.setSecondaryProgress((int) mp.getDuration() * percent / 100);
		}
		checkAndPostMessage();
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		// A zero currentTime makes the next play press call playSelection instead of resume.
		currentTime = 0;
		mHandler.removeMessages(1);
		resetPlayBtnState(false);
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// Returns false and leaves the screen unchanged; the music_play_error broadcast resets the
		// controls.
		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		updateProgressAndTime();
		resetPlayBtnState(true);
	}

	@Override
	public void seekComplete() {

	}

	private void resetPlayBtnState(boolean playing) {
		if (btnStartStop != null) {
			btnStartStop
					.setImageResource(playing ? R.mipmap.icon_music_playing
							: R.mipmap.icon_music_stop);
		}
	}

	/**
	 * Each message with what 1 runs one refresh, and updateProgressAndTime posts the next one
	 * while time remains.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Skips the refresh once the fragment is detached, so no further ticks are posted.
				if (!isDetached()) {
					updateProgressAndTime();
				}
			}
		};
	};

	private void updateProgressAndTime() {
		if (musicService != null) {
			int length = musicService.getDuration();
			// This local flag hides the field of the same name and only records whether
			// getDuration returned 0.
			boolean showCache = false;

			if (length == 0) {
				showCache = true;
				// When getDuration returns 0, getDuration2 sets the seek bar max, and its value is
				// shown unchanged as the total time.
				length = musicService.getDuration2();
			}

			// Rounds the service time to whole seconds: 61500 gives round(61.5) = 62.
			currentTime = Math.round(musicService.getCurrentTime() * 1.0f / 1000);

			int duration = length;
			if (!showCache) {
				// A non-zero duration is converted the same way, so 185400 is shown as 185
				// seconds, 03:05.
				duration = Math.round(musicService.getDuration() * 1.0f / 1000);
			}

			if (timeCurrent != null) {
				timeCurrent.setText(formatTime(currentTime));
			}
			if (timeTotal != null) {
				timeTotal.setText(formatTime(duration));
			}
			// 更新进度
			if (seekBar != null) {
				// Max and progress both use the raw service values, so seekbarProgress and seekTo
				// work in the service's units.
				seekBar.setMax(length);
				seekBar.setProgress(musicService.getCurrentTime());
			}

			// Ticks continue only while elapsed seconds are below the total; at the end the
			// elapsed text goes back to 00:00.
			if (currentTime < duration) {
				mHandler.sendEmptyMessageDelayed(1, 500);
			} else {
				timeCurrent.setText(formatTime(0));
			}
		}
	}

	protected String formatTime(int time) {
		// Splits seconds into two-digit minutes and seconds: 125 gives timeM 2 and timeN 5,
		// printed as 02:05.
		int timeM = time / 60, timeN = time % 60;
		return String.format("%d%d:%d%d", timeM / 10, timeM % 10, timeN / 10,
				timeN % 10);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (musicService != null) {
			resetPlayBtnState(musicService.isPlaying());
		}
	}

	private void startOrStop() {
		showCache = false;
		if (musicService != null) {
			if (musicService.isPlaying()) {
				musicService.pause();
				resetPlayBtnState(false);
			} else {
				// Zero means nothing has been played, the song has completed or an error occurred,
				// so the song at the service position starts over; otherwise playback resumes from
				// where it paused.
				if (currentTime == 0) {
					resetPlayBtnState(true);
					musicService.playSelection(musicService.getPosition());
				} else {
					resetPlayBtnState(true);
					musicService.resume();
					mHandler.removeMessages(1);
					updateProgressAndTime();
				}
			}
		}
	}

	/**
	 * 读取数据库播放列表 并展示
	 */
	private List<SongModel> readPlayListAndShow() {
		Debug.log("playlist", "musicService.getTypeId--------> "
				+ musicService.getTypeId(), getClass());
		List<SongModel> songs = new ArrayList<>();
		List<PlayListItemBean> mBeans = PlayListDBManager.query();
		if (mBeans != null && mBeans.size() != 0) {
			for (int i = 0; i < mBeans.size(); i++) {
				PlayListItemBean item = mBeans.get(i);
				// If more than one row is flagged as playing, the last one sets the index.
				if (item.isPlaying()) {
					recordListPlayingIndex = i;
				}
			}
			songs = MusicTools.convert(mBeans);
		} else {
			// An empty or null query clears the playlist table, and an empty list is returned.
			PlayListDBManager.clear();
		}

		return songs;
	}

}
