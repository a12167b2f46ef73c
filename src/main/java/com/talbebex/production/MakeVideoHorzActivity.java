/*
 * Records a landscape video with the camera, plays it back, and then hands the file on to the
 * filter screen or the edit screen. After binding, a delayed task opens the camera and picks a
 * video size. A record request then runs a chain: permission check, output path setup, file
 * deletion on a worker thread, and finally recording back on the main thread through mHandler. The
 * control view's callbacks switch between the recording surface and the playback surface. The
 * recorded duration and output path are saved and restored across recreation, and a restored
 * duration above zero lets recording skip the path setup.
 */
package com.talbebex.production;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.branoto.videocompressor.file.FileUtils;
import com.talbebex.R;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.production.filter.FilterVideoActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.views.ReplyRecordView;
import com.video.AdaptiveSurfaceView;
import com.video.CameraHelper;
import com.video.VideoRecordingHandler;
import com.video.VideoRecordingManager;

import java.util.ArrayList;
import java.util.List;

public class MakeVideoHorzActivity extends BaseMakeActivity {
    @Bind(R.id.btn_right_second)
    ImageView btnSwitchFullScreen;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.title_sub)
    TextView mTitleSub;
    @Bind(R.id.play_view)
    SurfaceView playView;
    @Bind(R.id.record_view)
    AdaptiveSurfaceView recordView;
    @Bind(R.id.control_view)
    ReplyRecordView controlView;
    @Bind(R.id.btn_right)
    ImageView btnChangeCamera;
    @Bind(R.id.surface_layout)
    View surfaceLayout;
    private SurfaceHolder surfaceHolder;
    private VideoRecordingManager recordingManager;
    private int mDuration;
    private String outputFilePath = "";
    private Size videoSize = null;
    /**
     * Target width in pixels that setVideoSize steers toward.
     */
    private int limit_w = 720;
    /**
     * Set to true only after the camera has opened and the preview size has been set. Until then,
     * or for good if that step throws, startRecord ignores requests.
     */
    private boolean isInit = false;
    /**
     * Supplies the recording manager with the size chosen by setVideoSize and with the current
     * display rotation. The size is null until the delayed setup in afterBind has run.
     */
    private VideoRecordingHandler handler = new VideoRecordingHandler() {
        @Override
        public boolean onPrepareRecording() {
            return false;
        }

        @Override
        public Size getVideoSize() {
            return videoSize;
        }

        @Override
        public int getDisplayRotation() {
            return getWindowManager().getDefaultDisplay().getRotation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set on the window before super.onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_make_video_horz;
    }

    @Override
    public void afterBind() {
        // type is a field inherited from the base activity; this screen marks its media as
        // video/mpeg.
        type = "video/mpeg";
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitleSub.setVisibility(View.VISIBLE);
        btnChangeCamera.setVisibility(View.VISIBLE);
        btnChangeCamera.setImageResource(R.drawable.selector_button_record_change_camera);
        btnSwitchFullScreen.setVisibility(View.VISIBLE);
        btnSwitchFullScreen.setImageResource(R.drawable.selector_button_record_switch_scale_screen);
        // The playback surface's holder is captured by SurfaceHolderCallback and later handed to
        // the media player in mediaPlay.
        playView.getHolder().addCallback(new SurfaceHolderCallback());
        // The recording area stays hidden until the delayed task below opens the camera and makes
        // it visible.
        surfaceLayout.setVisibility(View.INVISIBLE);
        controlView.setMediaPlayer(mediaPlayerHelper);
        controlView.setRecordListener(
                new RecordControlListener());
        controlView.setMaxRecordTime(420);
        controlView.initButton();
        controlView.hideTips();
        controlView.setTipsView(mTitle, mTitleSub);
        FileUtils.createApplicationFolder();
        controlView.setRecordFullScreenVideo();
        // Camera setup is deferred by one second and runs on the UI thread. If anything in it
        // throws, the exception is only printed, recordingManager may stay null or half set up,
        // and isInit stays false.
        playView.postDelayed(new Runnable() {
            @Override
            public void run() {
                surfaceLayout.setVisibility(View.VISIBLE);
                try {
                    recordingManager = new VideoRecordingManager(recordView, handler);
                    recordingManager.getCameraManager().openCamera();
                    // Must run after openCamera, because setVideoSize reads the supported sizes
                    // from the open camera.
                    setVideoSize();
                    recordingManager.setPreviewSize(videoSize);
                    isInit = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        Debug.log("makevideo", getLocalClassName() + "##onPause...............");
        // If the activity is paused mid-recording, recording is stopped and the control view is
        // told it has finished, so the recorded file is closed instead of being left open.
        if (recordingManager != null
                && recordingManager.getRecorderManager() != null
                && recordingManager.getRecorderManager().isRecording()) {
            recordView.setVisibility(View.VISIBLE);
            recordingManager.stopRecording();
            controlView.finishRecord();
        }
        super.onPause();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only this restore path sets mDuration. A fresh launch keeps it at 0, which is what sends
        // checkAndRecord down the new-file branch.
        mDuration = savedInstanceState.getInt("duration");
        outputFilePath = savedInstanceState.getString("outputFilePath");
        controlView.setMediaDuration(mDuration);
        Debug.log("makevideo", getLocalClassName() + "##onRestoreInstanceState..............." + mDuration);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved duration comes from the control view rather than from mDuration, so a
        // recording made in this instance survives recreation.
        outState.putInt("duration", controlView.getMediaDuration());
        outState.putString("outputFilePath", outputFilePath);
        Debug.log("makevideo", getLocalClassName() + "##onSaveInstanceState..............." + mDuration);
    }

    class SurfaceHolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Stores the holder so that mediaPlay can attach the media player to the playback
            // surface.
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /**
     * Deletes the file on a background thread, then posts message 0 to mHandler. mHandler calls
     * record() on the thread that created the activity, so recording starts only after the old
     * file is gone.
     */
    private void removePath(final String path) {
        new Thread() {
            @Override
            public void run() {
                SDManager.checkAndRemove(path);
                super.run();
                mHandler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * Picks a camera video size with width close to limit_w. The first supported size is taken
     * as-is; after that, a size replaces it only if its width is at most 720 and nearer to 720.
     * For example, sizes 1920, 1280, 720, 640 give 1920, then 720, since its distance 0 beats 1200
     * and 640's distance of 80 does not beat 0. If no width is at or below 720, the first size
     * remains.
     */
    private void setVideoSize() {
        List<Size> sizes = CameraHelper.getCameraSupportedVideoSizes(
                recordingManager.getCameraManager().getCamera());

        for (Size size : sizes) {
            if (videoSize == null) {
                videoSize = size;
            } else {
                if (size.width <= limit_w) {
                    int odelW = Math.abs(limit_w - videoSize.width);
                    int ndelW = Math.abs(limit_w - size.width);
                    if (ndelW < odelW) {
                        videoSize = size;
                    }
                }
            }
        }
    }

    /**
     * Created along with the activity, so its messages are handled on the main thread. Every
     * message, whatever its content, triggers record().
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            record();
            return false;
        }
    });

    @OnClick({R.id.btn_back, R.id.btn_right, R.id.btn_right_second})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // A recording longer than zero asks the user to confirm before leaving; an empty
                // one closes right away.
                int mediaDuration = controlView.getMediaDuration();
                if (mediaDuration > 0) {
                    showQuitConfirmDialog();
                } else {
                    onFinish();
                }
                break;
            case R.id.btn_right:
                if (recordingManager != null) {
                    // After switching cameras, the preview size is applied again. Hiding and then
                    // showing recordView makes its surface be recreated before the preview
                    // restarts on the new camera.
                    recordingManager.getCameraManager().switchCamera();
                    recordingManager.setPreviewSize(videoSize);
                    recordView.setVisibility(View.GONE);
                    recordView.setVisibility(View.VISIBLE);
                    recordingManager.getCameraManager().startCameraPreview();
                }
                break;
            case R.id.btn_right_second:
                if (recordingManager != null) {
                    // The camera is released before the portrait activity starts. That activity is
                    // launched with this activity's own intent, so the extras it came with are
                    // carried over.
                    recordingManager.getCameraManager().releaseCamera();
                    finish();
                    Intent intent = getIntent();
                    intent.setClass(this, MakeVideoVertiActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    class RecordControlListener implements ReplyRecordView.RecordListener {
        @Override
        public void startRecord() {
            // A record request before camera setup finishes is dropped. Otherwise it starts the
            // permission check, and that check leads to checkAndRecord.
            if (isInit) {
                checkPermission();
            }
        }

        @Override
        public void finishRecord() {
            recordView.setVisibility(View.VISIBLE);
            recordingManager.stopRecording();
        }

        @Override
        public void mediaPlay() {
            recordView.setVisibility(View.INVISIBLE);
            playView.setVisibility(View.VISIBLE);
            if (mediaPlayerHelper != null) {
                // Plays the file just recorded on the playback surface, using the holder captured
                // in surfaceCreated.
                mediaPlayerHelper.play(outputFilePath);
                mediaPlayerHelper.mediaPlayer.setDisplay(
                        surfaceHolder);
            }
        }

        @Override
        public void commit() {
            if (mediaPlayerHelper.isPlaying()) {
                mediaPlayerHelper.pause();
                controlView.finishRecord();
            }
            // The inherited file field takes the output path so that addFilter can pass it on.
            file = outputFilePath;
            addFilter();
        }

        @Override
        public void chooseVideo() {

        }

        @Override
        public void reset() {
            // Undoes what record() set: it shows the camera surface and makes the camera and
            // screen-switch buttons clickable again.
            recordView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.INVISIBLE);
            btnChangeCamera.setClickable(true);
            btnSwitchFullScreen.setClickable(true);
        }
    }

    @Override
    public void submit() {
        super.submit();
        Intent intent = getIntent();
        intent.setClass(this, WorksDetialEditActivity.class);
        intent.putExtra("file_path", file);
        intent.putExtra("type", "2");
        intent.putExtra("file_name", fileUrl);
        intent.putExtra("persistent_id", mPersistentId);
        intent.putExtra("media_duration",controlView.getMediaDuration());
        startActivity(intent);
        onFinish();
    }

    private void onFinish() {
        this.finish();
    }

    private void addFilter() {
        // Forwards this activity's intent, with the recorded duration and path added, to the
        // filter screen, then finishes this activity.
        Intent intent = getIntent();
        intent.setClass(this, FilterVideoActivity.class);
        intent.putExtra("video_time", controlView.getMediaDuration());
        intent.putExtra("file_path", file);
        startActivity(intent);
        finish();
    }

    private void record() {
        // Recording starts only when the usable space is greater than AppConstance.MAKEFILESIZE.
        // While recording, the camera and screen-switch buttons are disabled, and reset turns them
        // back on.
        Double sdSize = SDManager.getUsableSpaceSize();
        if (sdSize > AppConstance.MAKEFILESIZE) {
            controlView.leftButtonMode();
            btnChangeCamera.setClickable(false);
            btnSwitchFullScreen.setClickable(false);
            recordView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.INVISIBLE);
            recordingManager.startRecording(outputFilePath, videoSize);
            controlView.recordAfterCheck();
        } else {
            showShortToast(getString(R.string.space_insufficient));
        }
    }

    private void checkAndRecord() {
        // With no earlier recording, a fresh path is built under the SD folder and any old file
        // there is deleted first; record() then runs once the deletion finishes. With a restored
        // duration, recording starts at once, using the restored outputFilePath.
        if (mDuration <= 0) {
            SDManager.checkAndMakeFile();
            outputFilePath = SDManager.getFile() + "/tutor_video_horz.mp4";
            removePath(outputFilePath);
        } else {
            record();
        }

    }

    private void checkPermission() {
        // Below API level 18 only a message is shown and nothing is recorded.
        if (Build.VERSION.SDK_INT < 18) {
            showShortToast("暂不支持4.3以下系统");
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查录音和存储权限
            int audioRecord = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO);
            int writeSDCard = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (audioRecord == PackageManager.PERMISSION_GRANTED
                    && writeSDCard == PackageManager.PERMISSION_GRANTED) {
                // 已赋予权限
                checkAndRecord();
            } else {
                List<String> deniedPermission = new ArrayList<>();
                String denyPermission = "";
                // 是否应该显示权限请求
                boolean isSDCardShow = ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean isAudioShow = ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.RECORD_AUDIO);
                if (audioRecord
                        != PackageManager.PERMISSION_GRANTED) {
                    // 权限没有被授予
                    deniedPermission.add(Manifest.permission.RECORD_AUDIO);
                    if (!isAudioShow) {
                        denyPermission += "麦克风";
                    }
                }
                if (writeSDCard != PackageManager.PERMISSION_GRANTED) {
                    deniedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isSDCardShow) {
                        // A comma goes before the storage label only when the string already holds
                        // the microphone label.
                        denyPermission += (denyPermission.length() > 1 ? ",存储" : "存储");
                    }
                }
                if (deniedPermission.size() > 0) {
                    // 请求权限
                    ActivityCompat.requestPermissions(this,
                            deniedPermission.toArray(new String[0]), 1);
                }

                // The settings dialog appears only when neither permission can show a rationale
                // and neither preference flag has been set. Both flags are set right after this
                // check on every pass through this branch.
                if (!isSDCardShow && !isAudioShow
                        && !TalbeBexSharedPrefrence.getPermissionSDCard(this) && !TalbeBexSharedPrefrence.getPermissionAudio(this)) {
                    showToPermissionDialog(denyPermission);
                }
                TalbeBexSharedPrefrence.setPermissionSDCard(this);
                TalbeBexSharedPrefrence.setPermissionAudio(this);

            }
        } else {
            // 权限已赋予
            checkAndRecord();
        }
    }

    private void showToPermissionDialog(String title) {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(String.format("无法使用%s", title))
                .setContentText(String.format("请到设置中打开碎乐使用%s权限", title))
                .setConfirmText("设置");
        dialog.show(getFragmentManager(), "permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                // Confirming the dialog opens this app's system settings page, where the
                // permissions can be turned on by hand.
                IntentUtils.toDetailSetting(MakeVideoHorzActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // An empty grantResults array leaves allGanted false, so checkAndRecord does not run.
        if (requestCode == 1) {
            boolean allGanted = grantResults.length > 0;
            // A single denied permission makes allGanted false, and then nothing further happens
            // for this request.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGanted = false;
                }
            }

            if (allGanted) {
                checkAndRecord();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: the user is asked to confirm only when something has been
        // recorded.
        int mediaDuration = controlView.getMediaDuration();
        if (mediaDuration > 0) {
            showQuitConfirmDialog();
        } else {
            onFinish();
        }
    }

}
