/*
 * Drives a video capture screen with a GLSurfaceView preview drawn by RecordGLRender and two
 * parallel control sets, one for portrait and one for landscape. A one-second tick counts
 * recording time up to 420 seconds. afterBind sizes the views and shows the portrait controls. A
 * start tap then runs checkAndRecord, checkPermission and checkAndStartRecord, which checks free
 * space, before startRecord starts the renderer and the tick. mRecordState is shared by
 * startRecord, setRecordState and the tick, and mIsStartRecord tells the permission callback
 * whether to go on to recording.
 */
package com.talbebex.production.record;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.production.LeadVideoActivity;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.profile.view.RecordButtonView;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.views.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordActivity extends BaseActivity {

    @Bind(R.id.record_view)
    GLSurfaceView mGLSurfaceView;
    @Bind(R.id.record_ver_view)
    RecordButtonView mVerRecordView;
    @Bind(R.id.ver_left_view)
    TextView mVerLeftView;
    @Bind(R.id.ver_right_view)
    TextView mVerRightView;
    @Bind(R.id.ver_start_record)
    ImageView mVerStartRecord;
    @Bind(R.id.choose_video_view)
    ImageView mChooseVideoView;
    @Bind(R.id.ctr_ver_view)
    RelativeLayout mVerCtrView;

    @Bind(R.id.btn_back)
    TextView btnBack;

    @Bind(R.id.btn_right)
    ImageView mCameraSwitch;
    @Bind(R.id.btn_right_second)
    ImageView mScreenSwitch;

    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_sub)
    TextView titleSub;

    @Bind(R.id.header)
    NavigationView mHeader;

    @Bind(R.id.record_tip)
    TextView mRecordTip;

    @Bind(R.id.time)
    TextView mRecordTime;

    @Bind(R.id.record_hor_view)
    RecordButtonView mHorRecordView;
    @Bind(R.id.hor_left_view)
    TextView mHorLeftView;
    @Bind(R.id.hor_right_view)
    TextView mHorRightView;
    @Bind(R.id.hor_start_record)
    ImageView mHorStartRecord;
    @Bind(R.id.ctr_hor_view)
    RelativeLayout mHorCtrView;
    @Bind(R.id.record_time_parent)
    RelativeLayout mRecordTimeParent;

    private RecordGLRender mRender;

    /**
     * Holds 0 or 1, flipped by switchCamera and passed to the renderer; RecordGLRender decides
     * which camera each value selects.
     */
    private int mCameraType = 0;

    /**
     * Stays -1 until the first startRecord, then takes 1, 2 or 3 as set by startRecord and
     * setRecordState.
     */
    private int mRecordState = -1;

    /**
     * Counts the seconds added by the handler tick; only resetRecord sets it back to zero.
     */
    private int mCurRecordTime = 0;

    private int mTopBarHeight;

    private ResetDialog mResetDialog;

    /**
     * Names the record button, vertical or horizontal, that receives progress updates. startRecord
     * chooses it by the orientation at that moment, and it is null before the first recording.
     */
    private RecordButtonView mCurRecordButtonView;

    private int mHeadMaginTop;

    /**
     * Set by checkAndRecord and cleared by checkAndStartRecord, so onRequestPermissionsResult can
     * tell a start tap from any other permission request.
     */
    private boolean mIsStartRecord;

    @Override
    public int getContentId() {
        return R.layout.activity_video_record;
    }

    @Override
    public void afterBind() {
        mTopBarHeight = getResources().getDimensionPixelOffset(R.dimen.navigation_header_height);
        mRender = new RecordGLRender(mGLSurfaceView);
        mGLSurfaceView.setRenderer(mRender);

        mCameraSwitch.setVisibility(View.VISIBLE);
        mCameraSwitch.setImageResource(R.drawable.selector_button_record_change_camera);
        mScreenSwitch.setVisibility(View.VISIBLE);
        mScreenSwitch.setImageResource(R.drawable.selector_button_record_switch_full_screen);

        // Read before switch2Vert, because setGLSurfaceViewVerParamas adds this margin to the
        // preview's top offset.
        mHeadMaginTop = getHeadMarginTop();

        // Gives the time overlay the same top margin as the header so the two line up. The cast
        // assumes the overlay's parent uses margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecordTimeParent.getLayoutParams();
        layoutParams.topMargin = mHeadMaginTop;
        mRecordTimeParent.setLayoutParams(layoutParams);

        resetRecordTimeView();
        // Starts in the portrait layout; the orientation itself is not requested here.
        switch2Vert();
        showLayer();
    }

    /**
     * Returns 0 when the header's layout params carry no margins (the cast throws and is caught)
     * or when anything else fails, so callers always get a plain pixel offset.
     */
    private int getHeadMarginTop(){
        int marginTop = 0;
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mHeader.getLayoutParams();
            marginTop = layoutParams.topMargin;
        }catch (Exception e){
            e.printStackTrace();
        }
        return marginTop;
    }

    private void resetRecordTimeView(){
        // The tip takes 7 as its format argument; the tick handler stops at 420 seconds, which is
        // 7 minutes.
        mRecordTip.setText(getResources().getString(R.string.record_max_tip, 7));
        // Matches what getFormatTime(0) would produce.
        mRecordTime.setText("00:00");
    }

    private void switch2Vert(){
        setVerViewStartState();
        setGLSurfaceViewVerParamas();
    }

    /**
     * Restores the portrait controls to their pre-recording look: the start image shows and the
     * left and right actions are hidden. The record button is INVISIBLE, so it still takes layout
     * space, while the landscape controls are GONE.
     */
    private void setVerViewStartState() {
        mVerCtrView.setVisibility(View.VISIBLE);
        mHorCtrView.setVisibility(View.GONE);

        mVerLeftView.setVisibility(View.GONE);
        mVerRightView.setVisibility(View.GONE);
        mVerRecordView.setVisibility(View.INVISIBLE);
        mVerStartRecord.setVisibility(View.VISIBLE);

        mChooseVideoView.setVisibility(View.VISIBLE);

        setSwitchViewEnabled(true);
    }

    private void setSwitchViewEnabled(boolean enabled){
        mCameraSwitch.setEnabled(enabled);
        mScreenSwitch.setEnabled(enabled);
    }

    private void switch2Hori(){
        setHorViewStartState();
        setGLSurfaceViewHorParamas();
    }

    /**
     * Unlike the portrait version, this keeps the left and right views visible and leaves
     * mChooseVideoView untouched.
     */
    private void setHorViewStartState() {
        mVerCtrView.setVisibility(View.GONE);
        mHorCtrView.setVisibility(View.VISIBLE);

        mHorLeftView.setVisibility(View.VISIBLE);
        mHorRightView.setVisibility(View.VISIBLE);
        mHorStartRecord.setVisibility(View.VISIBLE);
        mHorRecordView.setVisibility(View.INVISIBLE);

        setSwitchViewEnabled(true);
    }

    /**
     * Sets the preview height equal to AppConstance.SCREEN_WIDTH and places the preview below the
     * top bar plus the header margin. For example, a 150-pixel bar and a 60-pixel margin give a
     * 210-pixel top offset. The cast requires the preview's parent to be a LinearLayout.
     */
    private void setGLSurfaceViewVerParamas(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGLSurfaceView.getLayoutParams();
        layoutParams.height = AppConstance.SCREEN_WIDTH;
        layoutParams.topMargin = mTopBarHeight + mHeadMaginTop;
        mGLSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * The landscape preview fills the parent's height with no top offset.
     */
    private void setGLSurfaceViewHorParamas(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGLSurfaceView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        mGLSurfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The null check covers a configuration change that arrives before afterBind has created
        // the renderer.
        if (mRender != null) {
            mRender.requestOrientationPortrait(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRender != null) {
            mRender.onDestory();
        }
        // Drops any pending tick so the handler never updates views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.btn_right)
    void switchCamera() {
        // Without a renderer, the camera type is left unchanged, so the field always matches what
        // the renderer was last told.
        if (mRender != null) {
            if (mCameraType == 0) {
                mCameraType = 1;
            } else {
                mCameraType = 0;
            }
            mRender.switchCamera(mCameraType);
        }
    }

    @OnClick(R.id.btn_right_second)
    void switchScreen() {
        // Switches the controls and preview layout first, based on the orientation requested so
        // far, then requests the new orientation. For example, from portrait it shows the
        // horizontal controls and then asks for landscape.
        if (isPortrait()) {
            switch2Hori();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            switch2Vert();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick({R.id.hor_start_record, R.id.ver_start_record})
    void checkAndRecord() {
        // Remembered so that the permission callback goes on to the free-space check after a
        // grant.
        mIsStartRecord = true;
        checkPermission();
    }

    /**
     * Updates both control sets, so whichever layout is showing already reflects the recording
     * state. The left and right actions appear but stay disabled until the first stop tap enables
     * them. The camera and screen switches stay disabled until resetRecord restores the start
     * state.
     */
    private void startRecord(){
        // 1: recording, 2: paused, 3: resumed
        mRecordState = 1;

        mHorStartRecord.setVisibility(View.GONE);
        mHorRecordView.setVisibility(View.VISIBLE);
        mHorRecordView.setState(mRecordState);

        mHorLeftView.setEnabled(false);
        mHorRightView.setEnabled(false);

        mVerStartRecord.setVisibility(View.GONE);
        mVerRecordView.setVisibility(View.VISIBLE);
        mVerRecordView.setState(mRecordState);

        mVerLeftView.setVisibility(View.VISIBLE);
        mVerRightView.setVisibility(View.VISIBLE);
        mChooseVideoView.setVisibility(View.GONE);
        mVerLeftView.setEnabled(false);
        mVerRightView.setEnabled(false);

        if(isPortrait()){
            mCurRecordButtonView = mVerRecordView;
        } else {
            mCurRecordButtonView = mHorRecordView;
        }

        setSwitchViewEnabled(false);

        mRecordTip.setText(R.string.record_recording_tip);

        if (mRender != null) {
            mRender.startRecord();
        }

        // Removing pending ticks first keeps a single tick chain running, so a repeated start
        // cannot make the count advance twice per second.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void checkAndStartRecord(){
        mIsStartRecord = false;
        // Only strictly more usable space than AppConstance.MAKEFILESIZE starts recording.
        // Otherwise a toast is shown and no state changes.
        Double availableBlocks = SDManager.getUsableSpaceSize();
        if (availableBlocks > AppConstance.MAKEFILESIZE) {
            startRecord();
        } else {
            showShortToast(getString(R.string.space_insufficient));
        }
    }

    @OnClick({R.id.record_ver_view, R.id.record_hor_view})
    void stopRecord() {
        mRecordTip.setText(R.string.record_play_audio_tip);
        final RecordButtonView recordView;
        final TextView leftView;
        final TextView rightView;
        // The controls acted on follow the requested orientation, not which button was tapped.
        if (isPortrait()) {
            recordView = mVerRecordView;
            leftView = mVerLeftView;
            rightView = mVerRightView;
        } else {
            recordView = mHorRecordView;
            leftView = mHorLeftView;
            rightView = mHorRightView;
        }
        setRecordState(recordView, leftView, rightView);
    }

    private void setRecordState(RecordButtonView recordView, TextView leftView, TextView rightView) {
        // State 1 goes to 2: this stops the tick and the renderer's recording and enables the left
        // and right views. States 2 and 3 swap with each other without touching the renderer or
        // the tick. Any other value, such as -1, is kept. The button is given the resulting state
        // in every case; for example, a tap at 3 sets 2 and shows state 2.
        switch (mRecordState) {
            case 1:
                mRecordState = 2;
                mHandler.removeMessages(0);
                if (mRender != null) {
                    mRender.endRecord();
                }
                leftView.setEnabled(true);
                rightView.setEnabled(true);
                break;
            case 2:
                mRecordState = 3;
                break;
            case 3:
                mRecordState = 2;
                break;
        }
        recordView.setState(mRecordState);
    }

    @OnClick({R.id.ver_left_view, R.id.hor_left_view})
    void showDialog2RecordAgian() {
        // The dialog is created once and reused. Its texts are reset and its listener is replaced
        // on every call, after show.
        if (mResetDialog == null) {
            mResetDialog = new ResetDialog();
        }
        mResetDialog.setTitleText(getResources().getString(R.string.reset_tip))
                .setContentText(getResources().getString(R.string.reset_tip1));
        mResetDialog.show(getFragmentManager(), "resetdialog");
        mResetDialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                resetRecord();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Stops the tick and zeroes the counter before resetting the text. It then restores the start
     * controls for the current orientation, which re-enables the camera and screen switches.
     */
    private void resetRecord(){
        mHandler.removeMessages(0);
        mCurRecordTime = 0;
        resetRecordTimeView();
        if(isPortrait()){
            setVerViewStartState();
        } else {
            setHorViewStartState();
        }
    }

    @OnClick({R.id.hor_right_view, R.id.ver_right_view})
    void ready2Upload() {
    }

    private View mLayerView;

    /**
     * The stored flag is set before the guide is inflated, so the guide appears only on a visit
     * that reads the flag as false. A tap on the overlay or on its button removes it.
     */
    private void showLayer() {
        if (!TalbeBexSharedPrefrence.getRecordLayerShowed(this)) {
            TalbeBexSharedPrefrence.setRecordLayerShowed(this, true);
            mLayerView = LayoutInflater.from(this).inflate(R.layout.layer_record_guide, null);
            addLayer(this, mLayerView);
            mLayerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeLayer(VideoRecordActivity.this, mLayerView);
                }
            });
            mLayerView.findViewById(R.id.ibtn_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeLayer(VideoRecordActivity.this, mLayerView);
                }
            });
        }
    }

    /**
     * Message 0 is the only one handled. Each tick adds a second, updates the time text and the
     * active button's progress out of 420, and schedules the next tick. For example, the tick that
     * raises the count from 419 to 420 shows 07:00 and calls stopRecord, which moves state 1 to 2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mCurRecordTime++;
                    mRecordTime.setText(getFormatTime(mCurRecordTime));

                    if(mCurRecordButtonView!=null){
                        mCurRecordButtonView.setProgress(mCurRecordTime, 420);
                    }

                    // record for at most 420 seconds, ticking once a second
                    if (mCurRecordTime < 420) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        stopRecord();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Before API 23 the check is skipped and the free-space check runs directly. From API 23 on,
     * any missing audio or storage permission is requested with code 1, and
     * onRequestPermissionsResult continues only when all of them are granted.
     */
    private void checkPermission(){
        if(Build.VERSION.SDK_INT>=23){
            int checkAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int checkStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(checkAudioPermission != PackageManager.PERMISSION_GRANTED
                    || checkStoragePermission != PackageManager.PERMISSION_GRANTED){
                List<String> permissions = new ArrayList<>();
                boolean shouldShowSD = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean shouldShowAudio = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                // Collects labels for the missing permissions that show no rationale. For example,
                // with both missing and neither showing one, it becomes the audio label, a comma
                // and the storage label; with audio granted, it is the storage label alone. The
                // length check adds the comma only when text is already present.
                String toast = "";
                if(!(checkAudioPermission == PackageManager.PERMISSION_GRANTED)){
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    if(!shouldShowAudio){
                        toast = "麦克风";
                    }
                }

                if(!(checkStoragePermission == PackageManager.PERMISSION_GRANTED)){
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(!shouldShowSD){
                        toast = toast  + (toast.length()>1 ? ",存储":"存储");
                    }
                }

                if(permissions.size()>0)
                    ActivityCompat.requestPermissions(this,
                            permissions.toArray(new String[0]),1);

                // permissions denied for good: point the user to the settings screen
                if(!shouldShowAudio && !shouldShowSD){
                    // The settings dialog needs both stored flags unset. Both flags are then set
                    // on every pass through this branch, so later passes never show the dialog.
                    if(!TalbeBexSharedPrefrence.getPermissionSDCard(this)
                            && !TalbeBexSharedPrefrence.getPermissionAudio(this)){
                        showToPermissionDialog(toast);
                    }
                }
                TalbeBexSharedPrefrence.setPermissionSDCard(this);
                TalbeBexSharedPrefrence.setPermissionAudio(this);
            } else {
                checkAndStartRecord();
            }
        } else {
            checkAndStartRecord();
        }
    }


    /**
     * Builds a confirm dialog whose title and body both embed the label list; confirming calls
     * IntentUtils.toDetailSetting with the base context.
     */
    private void showToPermissionDialog(String toast){

        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(String.format("无法使用%s", toast))
                .setContentText(String.format("请到设置中打开碎乐使用%s权限", toast))
                .setConfirmText("设置");
        dialog.show(getFragmentManager(),"permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(getBaseContext());
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Request code 1 matches checkPermission. Any denied entry blocks the follow-up, and an empty
     * result array counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 1){
            boolean flag = grantResults.length > 0;
            for(int i : grantResults){
                if(i != PackageManager.PERMISSION_GRANTED){
                    flag = false;
                }
            }
            if(flag){
                // mIsStartRecord is true only after a start tap; any other grant opens
                // LeadVideoActivity instead.
                if(mIsStartRecord){
                    checkAndStartRecord();
                } else {
                    startActivity(new Intent(this, LeadVideoActivity.class));
                }
            }
        }
    }

    /**
     * Zero-pads minutes and seconds below 10; for example, 125 gives 2 and 5, printed as 02:05.
     * Minutes are not capped, so 6000 seconds prints as 100:00.
     */
    private String getFormatTime(int second) {
        int minute = second / 60;
        second = second % 60;
        return String.format("%s:%s", minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second);
    }
    /**
     * Reads the orientation this activity last requested, not the current configuration, so it
     * follows switchScreen rather than the device's physical rotation.
     */
    private boolean isPortrait(){
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
