/*
 * Records camera video and microphone audio into one MP4 file, lets the user play it back, and
 * then hands that file, or a video picked on another screen, to the filter screen. A
 * ReplyRecordView drives the flow through RecordControlListener: pressing record leads to the
 * permission check, then the free-space check, then startRecording, which wires a muxer to video
 * and audio encoders; finishing, pausing or destroying calls stopRecording. The static isHorz flag
 * picks the layout: a square preview as wide as the screen in portrait, or full screen in
 * landscape. On an orientation change the camera view is released and init rebuilds everything on
 * the new layout. Picked videos and exit requests arrive as EventBus map events.
 */
package com.talbebex.production;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoto.videocompressor.file.FileUtils;
import com.branoto.videocompressor.video.MediaController;
import com.talbebex.R;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.production.filter.FilterVideoActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.views.ReplyRecordView;
import com.serenegiant.encoder.MediaAudioEncoder;
import com.serenegiant.encoder.MediaEncoder;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.encoder.MediaVideoEncoder;
import com.serenegiant.view.CameraGLView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频录制
 */
public class MakeVideoActivity extends BaseMakeActivity implements View.OnClickListener {

	/**
	 * Static, so its value is shared across instances; afterBind resets it to false and
	 * onConfigurationChanged updates it, and it selects the layout, the button placement and the
	 * encoder size.
	 */
	public static boolean isHorz = false;

	TextView mTitle,btnBack;
	ImageView btnChangeCamera,btnSwitchFullScreen,btnSwitchBeauty;
	ReplyRecordView controlView;
	SurfaceView playView;
	CameraGLView recordView;
	private View layerView;
	/**
	 * A fixed file name inside the SDManager folder, so each recording overwrites the previous
	 * one.
	 */
	private String outputFilePath = "";
	/**
	 * True only between a successful startRecording and stopRecording; onPause checks it to end a
	 * recording in progress.
	 */
	private boolean isRecording = false;
	/**
	 * Set when the record button is pressed and cleared in checkAndRecord;
	 * onRequestPermissionsResult uses it to choose between resuming recording and opening the
	 * video picker.
	 */
	private boolean isStartRecord = false;
	private SurfaceHolder surfaceHolder = null;
	private boolean isOpenBeauty = true;
	/**
	 * Duration passed to the filter screen, taken from the control view on commit or from a
	 * picked-video event.
	 */
	private int mDuration;
	/**
	 * Non-null only while recording; stopRecording sets it to null, so repeated stops do nothing.
	 */
	private MediaMuxerWrapper mMuxer;

	@Override
	public int getContentId() {
		return R.layout.activity_make_video;
	}

	/**
	 * Registers with EventBus before init so picked-video and exit events are received; onDestroy
	 * unregisters. Setting CAMERA_ID to 0 makes every launch start on the same camera.
	 */
	@Override
	public void afterBind() {
		EventBus.getDefault().register(this);
		isHorz = false;
		CameraGLView.CAMERA_ID = 0;
		init();
	}

	/**
	 * Runs on first bind, after each orientation change and after a camera permission result, so
	 * it looks up the views again each time in case setContentView replaced them.
	 */
	private void init() {
		initViews();

		// Inherited field that marks the media as video for the base class.
		type = "video/mpeg";// 视频

		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		btnChangeCamera.setVisibility(View.VISIBLE);
		btnChangeCamera.setImageResource(R.drawable.selector_button_record_change_camera);
		btnSwitchFullScreen.setVisibility(View.VISIBLE);
		btnSwitchFullScreen.setImageResource(R.drawable.selector_button_record_switch_full_screen);
		btnSwitchBeauty.setVisibility(View.GONE);
		btnSwitchBeauty.setImageResource(R.drawable.selector_button_record_switch_beauty);

		// The guide overlay appears at most once, only in portrait; the preference is set before
		// it is shown.
		if (!TalbeBexSharedPrefrence.getRecordLayerShowed(this)&& !isHorz) {
			TalbeBexSharedPrefrence.setRecordLayerShowed(this,true);
			layerView = LayoutInflater.from(this).inflate(R.layout.layer_record_guide, null);
			showLayer();
		}
		// Keeps the playback surface holder so mediaPlay can attach the player to it.
		playView.getHolder().addCallback(new SurfaceHolderCallback());

		// Using the screen width as the height makes both the preview and the playback views
		// square in portrait.
		if (!isHorz) {
			recordView.getLayoutParams().height = AppConstance.SCREEN_WIDTH;
			playView.getLayoutParams().height = AppConstance.SCREEN_WIDTH;
		}
		initControlView();
		controlView.setMediaPlayer(mediaPlayerHelper);
		controlView.setRecordListener(new RecordControlListener());
		controlView.setMaxRecordTime(420); // 最长录制时间

		FileUtils.createApplicationFolder();
		SDManager.checkAndMakeFile();
		// The leftover file is deleted on a background thread so init does not wait on file I/O.
		outputFilePath = SDManager.getFile() + "/tutor_video.mp4";
		removePath(outputFilePath);
	}

	/**
	 * Beauty is switched back on each time. In landscape the three right-hand buttons are rebuilt
	 * into a row from the right edge: change camera, then full screen to its left, then beauty.
	 * Each is 30dp square with a 10dp gap and 5dp padding, converted using the display density; at
	 * density 3, for example, 30dp becomes 90px.
	 */
	private void initViews() {
		mTitle = (TextView) findViewById(R.id.title);
		btnBack = (TextView) findViewById(R.id.btn_back);
		btnChangeCamera = (ImageView) findViewById(R.id.btn_right);
		btnSwitchFullScreen = (ImageView) findViewById(R.id.btn_right_second);
		btnSwitchBeauty = (ImageView) findViewById(R.id.btn_right_third);
		playView = (SurfaceView) findViewById(R.id.play_view);
		recordView = (CameraGLView) findViewById(R.id.record_view);
		controlView = (ReplyRecordView) findViewById(R.id.control_view);
		btnSwitchBeauty.setSelected(isOpenBeauty = true);
		btnBack.setOnClickListener(this);
		btnChangeCamera.setOnClickListener(this);
		btnSwitchFullScreen.setOnClickListener(this);
		btnSwitchBeauty.setOnClickListener(this);

		if (isHorz) {
			btnBack.setBackgroundResource(R.mipmap.icon_detail_back);
			int mWidth = DisplayUtil.dip2px(30, getResources().getDisplayMetrics().density);
			int rightMargin = DisplayUtil.dip2px(10, getResources().getDisplayMetrics().density);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mWidth, mWidth);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params1.rightMargin = rightMargin;
			btnChangeCamera.setLayoutParams(params1);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mWidth, mWidth);
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			params2.addRule(RelativeLayout.LEFT_OF, R.id.btn_right);
			params2.rightMargin = rightMargin;
			btnSwitchFullScreen.setLayoutParams(params2);

			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(mWidth, mWidth);
			params3.addRule(RelativeLayout.CENTER_IN_PARENT);
			params3.addRule(RelativeLayout.LEFT_OF, R.id.btn_right_second);
			params3.rightMargin = rightMargin;
			btnSwitchBeauty.setLayoutParams(params3);

			int padding = DisplayUtil.dip2px(5, getResources().getDisplayMetrics().density);
			btnChangeCamera.setPadding(padding, padding, padding, padding);
			btnSwitchFullScreen.setPadding(padding, padding, padding, padding);
			btnSwitchBeauty.setPadding(padding, padding, padding, padding);
			btnChangeCamera.setBackgroundResource(R.drawable.gray_circle_alpha);
			btnSwitchFullScreen.setBackgroundResource(R.drawable.gray_circle_alpha);
			btnSwitchBeauty.setBackgroundResource(R.drawable.gray_circle_alpha);
		}
	}

	/**
	 * Resets the control buttons; in landscape the tips move into the title view.
	 */
	private void initControlView() {
		if (controlView != null) {
			controlView.initButton();
			controlView.hideLrButtons();
			if (isHorz) {
				controlView.hideTips();
				controlView.setTipsView2(mTitle);
				controlView.setRecordFullScreenVideo();
			} else {
				controlView.setRecordVideo();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Only requests the other orientation; the layout is rebuilt in
			// onConfigurationChanged.
			case R.id.btn_right_second: // 全屏
				if (!isHorz) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.btn_right: // 切换摄像头
				recordView.changeCamera();
				break;
			case R.id.btn_back:
				// A duration above zero means something was recorded, so the user must confirm
				// before leaving.
				boolean record = controlView.getMediaDuration() > 0;
				if (record) {
					showQuitConfirmDialog();
				} else {
					finish();
				}
				break;
			case R.id.btn_right_third: // 美颜
				changeBeauty();
				break;
		}
	}

	/**
	 * Toggles the preview filter: while beauty is on it switches to filter 0, and otherwise to
	 * filter 5. The selected state tracks the flag, although this button stays hidden.
	 */
	private void changeBeauty() {
		if (isOpenBeauty) {
			recordView.changeFilter(0);
		} else {
			recordView.changeFilter(5);
		}
		boolean isChange = !isOpenBeauty;
		isOpenBeauty = isChange;
		btnSwitchBeauty.setSelected(isChange);
	}

	@Override
	public void onResume() {
		super.onResume();
		recordView.onResume();
		// Applies the square portrait sizing again after the camera view resumes.
		if (!isHorz) {
			recordView.getLayoutParams().height = AppConstance.SCREEN_WIDTH;
			playView.getLayoutParams().height = AppConstance.SCREEN_WIDTH;
		}
	}

	/**
	 * Stops an active recording before pausing the camera view and keeps the duration reached so
	 * far in the control view.
	 */
	@Override
	public void onPause() {
		if (isRecording) {
			stopRecording();
			controlView.setMediaDuration(controlView.getMediaDuration());
			isRecording = false;
		}
		recordView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// stop recording
		stopRecording();
		recordView.onPause();
		// stop preview
		recordView.release();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Message code 11 maps a percentage in arg1 into the first 40% of the progress bar (arg1 50
	 * gives 0.2). Code 12 takes the cached output path, sets 40% and starts the upload. Code 13
	 * closes the progress bar and shows a failure toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 11) {
				setProgress(getString(R.string.compressing), msg.arg1 * 1.0 / 100 * 0.4);
			} else if (msg.what == 12) {
				file = MediaController.getInstance().getCachePath();
				setProgress(getString(R.string.uploading_tips), 0.4);
				uploadFile(1,true);
			} else if (msg.what == 13) {
				closeProgress();
				showShortToast("合成失败，请重试");
			}
		}

	};

	private void removePath(final String path) {
		new Thread() {
			@Override
			public void run() {
				SDManager.checkAndRemove(path);
				super.run();
			}
		}.start();
	}

	/**
	 * Reuses the incoming intent so its extras carry over, adds the duration and path, and closes
	 * this screen.
	 */
	private void addFilter() {
		Intent intent = getIntent();
		intent.setClass(this, FilterVideoActivity.class);
		intent.putExtra("video_time", mDuration);
		intent.putExtra("file_path", file);
		startActivity(intent);
		finish();
	}

	/**
	 * Tapping the overlay itself or its button removes it.
	 */
	private void showLayer() {
		addLayer(this, layerView);
		layerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeLayer(MakeVideoActivity.this, layerView);
			}
		});
		layerView.findViewById(R.id.ibtn_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeLayer(MakeVideoActivity.this, layerView);
			}
		});
	}

	/**
	 * Stores the holder only; size changes and destruction are ignored.
	 */
	class SurfaceHolderCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

		}
	}

	class RecordControlListener implements ReplyRecordView.RecordListener {

		/**
		 * Only API levels above 18 continue to the permission check; older devices get a toast.
		 */
		@Override
		public void startRecord() {
			isStartRecord = true;
			if (Build.VERSION.SDK_INT > 18) {
				checkPermission();
			} else {
				showShortToast(R.string.tip_record_video_with_JELLY_BEAN_MR2);
			}
		}

		@Override
		public void finishRecord() {
			stopRecording();
		}

		/**
		 * Plays the recorded file on the stored playback surface.
		 */
		@Override
		public void mediaPlay() {
			recordView.setVisibility(View.VISIBLE);
			playView.setVisibility(View.VISIBLE);
			if (mediaPlayerHelper != null) {
				mediaPlayerHelper.play(outputFilePath);
				mediaPlayerHelper.mediaPlayer.setDisplay(surfaceHolder);
			}
		}

		/**
		 * Pauses playback if it is running, then forwards the recorded path and duration to the
		 * filter screen.
		 */
		@Override
		public void commit() {
			if (mediaPlayerHelper.isPlaying()){
				mediaPlayerHelper.pause();
				controlView.finishRecord();
			}
			file = outputFilePath;
			mDuration = controlView.getMediaDuration();
			addFilter();

		}

		/**
		 * Restores the buttons and control view to their pre-recording state.
		 */
		@Override
		public void reset() {
			playView.setVisibility(View.INVISIBLE);
			btnChangeCamera.setVisibility(View.VISIBLE);
			btnSwitchFullScreen.setVisibility(View.VISIBLE);
			btnSwitchBeauty.setVisibility(View.GONE);
			initControlView();
		}

		/**
		 * Below API 16 this shows a toast. On 23 and above without storage permission it only
		 * requests it; because isStartRecord stays false, a granted result opens the picker from
		 * onRequestPermissionsResult. The settings dialog shows only when no rationale is due and
		 * the stored flag is unset; the flag is then set, so later calls skip the dialog.
		 */
		@Override
		public void chooseVideo() {
			if (Build.VERSION.SDK_INT >= 16) {
				if (Build.VERSION.SDK_INT >= 23) {
					int checkStorage = ContextCompat.checkSelfPermission(MakeVideoActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (checkStorage != PackageManager.PERMISSION_GRANTED) {
						List<String> permissions = new ArrayList<>();
						boolean sotrageAble = ActivityCompat.shouldShowRequestPermissionRationale(MakeVideoActivity.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
						String unAbel = "";
						if (checkStorage != PackageManager.PERMISSION_GRANTED) {
							permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
							if (!sotrageAble) {
								unAbel += unAbel.length() > 1 ? ",存储" : "存储";
							}
						}
						if (permissions.size() > 0) {
							ActivityCompat.requestPermissions(MakeVideoActivity.this, permissions.toArray(new String[]{}), 1);
						}
						if (!sotrageAble && !TalbeBexSharedPrefrence.getPermissionSDCard(MakeVideoActivity.this)) {
							showToPermissionDialog(unAbel);
						}
						TalbeBexSharedPrefrence.setPermissionSDCard(MakeVideoActivity.this);
					}else {
						startActivity(new Intent(MakeVideoActivity.this, LeadVideoActivity.class));
					}
				} else {
					startActivity(new Intent(MakeVideoActivity.this, LeadVideoActivity.class));
				}
			} else {
				showShortToast(R.string.tip_record_video_with_16);
			}
		}
	}

	/**
	 * The muxer writes to outputFilePath. In landscape the video encoder uses the full camera
	 * size; in portrait it uses a square of the shorter side, so 1280x720 becomes 720x720. An
	 * audio encoder joins the same muxer, then prepare and start run in that order. On IOException
	 * the control view and buttons return to the ready state and isRecording stays false.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void startRecording() {
		Debug.log("camera", "startRecording..................", MediaVideoEncoder.class);
		try {
			mMuxer = new MediaMuxerWrapper(outputFilePath);
			int ps = Math.min(recordView.getVideoWidth(), recordView.getVideoHeight());
			if (isHorz) {
				new MediaVideoEncoder(mMuxer, mMediaEncoderListener, recordView.getVideoWidth(), recordView.getVideoHeight());
			} else {
				new MediaVideoEncoder(mMuxer, mMediaEncoderListener, ps, ps);
			}
			new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
			mMuxer.prepare();
			mMuxer.startRecording();
			isRecording = true;
		} catch (final IOException e) {
			Debug.log("info", getLocalClassName() + "###startCapture exception ------> " + e.getMessage());
			controlView.initButton();
			btnChangeCamera.setVisibility(View.VISIBLE);
			btnSwitchFullScreen.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the control view's side buttons again once the muxer has been stopped.
	 */
	private void stopRecording() {
		if (mMuxer != null) {
			mMuxer.stopRecording();
			mMuxer = null;
			isRecording = false;
			controlView.showLrButton();
		}
	}

	/**
	 * callback methods from encoder
	 */
	private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
		// Connects the video encoder to the GL view when it is prepared and disconnects it when it
		// stops; audio encoder events are ignored.
		@Override
		public void onPrepared(final MediaEncoder encoder) {
			if (encoder instanceof MediaVideoEncoder)
				recordView.setVideoEncoder((MediaVideoEncoder) encoder);
		}

		@Override
		public void onStopped(final MediaEncoder encoder) {
			if (encoder instanceof MediaVideoEncoder)
				recordView.setVideoEncoder(null);
		}
	};

	/**
	 * The camera view is paused and released before setContentView replaces the layout, then init
	 * binds everything again on the new layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isHorz = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		recordView.onPause();
		recordView.release();
		setScreenMode();
		init();
	}

	/**
	 * Landscape adds the full-screen and no-limits window flags and loads the landscape layout;
	 * portrait clears both flags and loads the normal layout.
	 */
	private void setScreenMode() {
		if (isHorz) {
			android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			setContentView(R.layout.activity_make_video_land);
		} else {
			android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			setContentView(R.layout.activity_make_video);
		}
	}

	/**
	 * On API 23 and above, if camera, microphone or storage is missing, only the missing ones are
	 * requested with code 1, and recording resumes in onRequestPermissionsResult. Otherwise
	 * recording starts at once. The name list grows in order; if both audio and camera are blocked
	 * it becomes "麦克风,相机". The settings dialog needs all three rationales false and all three
	 * stored flags unset, and all flags are set afterwards.
	 */
	private void checkPermission(){
		if (Build.VERSION.SDK_INT >= 23) {
			int checkCamera = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
			int checkAudio = ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO);
			int checkStorage = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (checkCamera != PackageManager.PERMISSION_GRANTED
					|| checkAudio != PackageManager.PERMISSION_GRANTED
					|| checkStorage != PackageManager.PERMISSION_GRANTED) {
				List<String> permissions = new ArrayList<>();
				boolean cameraAble = ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA);
				boolean sotrageAble = ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
				boolean audioAble = ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.RECORD_AUDIO);
				String unAbel = "";
				if (checkAudio != PackageManager.PERMISSION_GRANTED) {
					permissions.add(Manifest.permission.RECORD_AUDIO);
					unAbel = audioAble? "":"麦克风";
				}

				if (checkCamera != PackageManager.PERMISSION_GRANTED) {
					permissions.add(Manifest.permission.CAMERA);
					if (!cameraAble){
						unAbel += unAbel.length() > 1 ? ",相机":"相机";
					}
				}

				if (checkStorage != PackageManager.PERMISSION_GRANTED) {
					permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (!sotrageAble){
						unAbel += unAbel.length() > 1 ? ",存储":"存储";
					}
				}

				if (permissions.size() > 0) {
					ActivityCompat.requestPermissions(this, permissions.toArray(new String[]{}), 1);
				}
				if (!sotrageAble && !audioAble && !cameraAble
						&& !TalbeBexSharedPrefrence.getPermissionSDCard(this)
						&& !TalbeBexSharedPrefrence.getPermissionAudio(this)
						&& !TalbeBexSharedPrefrence.getPermissionCamera(this)){
					showToPermissionDialog(unAbel);
				}
				TalbeBexSharedPrefrence.setPermissionCamera(this);
				TalbeBexSharedPrefrence.setPermissionSDCard(this);
				TalbeBexSharedPrefrence.setPermissionAudio(this);

			}else {
				checkAndRecord();
			}
		}else {
			checkAndRecord();
		}
	}

	/**
	 * The same permission names fill both the title and the body; confirming opens the app's
	 * detail settings, and cancelling does nothing.
	 */
	private void showToPermissionDialog(String permission){
		ResetDialog dialog = new ResetDialog();
		dialog.setTitleText(String.format("无法使用%s",permission))
				.setContentText(String.format("请到设置中打开碎乐使用%s权限",permission))
				.setConfirmText("设置");
		dialog.show(getFragmentManager(),"permission");
		dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
			@Override
			public void cirnform() {
				IntentUtils.toDetailSetting(MakeVideoActivity.this);
			}

			@Override
			public void cancel() {

			}
		});
	}

	/**
	 * Clears isStartRecord so later permission results do not start another recording. Recording
	 * starts only when usable space exceeds MAKEFILESIZE; the camera and full-screen buttons are
	 * hidden while it runs.
	 */
	private void checkAndRecord(){
		isStartRecord = false;
		Double availableSize = SDManager.getUsableSpaceSize();
		if (availableSize > AppConstance.MAKEFILESIZE) {
			controlView.leftButtonMode2();
			btnChangeCamera.setVisibility(View.INVISIBLE);
			btnSwitchFullScreen.setVisibility(View.INVISIBLE);
			btnSwitchBeauty.setVisibility(View.GONE);
			recordView.setVisibility(View.VISIBLE);
			playView.setVisibility(View.INVISIBLE);
			controlView.recordAfterCheck();
			startRecording();
		} else {
			showShortToast(getString(R.string.space_insufficient));
		}
	}

	/**
	 * Handles only request code 1. If CAMERA was among the requested permissions, the camera view
	 * is released and init rebuilds it so the camera can open. A record request resumes only when
	 * the camera was not part of the request and the screen is not landscape on one specific
	 * device brand. A picker request, where isStartRecord is false, opens the video list.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1){
			boolean permissionCamera = false;
			for (String per : permissions) {
				if (TextUtils.equals(per,Manifest.permission.CAMERA)){
					permissionCamera = true;
					break;
				}
			}
			if (permissionCamera){
				recordView.onPause();
				recordView.release();
				init();
			}
			boolean isGrated = grantResults.length > 0;
			// Counts as granted only if no result is denied; an empty result array leaves it false.
			for (int res : grantResults) {
				if (res != PackageManager.PERMISSION_GRANTED){
					isGrated = false;
				}
			}
			if (isGrated){
				if (isStartRecord) {
					if (!permissionCamera) {
						if (!isHorz || !AppConstance.DEVICE_BRAND.contains("Letv")){
							checkAndRecord();
						}
					}
				}else {
					startActivity(new Intent(this, LeadVideoActivity.class));
				}
			}
		}
	}

	/**
	 * After the base submit, forwards the file to the filter screen with type "2" and the duration
	 * under the key media_duration.
	 */
	@Override
	public void submit() {
		super.submit();
		Intent intent = getIntent();
		intent.setClass(this, FilterVideoActivity.class);
		intent.putExtra("file_path", file);
		intent.putExtra("type", "2");
		intent.putExtra("media_duration", mDuration);
		startActivity(intent);
		finish();
	}

	/**
	 * Runs on the main thread. A selected_video_action event with a non-empty path opens the
	 * filter screen; an empty duration keeps the previous mDuration. An exit event closes the
	 * screen, and a map without an action key does nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(HashMap<String, String> map) {
		String action = map.get("action");
		if ("selected_video_action".equals(action)) {
			String newPath = map.get("path");
			String newDuration = map.get("duration");
			if (!TextUtils.isEmpty(newDuration)) {
				mDuration = MessageFormatUtils.getInteger(newDuration);
			}
			file = newPath;
			if (!TextUtils.isEmpty(newPath)) {
				Debug.log("info",AppConstance.DEVICE_BRAND + " ---- " + AppConstance.DEVICE_MODEL + " ---- " + AppConstance.DEVICE_SCALE);
				addFilter();
			}
		}
		if ("exit".equals(action)) {
			finish();
		}
	}

	/**
	 * Follows the same rule as the back button: confirm when something was recorded, otherwise
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		boolean record = controlView.getMediaDuration() > 0;
		if (record) {
			showQuitConfirmDialog();
		} else {
			finish();
		}
	}
}
