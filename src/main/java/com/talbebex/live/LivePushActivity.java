/*
 * Runs the broadcaster's screen for a live stream. A camera preview is prepared as soon as the
 * surface exists, and the user can set a title and a cover photo. The start button creates the
 * live on the server, optionally opens Weibo sharing first, then counts down and pushes to the
 * returned URL. mHandler drives both that countdown (what 1) and the delayed resume of an earlier
 * stream (what 3). The recorder callbacks, lifecycle methods and dialogs share isLiving, pushUrl,
 * liveId and isRePush: once live, errors and onResume restart the push, and closing asks for
 * confirmation. A separate path takes a cover photo from the camera or the album behind runtime
 * permissions, crops it, uploads it and stores the resulting URL as the user's avatar.
 */
package com.talbebex.live;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.live.api.LiveApi;
import com.talbebex.live.dialog.BeautyChooseDialog;
import com.talbebex.live.fragment.LiveRoomInteractionFragment;
import com.talbebex.live.message.RCLiveControlMessage;
import com.talbebex.live.message.RCLiveMessage;
import com.talbebex.live.model.LiveCreateModel;
import com.talbebex.live.model.LiveEndModel;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.share.ShareApi;
import com.talbebex.share.ShareBean;
import com.talbebex.share.ShareContentItem;
import com.talbebex.share.ShareContentModel;
import com.talbebex.share.ShareDialog;
import com.talbebex.user.TakePhotoUtils;
import com.talbebex.user.UserApi;
import com.talbebex.user.model.UpdataModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.PhotographUtils;
import com.talbebex.utils.SDManager;
import com.talbebex.views.RoundImageView;
import com.talbebex.weibo.WBShareActivity;
import com.talbebex.widget.BitMusicToast;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.sina.weibo.sdk.WbSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * The activity registers itself as the surface callback, the layout listener, the editor-action
 * listener and the recorder's error, status and network listener, so all of those callbacks read
 * and write the fields below.
 */
public class LivePushActivity extends BaseActivity implements SurfaceHolder.Callback, ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener,OnLiveRecordErrorListener,OnRecordStatusListener, OnNetworkStatusListener {

    /**
     * Created on the first share toggle and reused afterwards; each start moves the end of the 5 s
     * window to 5 s after the latest press, and when the window ends the Weibo hint is hidden.
     */
    private TimeCount mTimeCount;
    @Bind(R.id.surfaceview)
    SurfaceView surfaceView;
    @Bind(R.id.live_cover)
    RoundImageView liveCover;
    @Bind(R.id.live_cover_tip)
    TextView liveCoverTip;
    @Bind(R.id.btn_cover_change)
    TextView btnCoverChange;
    @Bind(R.id.live_img_layout)
    LinearLayout liveImgLayout;
    @Bind(R.id.live_title)
    TextView liveTitle;
    @Bind(R.id.btn_beauty)
    ImageView btnBeauty;
    @Bind(R.id.btn_change_camera)
    ImageView btnChangeCamera;
    @Bind(R.id.btn_close)
    ImageView btnClose;
    @Bind(R.id.btn_live_start)
    TextView btnLiveStart;
    @Bind(R.id.repeat_count)
    TextView repeatCount;
    @Bind(R.id.start_tip_parent)
    View startTipParent;
    @Bind(R.id.input_root)
    View inputRoot;
    @Bind(R.id.btn_close_input)
    View btnInputClose;
    @Bind(R.id.input_view)
    EditText inputView;
    @Bind(R.id.input_layout)
    View inputLayout;
    @Bind(R.id.btn_share)
    ImageView mBtnShare;
    @Bind(R.id.tv_live_weibo)
    TextView mTvLiveWeibo;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; startPreview passes it to prepare, so
     * a preview can only start after surfaceCreated.
     */
    private Surface mPreviewSurface;
    private AlivcMediaRecorder mediaRecorder;
    /**
     * Reused by every startPreview call, and each key is overwritten each time, so a retry
     * replaces the resolution and camera facing from the earlier attempt.
     */
    Map<String, Object> mConfigure = new HashMap<>();
    /**
     * Facing sent with each prepare; switchCamera stores the value the recorder returns, so a
     * later prepare reopens the camera currently in use.
     */
    private int cameraFacing = 1;
    /**
     * Seconds shown before pushing begins; the handler lowers it from 3 to 1 and nothing restores
     * it.
     */
    private int countdown = 3;

    private String pushUrl;
    public  String liveTime;
    /**
     * Becomes true when the push starts. From then on, back, the close button and the
     * live_complete event go through the quit confirmation, and onResume restarts the push.
     */
    private boolean isLiving= false;

    /**
     * Request codes for onActivityResult: a camera capture and an album pick both lead to the crop
     * request, and the crop result is uploaded.
     */
    private final int TAKE_PHOTO_REQUESTCODE = 0;
    private final int ALBUM_REQUESTCODE = 1;
    private final int CROPPHOTO_REQUESTCODE = 2;

    private BeautyChooseDialog dialog;

    /**
     * openChooseDialog sets exactly one of these two flags, which carry the user's choice across
     * the asynchronous permission request; each is cleared when it is acted on or refused.
     */
    private boolean isTakaPhoto = false;
    private boolean isChooseAlbum = false;
    /**
     * Host prefix delivered by the upload's domain callback; the avatar URL is this value followed
     * by the stored key, so it has to arrive before complete runs.
     */
    private String fileDomain ="";
    /**
     * Server id of the live, taken from create-live or from the continue intent, and passed to the
     * close, end-state and share requests.
     */
    private String liveId;
    /**
     * Counts retries after onIllegalOutputResolution. Because it starts at 1 and a retry is
     * allowed while it is at most 3, exactly three retries can happen.
     */
    private int retryCount = 1;
    /**
     * Beauty level applied at every prepare and preset in the dialog; choosing level 0 in the
     * dialog removes the beauty flag but leaves this value unchanged.
     */
    private int bLevel = 3;
    /**
     * Bitrate bounds sent with every prepare; the preferred 800000 lies between the 600000 minimum
     * and the 1500000 maximum.
     */
    private int MAX_BIT = 1500000;
    private int BEST_BIT = 800000;
    private int MIN_BIT = 600000;
    /**
     * When this is on, a successful create-live opens the share screen first, and the countdown
     * waits for the share-finished event.
     */
    private boolean mIsShareWeibo = false;
    /**
     * Passed to the share-content request; the detailed share fields are read only when mode is 0,
     * so with 2 the share screen always gets the web share type.
     */
    private int mode = 2;
    private int type = 14;
    /**
     * Placeholder title; if the title is still exactly this text when the live starts, a title
     * built from the nickname is sent instead.
     */
    private String defTitle = "-给直播写一个标题吧！-";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            }
        }
    };
    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    /**
     * Runs once the views are bound. The recorder is created before the surface callback is added,
     * so surfaceCreated always has a recorder to prepare; the title input, keyboard tracking and
     * tap-to-focus are set up here as well.
     */
    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        initRecorder();
        surfaceView.getHolder().addCallback(this);
        inputView.setOnEditorActionListener(this);
        liveTitle.setText(defTitle);
        WorkAround(inputRoot);
        // The saved avatar fills the cover only while the flag is still false, and the flag is
        // then set to true, so later visits hide the cover area. Without an avatar URL, the view
        // is drawn from the user id and nickname.
        boolean isChanged = TalbeBexSharedPrefrence.getLiveAvatarChanged(this);
        if (!isChanged) {
            TalbeBexSharedPrefrence.setLiveAvatar(this, true);
            if (!TextUtils.isEmpty(TalbeBexSharedPrefrence.getAvatar(this))) {
                liveCover.setImageViewUrl(TalbeBexSharedPrefrence.getAvatar(this));
            } else {
                liveCover.setUserId(TalbeBexSharedPrefrence.getUserId(this));
                liveCover.setText(TalbeBexSharedPrefrence.getNickname(this));
            }
        } else {
            liveImgLayout.setVisibility(View.INVISIBLE);
        }

        mDetector = new GestureDetector(surfaceView.getContext(), mGestureDetector);
        surfaceView.setOnTouchListener(mOnTouchListener);
        liveTime = getIntent().getStringExtra("live_time");
        // Continuing a stream needs both the flag and a non-empty push URL; the start tip is then
        // hidden, and message 3 resumes the push after one second, skipping create-live and the
        // countdown.
        if(getIntent().getBooleanExtra("is_live_continue",false)&&!TextUtils.isEmpty(getIntent().getStringExtra("push_url"))){
            startTipParent.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(3,1000);
            liveId = getIntent().getStringExtra("live_id");
        }
        MediaControlBroadCast.stopMedia(this);
    }

    /**
     * Resumes an earlier stream at the intent's push URL. isRePush is set so that the next status
     * of 2 tells viewers the stream is back.
     */
    private void liveRepush() {
        pushUrl = getIntent().getStringExtra("push_url");
        addLiveFragment();
        mediaRecorder.startRecord(pushUrl);
        isRePush = true;
        isLiving = true;
    }

    private void initRecorder() {
        mediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();
        mediaRecorder.init(this);
        mediaRecorder.setOnRecordStatusListener(this);
        mediaRecorder.setOnNetworkStatusListener(this);
        mediaRecorder.setOnRecordErrorListener(this);
    }

    /**
     * Called with 4 from surfaceCreated and with 3 on each illegal-resolution retry. Flag 1, which
     * the beauty dialog removes at level 0, is added again here, so every prepare re-enables
     * beauty at bLevel.
     */
    private void startPreview(int outputResoulution) {
        DebugLog.d("jql", "startPreview, camera_facing:" + (cameraFacing) +",bLevel:"+bLevel);
        mConfigure.put("camera-facing", cameraFacing);
        mConfigure.put("max-video-bitrate", MAX_BIT);
        mConfigure.put("min-video-bitrate", MIN_BIT);
        mConfigure.put("best-bitrate", BEST_BIT);
        mConfigure.put("output-resolution", outputResoulution);
        mediaRecorder.addFlag(1);
        mediaRecorder.setBeautyLevel(bLevel);
        mediaRecorder.prepare(mConfigure, mPreviewSurface);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_live_bj;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the screen on for as long as this surface exists, so the preview and the push are
        // not cut off by the screen timeout.
        holder.setKeepScreenOn(true);
        mPreviewSurface = holder.getSurface();
        startPreview(4);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // The size is stored for tap-to-focus, which divides the tap coordinates by it.
        mediaRecorder.setPreviewSize(width, height);
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the reference is dropped; the next surfaceCreated prepares the recorder again with
        // the new surface.
        mPreviewSurface = null;
    }

    /**
     * isRePush is set for every code, so the next status of 2 sends the resume messages even when
     * nothing was retried. Three codes show a toast and push again to the same URL, the four
     * grouped codes are ignored, and any other code only shows a network-failure toast.
     */
    @Override
    public void onError(int errorCode) {
        isRePush = true;
        Debug.log("jql", "live error->" + errorCode);
        switch (errorCode) {
            case -110:
                showLongToast(R.string.live_time_out); //推流超时
                repushLive();
                break;
            case -101:
                showLongToast(R.string.live_connect_untouchable);//网络不可达
                repushLive();
                break;
            case -32:
            case -22:
            case -12:
            case -5:
                break;
            case -104:
                showLongToast(R.string.live_server_close);//服务器出错
                repushLive();
                break;
            default:
                showLongToast(R.string.check_net_failed);
                break;
        }

    }

    /**
     * Only warns the user; setting isRePush means viewers get the resume messages once the next
     * status of 2 arrives.
     */
    @Override
    public void onNetworkBusy() {
        isRePush = true;
        showShortToast(R.string.live_server_busy);
        Debug.log("jql", "网络繁忙");
    }

    @Override
    public void onNetworkFree() {
        // 网络空闲处理
    }

    /**
     * The flag is cleared before sending, so each interruption produces just one pair of resume
     * notices: one live message and one control message.
     */
    @Override
    public void onConnectionStatusChange(int status) {
        Debug.log("jql", "connectionStatus->" + status);
        if(status==2&&isRePush){
            isRePush = false;
            RCConfig.sendMessage(RCLiveMessage.obtainRusumePullerMsg("resume"));
            RCConfig.sendMessage(RCLiveControlMessage.obtainRusumePullerMsg(""));
        }
    }

    @Override
    public boolean onNetworkReconnectFailed() {
        // 重连失败处理
        showShortToast(R.string.live_reconnect_faile);
        Debug.log("jql", "重连失败");
        return true;
    }

    @Override
    public void onDeviceAttach() {
        // 创建设备回调
        Debug.log("jql", "device attach");
    }

    @Override
    public void onDeviceAttachFailed(int errorCode) {
        // 创建设备失败回调
        Debug.log("jql", "attach fail->"+errorCode);
    }

    @Override
    public void onSessionAttach() {
        // 创建session回调
        Debug.log("jql", "sessionAttach");
    }

    @Override
    public void onSessionDetach() {
        // 释放session回调
        Debug.log("jql", "sessionDetach");
    }

    @Override
    public void onDeviceDetach() {
        // 断开设备回调
        Debug.log("jql", "deviceDetach");
    }

    /**
     * With retryCount at 1, 2 and 3, each call prepares again with resolution 3 and increments the
     * count; at 4, further calls do nothing, and the count is never reset.
     */
    @Override
    public void onIllegalOutputResolution() {
        // 输出分辨率不合法回调
        if(retryCount<=3){
            retryCount++;
            startPreview(3);
        }
    }


    private int mPreviewWidth;
    private int mPreviewHeight;
    private GestureDetector mDetector;

    /**
     * Only single taps are used, to set the focus point; every other gesture returns false or does
     * nothing.
     */
    private GestureDetector.OnGestureListener mGestureDetector = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {

            // Needs surfaceChanged to have stored a size. For example, a tap at (540, 960) on a
            // 1080×1920 preview focuses at (0.5, 0.5).
            if (mPreviewWidth > 0 && mPreviewHeight > 0) {
                //计算 0-1 之间的一个点
                float x = motionEvent.getX() / mPreviewWidth;
                float y = motionEvent.getY() / mPreviewHeight;
                mediaRecorder.focusing(x, y);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            return false;
        }
    };
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every event goes to the detector, and returning true keeps the rest of the gesture
            // coming to this view, including the up event that a single tap needs.
            mDetector.onTouchEvent(motionEvent);
            return true;
        }
    };

    /**
     * The recorder is stopped, reset and released, and pending countdown and resume messages are
     * removed, so neither handler branch runs against a released recorder. onFinish is called
     * directly to hide the Weibo hint before the timer is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mediaRecorder.stopRecord();
        mediaRecorder.reset();
        mediaRecorder.release();
        mHandler.removeMessages(1);
        mHandler.removeMessages(3);
        if(mTimeCount != null){
            mTimeCount.onFinish();
            mTimeCount.cancel();
        }

    }
    private String mCoverPath;
    /**
     * The single handler for every bound click, chosen by view id.
     */
    @OnClick({R.id.btn_close_input,R.id.btn_cover_change,R.id.live_title,R.id.btn_beauty,R.id.btn_change_camera,R.id.btn_close,R.id.btn_live_start,R.id.btn_share})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_close_input:
                hideInput();
                break;
            case R.id.btn_cover_change:
                openChooseDialog();
                break;
            case R.id.live_title:
                // The title editor opens only while it is hidden; focus moves to it before the
                // keyboard is requested.
                if(inputLayout.getVisibility() == View.INVISIBLE){
                    inputLayout.setVisibility(View.VISIBLE);
                    inputView.setFocusable(true);
                    inputLayout.requestFocus();
                    DisplayUtil.openSoftInput(this,inputView);
                }
                break;
            case R.id.btn_beauty:
                openBeaty();
                break;
            case R.id.btn_change_camera:
                switchCamera();
                break;
            case R.id.btn_close:
                // While live, closing goes through the confirmation dialog instead of finishing
                // straight away.
                if(isLiving){
                    showQuitConfirm();
                    return;
                }
                finish();
                break;
            case R.id.btn_share:
                // Sharing can be toggled only when the Weibo client is installed. Each press flips
                // mIsShareWeibo, updates the icon and text, and shows the hint for 5 s.
                if(!WbSdk.isWbInstall(this)){
                    BitMusicToast.makeText(getApplicationContext(),"请下载安装微博客户端",Toast.LENGTH_SHORT);
                    return;
                }
                mTvLiveWeibo.setVisibility(View.VISIBLE);
                if (!mIsShareWeibo) {
                    mIsShareWeibo = true;
                    mTvLiveWeibo.setText("微博分享已开");
                    mBtnShare.setImageResource(R.mipmap.icon_live_weibo_open);
                } else {
                    mIsShareWeibo = false;
                    mTvLiveWeibo.setText("微博分享已关");
                    mBtnShare.setImageResource(R.mipmap.icon_live_weibo_close);
                }
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(5000, 1000);
                }
                mTimeCount.start();
                break;
            case R.id.btn_live_start:
                postCreateLive();
                break;
        }
    }
    /**
     * String events from the bus are delivered on the main thread; only the change-camera action
     * is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(String params){
        if(!TextUtils.isEmpty(params)) {
            if(TextUtils.equals(params,"event_action_live_change_camera")){
                switchCamera();
            }
        }
    }

    /**
     * The value the recorder returns after switching becomes the new facing, so the next
     * startPreview keeps the same camera.
     */
    private void switchCamera() {
        if(mediaRecorder!=null){
            int switchCamera = mediaRecorder.switchCamera();
            DebugLog.d("jql", "switchCamera:" + switchCamera);
            cameraFacing = switchCamera;
        }
    }

    private void hideInput() {
        DisplayUtil.hideSolftInput(this,inputView);
        inputLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Each option sets its flag before checkPermission runs, so takePhotoOrAlbum knows what to
     * launch, whether permission is already granted or is granted later in
     * onRequestPermissionsResult.
     */
    private void openChooseDialog() {
        MessageReplyDialog dialog = new MessageReplyDialog();
        dialog.setFirstText("拍照")
                .setSecText("从相册选择")
                .show(getFragmentManager(),"choose_dialog");
        dialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
            @Override
            public void firstClick() {
                isChooseAlbum = false;
                isTakaPhoto = true;
                checkPermission(takePhotoPermissions);
            }

            @Override
            public void secondClick() {
                isTakaPhoto = false;
                isChooseAlbum = true;
                checkPermission(albumPermissions);
            }

            @Override
            public void thirdClick() {

            }
        });
    }

    /**
     * Only the send action submits the title; returning false leaves the editor's default handling
     * in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEND){
            postAction();
        }
        return false;
    }

    /**
     * Validation uses the trimmed text, and an empty title or one longer than 40 characters is
     * rejected with a toast; the title shown is the field's text as entered.
     */
    public void postAction() {
       String title =  inputView.getText().toString().trim();

       if(TextUtils.isEmpty(title)){
           showShortToast("请输入标题");
           return;
       } else if (title.length() > 40) {
           showShortToast(R.string.live_title_too_long_tip);
           return;
       }
       liveTitle.setText(inputView.getText().toString());
       inputView.setText("");
       hideInput();
    }
    /**
     * Makes onGlobalLayout run on every layout pass of inputRoot, so the input area can follow the
     * keyboard.
     */
    private void WorkAround(View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Back first closes the title editor, then asks for confirmation while live, and only
     * otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(inputLayout.getVisibility() == View.VISIBLE){
            hideInput();
        }else if(isLiving){
            showQuitConfirm();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * The keyboard counts as open when the bottom of the visible frame is more than a third of the
     * screen height above the screen's bottom. On a 1920 px screen, a bottom at 1000 gives 920 >
     * 640, so inputRoot scrolls up by 920 and takes clicks; a bottom at 1900 gives 20, and the
     * scroll is reset.
     */
    @Override
    public void onGlobalLayout() {
        Rect mRect = new Rect();
        // detect whether the soft keyboard is showing
        inputRoot.getWindowVisibleDisplayFrame(mRect);
        int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
        if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
            inputRoot.setClickable(true);
            inputRoot.scrollTo(0, changeHeight);
        } else {
            inputRoot.setClickable(false);
            inputRoot.scrollTo(0, 0);
        }
    }

    /**
     * isLiving is read when the user confirms: while live, the server is told the live is closed
     * and the completion screen opens; otherwise the activity simply finishes.
     */
    private void showQuitConfirm() {
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setTitleText("确认关闭直播间?");
        titleDialog.show(getFragmentManager(),"live_quit_confirm");
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                if(isLiving){
                    LiveApi.getInstance().getLiveClose(LivePushActivity.this,liveId);
                    LiveCompleteActivity.launch(LivePushActivity.this,liveId);
                }else{
                    finish();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * The wait dialog opens before the request and every callback closes it; on success with
     * sharing on, shareToWeibo closes it instead.
     */
    private void postCreateLive() {
        showWaitDialog();
        String title =  liveTitle.getText().toString();
        // If the placeholder title is untouched, a title formatted around the user's nickname is
        // sent in its place.
        if(TextUtils.equals(title,defTitle)){
            title = String.format("-%s的直播-",TalbeBexSharedPrefrence.getNickname(this));
        }
        LiveApi.getInstance().postCreateLive(this, title, new RequestListener<LiveCreateModel>() {
            @Override
            public void success(LiveCreateModel result) {
                // A non-empty push URL is required. The chat room id is stored in this activity's
                // intent extras under key_room_id, and the countdown starts here unless sharing is
                // on.
                if(result != null && result.data != null && !TextUtils.isEmpty(result.data.pushStreamUrl)){
                    getIntent().putExtra("key_room_id",result.data.chatRoomId);
                    liveId = result.data.id;
                    pushUrl = result.data.pushStreamUrl;
                    startTipParent.setVisibility(View.INVISIBLE);
                    if(mIsShareWeibo)
                    {
                        shareToWeibo();
                    } else {
                        closeWaitDialog();
                        repeatCount.setVisibility(View.VISIBLE);
                        repeatCount.setText(String.valueOf(countdown));
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    closeWaitDialog();
                    showShortToast(R.string.net_error);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                closeWaitDialog();
                showShortToast(R.string.net_error);
            }

            @Override
            public void statsError(LiveCreateModel result) {
                closeWaitDialog();
                if(result != null && !TextUtils.isEmpty(result.msg)){
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Created without a looper argument while the activity is being built, so its messages run on
     * the main thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Countdown tick once a second. With countdown = 3 it shows 3, 2, 1, and recording
                // starts on the third tick, about 3 s after the countdown begins.
                case 1:
                    if (countdown > 1) {
                        countdown--;
                        repeatCount.setText(String.valueOf(countdown));
                        sendEmptyMessageDelayed(1,1000);
                    } else {
                        // The interaction fragment is added before recording starts, and isLiving
                        // is set only after startRecord has been called.
                        addLiveFragment();
                        repeatCount.setVisibility(View.INVISIBLE);
                        mediaRecorder.startRecord(pushUrl);
                        isLiving = true;
                    }
                    break;
                // Delayed resume of a continued stream, posted once from afterBind.
                case 3:
                    liveRepush();
                    break;
            }
        }
    };

    /**
     * On success with data, opens the share screen and leaves the countdown to the share-finished
     * event. An empty result or any failure starts the countdown at once, so the stream still
     * begins.
     */
    private void shareToWeibo() {
        ShareApi.getShareContent(this, liveId, type, mode, new RequestListener<ShareContentModel>() {

            @Override
            public void success(ShareContentModel result) {
                closeWaitDialog();
                if (result != null && result.data != null) {
                            ShareContentItem
                                    data = result.data;
                            Intent mIntent = new Intent(
                                    LivePushActivity.this,
                                    WBShareActivity.class);
                            mIntent.putExtra("title", data.content);
                            mIntent.putExtra("share_url", data.shareUrl);
                            mIntent.putExtra("image_url", data.image);
                            mIntent.putExtra("isLivePro", true);
                            // For mode 0, the share item's own type and URL are used only when it
                            // is free; in every other case the web type is sent.
                            if (mode == 0) {
                                ShareBean shareBean = data.share;
                                if (shareBean != null) {
                                    mIntent.putExtra(
                                            "share_title",
                                            shareBean.title);
                                    boolean isFree = shareBean.isFree;
                                    if (isFree) {
                                        mIntent.putExtra(
                                                "share_type",
                                                shareBean.type);
                                        mIntent.putExtra("weibo_url", shareBean.weibo_url);
                                    } else {
                                        mIntent.putExtra("share_type", "web");
                                    }
                                }
                            } else {
                                mIntent.putExtra("share_type", "web");
                            }
                            startActivity(mIntent);
                } else {
                    repeatCount.setVisibility(View.VISIBLE);
                    repeatCount.setText(String.valueOf(countdown));
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            @Override
            public void error(String error) {
                closeWaitDialog();
                repeatCount.setVisibility(View.VISIBLE);
                repeatCount.setText(String.valueOf(countdown));
                mHandler.sendEmptyMessageDelayed(1,1000);
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(ShareContentModel result) {
                closeWaitDialog();
                repeatCount.setVisibility(View.VISIBLE);
                repeatCount.setText(String.valueOf(countdown));
                mHandler.sendEmptyMessageDelayed(1, 1000);
                if(result != null && !TextUtils.isEmpty(result.msg)){
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * A running live is pushed again on every resume, matching onPause stopping the recorder;
     * requiring a push URL leaves the pre-live preview untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isLiving && !TextUtils.isEmpty(pushUrl)){
            repushLive();
        }
    }

    /**
     * Set whenever the push restarts or the network reports trouble, and cleared by the next
     * status of 2, so viewers get one resume notice per interruption.
     */
    private boolean isRePush=false;

    /**
     * Recording stops on pause only once a push URL exists; before that, the preview is left to
     * the surface lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaRecorder != null && !TextUtils.isEmpty(pushUrl)) {
            mediaRecorder.stopRecord();
        }
    }

    /**
     * Each call adds a new interaction fragment into live_room; it runs when the countdown ends or
     * when a stream is resumed.
     */
    private void addLiveFragment() {
        getFragmentManager().beginTransaction().add(R.id.live_room,new LiveRoomInteractionFragment()).commit();
    }

    /**
     * 动态权限相关
     */
    protected String[] takePhotoPermissions = {Manifest.permission.CAMERA};
    protected String[] albumPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Uri mPhotoUri;
    private Uri mImageUri;
    /**
     * A permission is requested again if it is not granted, or if the system says a rationale
     * should be shown for it.
     */
    private List<String> findDeniedPermissions(final String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(LivePushActivity.this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    LivePushActivity.this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * Returns true only when there is at least one result and every result is granted, so the
     * empty array of a cancelled request counts as denied.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * 权限申请
     *
     * @param permissions
     */
    private void checkPermission(String... permissions) {
        // All missing permissions are requested together with request code 0; when none are
        // missing, the chosen action runs at once.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(
                    new String[needRequestPermissonList.size()]),
                    0);
        } else {
            takePhotoOrAlbum();
        }
    }

    /**
     * Each flag is cleared before launching, so the same choice cannot start twice. The capture
     * URI is kept in mPhotoUri, which onSaveInstanceState preserves for the crop step.
     */
    private void takePhotoOrAlbum() {
        if (isTakaPhoto) {
            isTakaPhoto = false;
            File photo = TakePhotoUtils.createCaptureFile(0, this);
            mPhotoUri = Uri.fromFile(photo);
            PhotographUtils.choosePhotoByCamera(this, mPhotoUri, TAKE_PHOTO_REQUESTCODE);

        } else if (isChooseAlbum) {
            isChooseAlbum = false;
            PhotographUtils.choosePhotoByAlbum(this, ALBUM_REQUESTCODE);
        }
    }

    /**
     * The given name is inserted into both the title and the content; confirming opens the app's
     * settings screen.
     */
    private void showToPermissionDialog(String defined) {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(String.format("无法使用%s", defined))
                .setContentText(String.format("请到设置中打开碎乐使用%s权限", defined))
                .setConfirmText("设置");
        dialog.show(getFragmentManager(),"permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(LivePushActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * The crop writes to a new timestamped file in SDManager's folder, and mImageUri remembers it
     * so the crop result can be uploaded from that file.
     */
    public void doCropPhoto(Uri photoUri) {
        mImageUri = Uri.fromFile(new File(SDManager.getFile(), System
                .currentTimeMillis() + "output_pic.jpg"));
        Intent intent = PhotographUtils.cropImageIntent(mImageUri, photoUri,
                16, 16, 889, 500);
        startActivityForResult(intent, CROPPHOTO_REQUESTCODE);
    }

    /**
     * Both URIs are saved so that a recreated activity can still crop the capture and upload the
     * crop when the results come back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", mPhotoUri);
        outState.putParcelable("image_uri", mImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPhotoUri = savedInstanceState.getParcelable("photo_uri");
        mImageUri = savedInstanceState.getParcelable("image_uri");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On denial, the first requested permission that offers no rationale shows the settings
        // dialog for the pending choice and clears its flag. If every permission still offers a
        // rationale, nothing is shown.
        if (requestCode == 0) {
            if (verifyPermissions(grantResults)) {
                takePhotoOrAlbum();
            } else {
                for (String perm : permissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        if (isTakaPhoto) {
                            isTakaPhoto = false;
                            showToPermissionDialog("相机");
                            return;
                        } else if (isChooseAlbum) {
                            isChooseAlbum = false;
                            showToPermissionDialog("存储卡");
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Here only the avatar is passed, with every other field null and updateType -1; on status 0
     * the new URL is also saved locally.
     */
    private void updataUserInfo(String nickname, String gender, String desc
            , String avatar, String profile_bg_img, String identity_tag, String good_at, String question_price, String birthday
            , int updateType) {
        showWaitDialog();
        UserApi.getInstance().postUpdataUserInfo(this, nickname, gender, desc
                , avatar, profile_bg_img, identity_tag, good_at, question_price
                , birthday, updateType, new RequestListener<UpdataModel>() {
                    @Override
                    public void success(UpdataModel result) {
                        closeWaitDialog();
                        if (result != null && result.status == 0) {
                            showShortToast("修改成功");
                            TalbeBexSharedPrefrence.setAvatar(LivePushActivity.this,avatar);
                        }
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                    }

                    @Override
                    public void statsError(UpdataModel result) {
                        closeWaitDialog();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    /**
     * Pushes again to the same URL, marks a resume notice as pending, and then queries the server
     * for the live's end state.
     */
    private void repushLive() {
        mediaRecorder.startRecord(pushUrl);
        isRePush = true;
        liveEndMsg();
    }
    /**
     * A reply with status "1" opens the completion screen, and a non-empty time replaces liveTime;
     * failures run only the default handling.
     */
    private void liveEndMsg(){
        LiveApi.getInstance().liveEnd(this, liveId, new RequestListener<LiveEndModel>() {
            @Override
            public void success(LiveEndModel result) {
                if (result != null && result.item != null) {
                    if (TextUtils.equals(result.item.status, "1")) {
                        LiveCompleteActivity.launch(LivePushActivity.this, liveId);
                    }
                    if (!TextUtils.isEmpty(result.item.time)) {
                        liveTime = result.item.time;
                    }
                }

            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(LiveEndModel result) {
                super.statsError(result);
            }
        });
    }
    private void uploadFile(String result) {
        showWaitDialog();
        // domain() stores the host before complete() builds the avatar URL as fileDomain + key. A
        // missing key throws, and the failure is shown.
        UpLoadApi.getInstance().uploadData(this, 3, result, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String url) {
                fileDomain = url;
            }

            @Override
            public void error() {
                closeWaitDialog();
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                closeWaitDialog();
                try {
                    String qiniuKey = response.getString("key");
                    if (!TextUtils.isEmpty(qiniuKey)) {
                        String avatar = fileDomain + qiniuKey;
                        updataUserInfo(null, null, null, avatar, null, null, null, null, null, -1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("上传失败");
                }
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Both RESULT_OK and RESULT_CODE_ITEMS are treated as success. Camera and album results go
        // to crop, and the crop result is uploaded.
        if (resultCode == RESULT_OK || resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == TAKE_PHOTO_REQUESTCODE) {
                doCropPhoto(mPhotoUri);
            } else if (requestCode == CROPPHOTO_REQUESTCODE) {
                // Uploads the crop output chosen in doCropPhoto, which depends on mImageUri
                // surviving any recreation.
                mCoverPath = mImageUri.getPath();
                uploadFile(mCoverPath);

            } else if (requestCode == ALBUM_REQUESTCODE) {
                // The album result is read as the picker's item list; only the first item is
                // cropped, after its path is made into a file URI.
                ArrayList<ImageItem> resultList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String picturePath = "file://"+resultList.get(0).path;
                doCropPhoto(Uri.parse(picturePath));
            }
        }
    }

    /**
     * Only the finish does anything: 5 s after the last start it hides the share hint. The null
     * check covers a call after the views were cleared, since onDestroy calls onFinish directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (mTvLiveWeibo != null) {
                mTvLiveWeibo.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
    /**
     * Map events are matched by their action value: live_complete closes like the close button,
     * live_beauty opens beauty settings, and the share-finished action starts the countdown that
     * create-live deferred.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String,String> params){
        String action = params.get("action");
        if(TextUtils.equals(action,"live_complete")){
            if (isLiving) {
                showQuitConfirm();
            } else {
                finish();
            }
        } else if(TextUtils.equals(action,"live_beauty")){
            openBeaty();
        } else if (TextUtils.equals(action, ShareDialog.SHAREFINISH)) {
            repeatCount.setVisibility(View.VISIBLE);
            repeatCount.setText(String.valueOf(countdown));
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * One dialog instance is reused, and it is not shown again while already added, so repeated
     * taps do not stack it. Because level 0 only removes the flag and keeps bLevel, reopening
     * presets the last non-zero level.
     */
    private void openBeaty() {
        if(dialog == null){
            dialog = new BeautyChooseDialog();
        }
        if (!dialog.isAdded()){
            dialog.setLevel(bLevel);
            dialog.show(getFragmentManager(),"beauty_choose");
            dialog.setListener(new BeautyChooseDialog.BeautyLevelListener() {
                @Override
                public void level(int beautyLevel) {
                    if(mediaRecorder!=null){
                        if(beautyLevel==0){
                            mediaRecorder.removeFlag(1);
                        }else{
                            bLevel = beautyLevel;
                            mediaRecorder.addFlag(1);
                            mediaRecorder.setBeautyLevel(beautyLevel);
                        }
                    }
                }
            });
        }
    }
}
