/*
 * Runs a portrait camera screen that records a 720x1280 clip with sound into one fixed file and
 * lets the user switch camera and flash. It then passes either that clip or a video picked
 * elsewhere on to FilterVideoActivity. Most steps arrive as EventBus maps whose "action" key picks
 * the branch: recorder_ing goes through checkPermission and checkAndRecord to startRecording,
 * recorder_stop stops the recording, and go_to_next or selected_video_action pass a file on.
 * Recording state lives in mMuxer and isRecording. curWay and isStartRecord record what a
 * permission request was for, so onRequestPermissionsResult can carry on with it.
 */
package com.talbebex.production;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.talbebex.views.RecorderControllerView;
import com.serenegiant.encoder.MediaAudioEncoder;
import com.serenegiant.encoder.MediaEncoder;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.encoder.MediaVideoEncoder;
import com.serenegiant.glutils.BaseFilter;
import com.serenegiant.glutils.BeautyFilter;
import com.serenegiant.view.CameraGLView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * Fields and helpers used here without a declaration, such as type, file, mediaPlayerHelper,
 * setProgress, uploadFile, addLayer and showQuitConfirmDialog, are inherited from
 * BaseMakeActivity.
 */
public class MakeVideoVertiActivity extends BaseMakeActivity {

    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.title_sub) TextView mTitleSub;
    @Bind(R.id.btn_right) ImageView btnChangeCamera;
    @Bind(R.id.btn_right_second) ImageView switchFlash;
    @Bind(R.id.btn_back) TextView btnBack;

    /**
     * The camera preview. Its onResume and onPause follow the activity's, and during recording it
     * receives the video encoder through setVideoEncoder.
     */
    @Bind(R.id.record_view) CameraGLView recordView;
    /**
     * Holds the record button state and the elapsed time. getRecordTime decides whether leaving
     * needs confirmation and supplies the duration passed on after recording.
     */
    @Bind(R.id.con_record_replay) RecorderControllerView recorderControl;

    private View layerView;

    @Override
    public int getContentId() {
        return R.layout.activity_makevideo_vert;
    }

    /**
     * Duration forwarded as "video_time" or "media_duration". It is filled from a picked video's
     * event or from recorderControl's time.
     */
    private int mDuration;

    private Thread mThread;
    /**
     * These tags tell checkPermission what to continue with. curWay keeps the tag across the
     * asynchronous permission request and starts at recording.
     */
    private final int CHECK_FOR_RECORD = 17;
    private final int CHECK_FOR_HORZ = 34;
    private int curWay = CHECK_FOR_RECORD;
    /**
     * Encoder frame size, portrait 720 wide by 1280 high. It is fixed no matter what preview size
     * startRecording logs.
     */
    private final int RECORDER_REQUEST_WIDTH = 720;
    private final int RECORDER_REQUEST_HEIGHT = 1280;

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public void afterBind() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().register(this);
        type = "video/mpeg";

        initActionBar();

        // The preference is written before the guide overlay is inflated, so the overlay appears
        // only while that flag is unset.
        if (!TalbeBexSharedPrefrence.getRecordLayerShowed(this)) {
            TalbeBexSharedPrefrence.setRecordLayerShowed(this, true);
            layerView = LayoutInflater.from(MakeVideoVertiActivity.this).inflate(R.layout.layer_record_guide, null);
            showLayer();
        }

        FileUtils.createApplicationFolder();
        SDManager.checkAndMakeFile();

        // Every recording writes to this one file. removePath then deletes whatever is already
        // there, on a background thread.
        outputFilePath = SDManager.getFile() + "/tutor_video.mp4";

        removePath(outputFilePath);

        initFilter();

        // recorderControl writes the elapsed recording time into the title view.
        recorderControl.setShowTimeView(mTitle);
    }

    private void initActionBar() {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mTitleSub.setVisibility(View.GONE);
        mTitleSub.setTextColor(getResources().getColor(R.color.white));
        btnChangeCamera.setVisibility(View.VISIBLE);
        btnChangeCamera.setBackgroundResource(R.mipmap.btn_change_camera);
        switchFlash.setVisibility(View.VISIBLE);
        switchFlash.setImageResource(R.mipmap.btn_recorder_flash);
        btnBack.setBackgroundResource(R.mipmap.btn_recorder_back);
        resizeActionBarIcon();
    }

    private void resizeActionBarIcon() {
        btnChangeCamera.getLayoutParams().width = DisplayUtil.dipToPixels(this, 36);
        btnChangeCamera.getLayoutParams().height = DisplayUtil.dipToPixels(this, 36);

        switchFlash.getLayoutParams().width = DisplayUtil.dipToPixels(this, 36);
        switchFlash.getLayoutParams().height = DisplayUtil.dipToPixels(this, 36);

        btnBack.getLayoutParams().width = DisplayUtil.dipToPixels(this, 36);
        btnBack.getLayoutParams().height = DisplayUtil.dipToPixels(this, 36);
    }

    private void initFilter(){
        filters.add(new BaseFilter());
        filters.add(new BeautyFilter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera view is resumed with the activity and paused in onPause, so the camera is
        // only held while the screen is in the foreground. The flash flag resets to off on both.
        recordView.onResume();
        isOpenFlash = false;
    }

    @Override
    public void onPause() {
         // Besides stopping the muxer, recorderControl is moved from stopped back to its ready
         // state and the header buttons are shown again. The user then comes back to a screen
         // ready to record.
         if (isRecording){//如果在录制的时候onPause,使之停止录制
            stopRecording();
            isRecording = false;
            recorderControl.onStopRecording();
            recorderControl.onStartRecord();
            resetRecorder();
        }
        recordView.onPause();
        isOpenFlash = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps event handlers from touching the camera view, which is
        // released below.
        EventBus.getDefault().unregister(this);
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }

        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.stop();
        }
        // stopRecording does nothing when mMuxer is already null, so calling it after onPause has
        // stopped a recording is harmless.
        stopRecording();
        recordView.onPause();
        recordView.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Deletes the file on a new thread so the storage access stays off the main thread. Nothing
     * waits for it to finish.
     */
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
     * Reuses the launching Intent so its extras carry over, points it at FilterVideoActivity with
     * the duration and file path, then finishes this screen.
     */
    private void addFilter() {
        Intent mIntent = getIntent();
        mIntent.setClass(this, FilterVideoActivity.class);
        mIntent.putExtra("video_time", mDuration);
        mIntent.putExtra("file_path", this.file);
        startActivity(mIntent);
        finish();
    }

    private void showLayer() {
        addLayer(this, layerView);

        // A tap anywhere on the overlay removes it, and so does a tap on its confirm button.
        layerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLayer(MakeVideoVertiActivity.this, layerView);
            }
        });

        layerView.findViewById(R.id.ibtn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLayer(MakeVideoVertiActivity.this, layerView);
            }
        });
    }

    // 11: 压缩进度, 12: 压缩完成开始上传, 13: 合成失败
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                // Compression fills the first 40% of the progress bar. For example, arg1 = 50
                // gives 50 / 100 * 0.4 = 0.2.
                setProgress(getString(R.string.compressing), msg.arg1 * 1.0 / 100 * 0.4);
            } else if (msg.what == 12) {
                // The compressed cache file replaces file, and the upload progress starts where
                // compression ended, at 0.4.
                file = MediaController.getInstance().getCachePath();
                setProgress(getString(R.string.uploading_tips), 0.4);
                uploadFile(1, true);
            } else if (msg.what == 13) {
                closeProgress();
                showShortToast("合成失败，请重试");
            }
        }
    };


    private void checkAndRecord() {
        // isStartRecord is cleared so that a later permission result does not start recording a
        // second time.
        isStartRecord = false;
        Double usableSpaceSize = SDManager.getUsableSpaceSize();
        // Recording starts only when usable space exceeds AppConstance.MAKEFILESIZE. The camera
        // and flash buttons are hidden so they cannot be changed mid-recording.
        if (usableSpaceSize > AppConstance.MAKEFILESIZE) {
            btnChangeCamera.setVisibility(View.GONE);
            switchFlash.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            startRecording();
        } else {
            showShortToast(getString(R.string.space_insufficient));
        }
    }

    private void checkPermission(int way) {
        this.curWay = way;
        // From API 23 all three permissions must be granted before continuing. Otherwise only the
        // missing ones are requested, with code 1, and onRequestPermissionsResult continues. Below
        // 23 the permissions are granted at install, so the code proceeds directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int result_audio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int result_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int result_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (result_audio == PackageManager.PERMISSION_GRANTED && result_write == PackageManager.PERMISSION_GRANTED && result_camera == PackageManager.PERMISSION_GRANTED) {
                if (way == CHECK_FOR_RECORD){
                    checkAndRecord();
                }else {
                    toHorzPage();
                }
            } else {
                List<String> permission = new ArrayList<>();
                boolean dialog1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean dialog2 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                boolean dialog3 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                // msg collects the labels of missing permissions that need no rationale. For
                // example, a missing microphone and storage permission, both without rationale,
                // give two labels joined by a comma. A permission that needs a rationale adds no
                // label.
                String msg = "";
                if (result_audio != PackageManager.PERMISSION_GRANTED) {
                    permission.add(Manifest.permission.RECORD_AUDIO);
                    msg = !dialog2 ? "麦克风" : msg;
                }
                if (result_write != PackageManager.PERMISSION_GRANTED) {
                    permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    msg = !dialog1 ? msg + (msg.length() > 1 ? ",存储" : "存储") : msg;
                }
                if (result_camera != PackageManager.PERMISSION_GRANTED) {
                    permission.add(Manifest.permission.CAMERA);
                    msg = !dialog3 ? msg + (msg.length() > 1 ? ",照相机" : "照相机") : msg;
                }
                if (permission.size() > 0) {
                    ActivityCompat.requestPermissions(this, permission.toArray(new String[0]), 1);
                }
                // The settings dialog appears only when no permission needs a rationale and none
                // of the three asked-before flags is set. All three flags are set just below, so
                // later passes skip the dialog while the flags stay set.
                if (!dialog1 && !dialog2 && !dialog3) {
                    if(!TalbeBexSharedPrefrence.getPermissionSDCard(this)
                            && !TalbeBexSharedPrefrence.getPermissionCamera(this)
                            && !TalbeBexSharedPrefrence.getPermissionAudio(this)){
                   showToPermissionDialog(msg);
                }
                }
                TalbeBexSharedPrefrence.setPermissionSDCard(this);
                TalbeBexSharedPrefrence.setPermissionAudio(this);
                TalbeBexSharedPrefrence.setPermissionCamera(this);
            }
        }else {
            if (way == CHECK_FOR_RECORD){
                checkAndRecord();
            }else {
                toHorzPage();
            }
        }
    }

    /**
     * 无法使用时候跳转title
     */
    private void showToPermissionDialog(String msg){
        // Both title and body insert msg. Confirm opens the app's detail settings page through
        // IntentUtils, and cancel does nothing.
        ResetDialog resetDialog = new ResetDialog();
        resetDialog.setTitleText(String.format("无法使用%s", msg))
        .setContentText(String.format("请到设置中打开碎乐使用%s权限", msg)).setConfirmText("设置");
        resetDialog.show(getFragmentManager(),"permission");
        resetDialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(MakeVideoVertiActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array counts as refusal, and a single denied entry blocks the
            // whole request.
            boolean permit = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permit = false;
                }
            }
            if (permit) {
                if (curWay == CHECK_FOR_RECORD) {
                    // openVideoFromSDCard also requests with code 1, but it clears isStartRecord
                    // and leaves curWay as it was. That cleared flag is what sends a granted
                    // result to LeadVideoActivity instead of recording.
                    if (isStartRecord) {
                        checkAndRecord();
                    } else {
                        startActivity(new Intent(this, LeadVideoActivity.class));
                    }
                }else{
                    toHorzPage();
                }
            }
        }
    }

    @Override
    public void submit() {
        // After the base submit, sends this.file to FilterVideoActivity with type "2" and its
        // duration, then finishes.
        super.submit();

        Intent mIntent = getIntent();
        mIntent.setClass(this, FilterVideoActivity.class);
        mIntent.putExtra("file_path", this.file);
        mIntent.putExtra("type", "2");
        mIntent.putExtra("media_duration", mDuration);
        startActivity(mIntent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {

        String action = map.get("action");
        if ("selected_video_action".equals(action)) {
            String path = map.get("path");
            String duration = map.get("duration");
            // An empty duration keeps the previous mDuration. file is overwritten even when path
            // is empty, but only a non-empty path is passed on.
            if (!TextUtils.isEmpty(duration)) {
                mDuration = MessageFormatUtils.getInteger(duration);
            }

            this.file = path;
            if (!TextUtils.isEmpty(path)) {
                Debug.log("info", AppConstance.DEVICE_BRAND + " ---- " + AppConstance.DEVICE_MODEL + " ---- " + AppConstance.DEVICE_SCALE);
                addFilter();
            }
        }

        if ("open_video".equals(action)) {
            openVideoFromSDCard();
        } else if ("recorder_ing".equals(action)) {
            // Only API levels above 18 can record; older devices just get a toast.
            if (Build.VERSION.SDK_INT > 18) {
                isStartRecord = true;
                checkPermission(CHECK_FOR_RECORD);
            } else {
                showShortToast(R.string.tip_record_video_with_JELLY_BEAN_MR2);
            }
        } else if ("recorder_stop".equals(action)) {
            stopRecording();
            resetRecorder();
        }

        if(action.equals("restart_recorder")){
            resetRecorder();
        }else if (action.equals("go_to_next")){
            goToNext();
        }

        if(action.equals("exit")){
            finish();
        }
    }

    private void goToNext() {
        // Passes on the clip just recorded, using the fixed output path and the time
        // recorderControl reports.
        this.file = outputFilePath;
        mDuration = recorderControl.getRecordTime();
        addFilter();
    }

    private void resetRecorder() {
        // Shows again the camera and flash buttons that checkAndRecord hid.
        btnChangeCamera.setVisibility(View.VISIBLE);
        switchFlash.setVisibility(View.VISIBLE);
    }

    private void openVideoFromSDCard() {
        // Importing needs API 16 or later. From API 23 only storage permission is checked, and
        // when it is granted LeadVideoActivity opens straight away.
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 23){
                int result_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result_write == PackageManager.PERMISSION_GRANTED){
                    startActivity(new Intent(this, LeadVideoActivity.class));
                }else{
                    //检查SD卡权限
                    isStartRecord = false;
                    List<String> permission = new ArrayList<>();
                    boolean dialog1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    String msg = "";
                    if (result_write != PackageManager.PERMISSION_GRANTED) {
                        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        msg = !dialog1 ? msg + (msg.length() > 1 ? ",存储" : "存储") : msg;
                    }

                    if (permission.size() > 0) {
                        ActivityCompat.requestPermissions(this, permission.toArray(new String[0]), 1);
                    }

                    // Follows the same once-only settings dialog rule as checkPermission, keyed on
                    // the storage flag alone.
                    if (!dialog1) {
                        if(!TalbeBexSharedPrefrence.getPermissionSDCard(this)){
                            showToPermissionDialog(msg);
                        }
                    }
                    TalbeBexSharedPrefrence.setPermissionSDCard(this);
                }
            }else{
                startActivity(new Intent(this, LeadVideoActivity.class));
            }

        } else {
            showShortToast(R.string.tip_record_video_with_16);
        }
    }


    @Override
    public void onBackPressed() {
        confirmQuick();
    }

    private void confirmQuick() {
        // Asks for confirmation only when something has been recorded; a record time of 0 exits at
        // once.
        int mediaDuration = recorderControl.getRecordTime();
        if (mediaDuration > 0) {
            showQuitConfirmDialog();
        } else {
            finish();
        }
    }

    private List<BaseFilter> filters = new ArrayList<>();
    private boolean isOpenBeauty = false;
    private boolean isOpenFlash = false;

    private void changeBeauty(){
        isOpenBeauty = !isOpenBeauty;
    }

    /**
     * One handler for the three header buttons, which the view binder wires up with debouncing.
     */
    @OnClick({R.id.btn_back,R.id.btn_right,R.id.btn_right_second})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                confirmQuick();
                break;
            case R.id.btn_right:
                recordView.changeCamera();
                // After the switch, the flash icon shows disabled on the front camera and normal
                // on the back. isOpenFlash is not changed here.
                if(recordView.isFrontFace()){
                    switchFlash.setImageResource(R.mipmap.btn_flash_disable);
                }else{
                    switchFlash.setImageResource(R.mipmap.btn_recorder_flash);
                }
                break;
            case R.id.btn_right_second:
                // The flag is flipped first. If setFlashMode reports failure it is forced back to
                // off, so the flag is only on when the camera accepted it.
                isOpenFlash = !isOpenFlash;
                boolean ret = recordView.setFlashMode(isOpenFlash);

                if(!ret){
                    isOpenFlash = false;
                }

                break;
        }

    }

    private void toHorzPage() {
        // Pauses the camera, then opens MakeVideoHorzActivity with the same Intent extras and
        // finishes this screen.
        recordView.onPause();
        Intent intent = getIntent();
        intent.setClass(this, MakeVideoHorzActivity.class);
        startActivity(intent);
        finish();
        changeBeauty();
    }


    /**
     * Non-null while a recording session is open; stopRecording sets it back to null.
     */
    private MediaMuxerWrapper mMuxer;
    private boolean isRecording;
    private boolean isStartRecord = false;
    private String outputFilePath = "";

    /**
     * Builds a new muxer on outputFilePath, creates the 720x1280 video encoder and the audio
     * encoder with that muxer, then prepares and starts it. isRecording becomes true only when all
     * of that succeeds. On IOException the record control and header buttons are reset so the user
     * can try again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startRecording() {
        Debug.log("info", "startRecording................");
        try {
            mMuxer = new MediaMuxerWrapper(outputFilePath);
            DebugLog.d("123", "recording width:" + recordView.getVideoWidth() + ",height:" + recordView.getVideoHeight());

            MediaVideoEncoder videoEncoder = new MediaVideoEncoder(mMuxer, mMediaEncoderListener, RECORDER_REQUEST_WIDTH, RECORDER_REQUEST_HEIGHT);
            MediaAudioEncoder audioEncoder = new MediaAudioEncoder(mMuxer, mMediaEncoderListener);

            mMuxer.prepare();
            mMuxer.startRecording();
            isRecording = true;
        } catch (final IOException e) {
            Debug.log("info", getLocalClassName() + "###startCapture exception ------> " +e.getMessage());
            recorderControl.onStopRecording();
            recorderControl.onStartRecord();
            resetRecorder();
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        Debug.log("info", getLocalClassName() + "##stopRecording:mMuxer=" + mMuxer);
        // The null check makes repeat calls from onPause, onDestroy and recorder_stop harmless.
        if (mMuxer != null) {
            mMuxer.stopRecording();
            mMuxer = null;
            isRecording = false;
        }
    }


    /**
     * Encoders report here. A prepared video encoder is handed to recordView so the view can pass
     * camera frames to it, and on stop it is detached again. Audio encoder callbacks are only
     * logged.
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {

        @Override
        public void onPrepared(final MediaEncoder encoder) {
            Debug.log("info", getLocalClassName() + "##onPrepared:encoder=" + encoder);
            if (encoder instanceof MediaVideoEncoder)
                recordView.setVideoEncoder((MediaVideoEncoder)encoder);
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            Debug.log("info", getLocalClassName() + "##onStopped:encoder=" + encoder);
            if (encoder instanceof MediaVideoEncoder)
                recordView.setVideoEncoder(null);
        }
    };

}
