/*
 * Screen for recording a video with the camera, playing it back or picking an existing one, and
 * then uploading it. afterBind sizes the layout, opens the camera through VideoRecordingManager
 * and picks a recording size. From then on ReplyRecordView drives the flow through the
 * RecordListener callbacks. Recording first passes a runtime permission check, and
 * onRequestPermissionsResult continues by request code: 1 starts recording and 2 opens
 * LeadVideoActivity. A picked video arrives over EventBus and is uploaded the same way as the
 * recorded file, by setting the inherited file field and calling uploadFile(1).
 */
package com.talbebex.production;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.branoto.videocompressor.file.FileUtils;
import com.talbebex.R;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.views.ReplyRecordView;
import com.video.AdaptiveSurfaceView;
import com.video.CameraHelper;
import com.video.VideoRecordingHandler;
import com.video.VideoRecordingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MakeVideoOldActivity extends BaseMakeActivity implements
        SurfaceHolder.Callback, MediaPlayerHelper.MediaPlayerWidthHeightListener, ReplyRecordView.RecordListener {

    /**
     * Fixed output path set in afterBind. The recorder writes here, mediaPlay plays it back and
     * commit uploads it.
     */
    private String outputFilePath = "";
    /**
     * Created in afterBind from surfaceView and handler. It gives access to both the camera
     * manager and the recorder manager.
     */
    private VideoRecordingManager recordingManager;
    /**
     * Chosen once by setVideoSize, then used for the preview, for recording and by
     * handler.getVideoSize. It stays null if the camera reports no sizes.
     */
    private Camera.Size videoSize = null;
    private int limit_w = 720;//录制比,最优的是清晰度高的，否则拉伸
    private final int VIDEOREQUESTCODE = 0x1;//拍摄

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.surface_view)
    AdaptiveSurfaceView surfaceView;
    @Bind(R.id.btn_right_second)
    ImageView changeCamera;
    @Bind(R.id.record_view)
    ReplyRecordView recordView;
    @Bind(R.id.play_view)
    SurfaceView playVideo;
    @Bind(R.id.surface_layout)
    View surfaceLayout;

    /**
     * The camera must be opened before setVideoSize, because that method reads the supported sizes
     * of the open camera. Any exception during camera setup finishes the activity.
     */
    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        title.setText(getString(R.string.make_video_title));
        mediaPlayerHelper.setWidthHeightListener(this);
        changeCamera.setVisibility(View.VISIBLE);
        changeCamera.setImageResource(R.mipmap.icon_change_camera);
        type = null;
        // Setting the height to the screen width gives a square preview area, and requestLayout
        // applies the changed params.
        surfaceLayout.getLayoutParams().height = AppConstance.SCREEN_WIDTH;
        surfaceLayout.requestLayout();
        playVideo.getLayoutParams().height = AppConstance.SCREEN_WIDTH;
        playVideo.requestLayout();
        // Only the playback surface registers this callback, so surfaceCreated always refers to
        // playVideo's holder.
        playVideo.getHolder().addCallback(this);
        recordView.setMediaPlayer(mediaPlayerHelper);
        recordView.setRecordListener(this);
        recordView.setMaxRecordTime(420);
        SDManager.checkAndMakeFile();
        // The file name is fixed, so every session reuses the same path. Before recording starts,
        // any earlier file at that path is passed to SDManager.checkAndRemove off the main thread.
        outputFilePath = SDManager.getFile()+ "/tutor_video.mp4";
        removePath(outputFilePath);
        recordView.initButton();
        // handler is initialised at its declaration, which runs before afterBind, so it is
        // non-null here.
        recordingManager = new VideoRecordingManager(surfaceView, handler);
        try {
            recordingManager.getCameraManager().openCamera();
            setVideoSize();
            recordView.setRecordVideo();
            recordingManager.setPreviewSize(videoSize);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        FileUtils.createApplicationFolder();
    }

    /**
     * Runs SDManager.checkAndRemove on a new thread so the caller does not wait on file I/O.
     */
    private void removePath(final String path) {
        new Thread(){
            @Override
            public void run() {
                SDManager.checkAndRemove(path);
                super.run();
            }
        }.start();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_make_video;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Takes the first supported size, then switches to any size whose width is at most limit_w and
     * closer to it. Example with widths 1920, 640, 720: 1920 is taken first; 640 wins because
     * |720-640|=80 < 1200; 720 wins because 0 < 80. If the first width is 800 and the only other
     * is 600, 800 stays, because 120 is not less than 80.
     */
    private void setVideoSize() {
        List<Camera.Size> sizes = CameraHelper.getCameraSupportedVideoSizes(recordingManager.getCameraManager().getCamera());
        for (Camera.Size size : sizes) {
            if (videoSize == null) {
                videoSize = size;
                continue;
            }
            if (size.width <= limit_w) {
                int odelW = Math.abs(limit_w - videoSize.width);
                int ndelW = Math.abs(limit_w - size.width);
                if (ndelW < odelW) {
                    videoSize = size;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterBind.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_right_second})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Leaving with recorded media (duration above zero) asks for confirmation first;
                // otherwise the screen closes at once. onBackPressed applies the same rule.
                int allDuration = recordView.getMediaDuration();
                if (allDuration > 0) {
                    showQuitConfirmDialog();
                } else {
                    finish();
                }

                break;
            case R.id.btn_right_second:
                // The same videoSize is reapplied to the newly selected camera before its preview
                // is restarted.
                recordingManager.getCameraManager().switchCamera();
                recordingManager.setPreviewSize(videoSize);
                surfaceView.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                recordingManager.getCameraManager().startCameraPreview();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onPause() {
        // If recording is in progress when the screen pauses, the recorder is stopped and the
        // record view is told it finished, so the two stay in sync.
        if (recordingManager != null && recordingManager.getRecorderManager() != null
                && recordingManager.getRecorderManager().isRecording()) {
            surfaceView.setVisibility(View.VISIBLE);
            recordingManager.stopRecording();
            recordView.finishRecord();
        }
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        int allDuration = recordView.getMediaDuration();
        if (allDuration > 0) {
            showQuitConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    public void startRecord() {
        checkPermission();
    }


    @Override
    public void finishRecord() {
            surfaceView.setVisibility(View.VISIBLE);
            recordingManager.stopRecording();
    }

    @Override
    public void reset() {
        surfaceView.setVisibility(View.VISIBLE);
        playVideo.setVisibility(View.INVISIBLE);
        changeCamera.setVisibility(View.VISIBLE);
    }

    @Override
    public void mediaPlay() {
        surfaceView.setVisibility(View.INVISIBLE);
        playVideo.setVisibility(View.VISIBLE);
        mediaPlayerHelper.play(outputFilePath);
    }

    @Override
    public void chooseVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int sdcard = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (sdcard != PackageManager.PERMISSION_GRANTED) {
                List<String> permissions = new ArrayList<>();
                boolean isDialogSdcard = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                String isDialog = "";
                if (sdcard != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isDialogSdcard) {
                        // isDialog is still empty here, so the label is added with no leading
                        // comma.
                        isDialog += isDialog.length() > 1 ? ",存储" : "存储";
                    }
                }
                if (permissions.size() > 0) {
                    // Request code 2 tells onRequestPermissionsResult to open the video picker.
                    ActivityCompat.requestPermissions(this, permissions.toArray(new String[]{}), 2);
                }


                // The settings dialog is shown only when the system offers no rationale and the
                // stored flag is unset. setPermissionSDCard is then called whatever the outcome.
                if (!isDialogSdcard &&!TalbeBexSharedPrefrence.getPermissionSDCard(this)) {
                    showToPermissionDialog(isDialog);
                }
                TalbeBexSharedPrefrence.setPermissionSDCard(this);
            } else {

                startActivity(new Intent(this, LeadVideoActivity.class));
            }

        } else {
            startActivity(new Intent(this, LeadVideoActivity.class));
        }
    }

    @Override
    public void commit() {
        if (mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.pause();
            recordView.finishRecord();
        }
            file = outputFilePath;
            if (!TextUtils.isEmpty(outputFilePath)) {
                uploadFile(1);
            }
    }


    private String mDuration;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        String what = map.get("action");

        if ("selected_video_action".equals(what)) {

            file = map.get("path");
            mDuration = map.get("duration");
            videoImageUrl = map.get("thumbnail");
            if (!TextUtils.isEmpty(file)) {
                uploadFile(1);
            }
        }
    }

    @Override
    public void onSizeChanged(tv.danmaku.ijk.media.player.IMediaPlayer mp, int width, int height) {
        // Zero sizes are ignored. Otherwise the playback height is recomputed from the screen
        // width and the video's width and height.
        if (width > 0 && height > 0) {
            playVideo.getLayoutParams().height = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, width, height);
            playVideo.requestLayout();
        }
    }

    /**
     * Callbacks VideoRecordingManager uses to get the chosen video size and the current display
     * rotation.
     */
    private VideoRecordingHandler handler = new VideoRecordingHandler() {

        @Override
        public boolean onPrepareRecording() {

            return false;
        }

        @Override
        public Camera.Size getVideoSize() {

            return videoSize;
        }

        @Override
        public int getDisplayRotation() {

            return getWindowManager().getDefaultDisplay().getRotation();
        }
    };
    /**
     * Thumbnail reported by the picked-video event.
     */
    private String videoImageUrl = null;

    /**
     * Runs only once permissions are settled. It hides the camera switch so the camera cannot
     * change mid-recording, shows the preview and starts writing to outputFilePath at videoSize.
     */
    private void checkAndRecord() {
        recordView.leftButtonMode();
        changeCamera.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        playVideo.setVisibility(View.INVISIBLE);
        recordingManager.startRecording(outputFilePath, videoSize);
        recordView.recordAfterCheck();
    }

    /**
     * Requests every missing permission at once with code 1. The label list names only permissions
     * for which the system offers no rationale. Example: if audio is missing without a rationale,
     * the audio label (longer than one character) is added first, so the storage label is appended
     * after a comma; if only storage is missing, it gets no comma.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int audio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int sdcard = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (audio != PackageManager.PERMISSION_GRANTED || sdcard != PackageManager.PERMISSION_GRANTED) {
                List<String> permissions = new ArrayList<>();
                boolean isDialogSdcard = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean isDialogAudio = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                String isDialog = "";
                if (audio != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    if (!isDialogAudio) {
                        isDialog += "麦克风";
                    }
                }
                if (sdcard != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isDialogSdcard) {
                        isDialog += isDialog.length() > 1 ? ",存储" : "存储";
                    }
                }
                if (permissions.size() > 0) {
                    ActivityCompat.requestPermissions(this, permissions.toArray(new String[]{}), 1);
                }


                // The settings dialog needs both rationale flags false and both stored flags
                // unset. Both stored flags are then set regardless.
                if (!isDialogSdcard && !isDialogAudio &&!TalbeBexSharedPrefrence.getPermissionSDCard(this) && !TalbeBexSharedPrefrence.getPermissionAudio(this)) {
                    showToPermissionDialog(isDialog);
                }
                TalbeBexSharedPrefrence.setPermissionSDCard(this);
                TalbeBexSharedPrefrence.setPermissionAudio(this);
            } else {
                checkAndRecord();
            }
        } else {
            checkAndRecord();
        }
    }

    /**
     * Title and content include the collected permission labels. Confirming opens the app's
     * settings page through IntentUtils, and cancelling does nothing.
     */
    private void showToPermissionDialog(String isDialog) {
        ResetDialog isDialogSdcard = new ResetDialog();
        isDialogSdcard.setTitleText(String.format("无法使用%s", isDialog)).setContentText(
                String.format("请到设置中打开碎乐使用%s权限", isDialog)).setConfirmText("设置");
        isDialogSdcard.show(getFragmentManager(), "permission");
        isDialogSdcard.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(MakeVideoOldActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Recording needs a non-empty result array with every entry granted, so an empty array, as
        // from a cancelled request, records nothing.
        if (requestCode == 1) {
            //接受回调
            boolean isAllow = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllow = false;
                }
            }

            if (isAllow) {
                checkAndRecord();
            }
        } else if (requestCode == 2) {
            // Code 2 requests a single permission, so only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, LeadVideoActivity.class));
            }
        }
    }
}
