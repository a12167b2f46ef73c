/*
 * Shows a full-screen lock screen over the keyguard with a clock and controls for the bound
 * MusicService, and closes itself on a swipe, a fingerprint match or an exit broadcast. init
 * starts a one-second timer whose thread builds time and date strings and posts them to
 * mainHandler, registers a local receiver for player events, binds the service and starts
 * fingerprint listening; onDestroy undoes each. Track info and the play button are refreshed from
 * the service on connection, resume, skips and broadcasts. Dragging right moves mMoveView and
 * fades mUnderView's background; releasing past 40% of the screen width animates it off and
 * finishes.
 */
package com.talbebex.lock.screen;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.service.MusicService;
import com.talbebex.lock.screen.ui.ShimmerFrameLayout;
import com.talbebex.music.model.SongModel;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FrescoUtils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 锁屏界面。
 */

public class LockScreenActivity extends BaseActivity {
    @Bind(R.id.iv_gauss)
    GaussBlurImageView ivGauss;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_music_pic)
    SimpleDraweeView ivMusicPic;
    @Bind(R.id.tv_music_name)
    TextView tvMusicName;
    @Bind(R.id.tv_music_singer)
    TextView tvMusicSinger;
    @Bind(R.id.btn_play_stop)
    ImageButton btnPlayStop;
    @Bind(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    @Bind(R.id.move_view)
    View mMoveView;
    @Bind(R.id.under_view)
    View mUnderView;

    /**
     * Null until onServiceConnected sets it and again after disconnection, so the helpers below
     * check it before use.
     */
    private MusicService musicService;

    /**
     * X of the last ACTION_DOWN; moves and releases measure their distance from it.
     */
    private float mStartX = 0;
    /**
     * These two are assigned only inside isFingerPrintAuthAvailable, on API 23 and up with the
     * fingerprint permission granted. The signal is what onDestroy cancels.
     */
    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private KeyguardManager mKeyguardManager;

    /**
     * Runs on the main looper so that work posted from the timer thread touches views on the UI
     * thread. Message 1 finishes the activity, 2 refreshes the track info and shows the pause
     * icon, and 3 copies the timer's time and date strings into the text views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    break;

                case 2:
                    showMusicInfo();
                    resetPlayBtnState(true);
                    break;

                case 3:
                    if (!TextUtils.isEmpty(time) && tvTime != null) {
                        // Text is set only when it differs from what is shown, so the
                        // once-a-second tick leaves an unchanged label alone. The null checks
                        // cover ticks that arrive after the view binder has cleared the fields.
                        String _time = tvTime.getText().toString().trim();

                        if (!TextUtils.equals(time, _time))
                            tvTime.setText(time);
                    }

                    if (!TextUtils.isEmpty(date) && tvDate != null) {
                        String _date = tvDate.getText().toString().trim();

                        if (!TextUtils.equals(date, _date))
                            tvDate.setText(date);
                    }
                    break;
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent maps to an empty action, which matches none of the branches.
            String action = intent == null ? "" : intent.getAction();

            Debug.log("info", "LS ## action------------> " + action);

            // br_exit closes the lock screen; stop and error both show the play icon; a new track
            // refreshes the info and shows the pause icon.
            if (TextUtils.equals(action, "br_exit")) {
                finish();

            } else if (TextUtils.equals(action, "br_stop")) {
                resetPlayBtnState(false);

            } else if (TextUtils.equals(action, "br_error")) {
                resetPlayBtnState(false);

            } else if (TextUtils.equals(action, "music_next_playing")) {
                showMusicInfo();
                resetPlayBtnState(true);
            }
        }
    };


    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Assumes the binder is MusicService's MusicBinder.
            MusicService.MusicBinder musicBinder = (MusicService.MusicBinder) iBinder;
            musicService = musicBinder.getService();
            showMusicInfo();
            resetPlayBtnState(musicService.isPlaying());

            // With no player helper or no current song there is nothing to control, so message 1
            // finishes the activity.
            if (musicService == null || musicService.getMediaPlayerHelper() == null || musicService.getCurrentModel() == null) {
                mainHandler.obtainMessage(1).sendToTarget();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            musicService = null;
        }
    };

    /**
     * The timer runs on its own background thread. The task writes time and date there, and the
     * handler reads them on the main thread.
     */
    private Timer timer = new Timer("update_time");
    private String time;
    private String date;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so March gives 2 and is shown as 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Offset from Sunday, whatever the locale's first weekday. Sunday is 1-1=0 and
            // Saturday 7-1=6. Any value other than 0 to 5 takes the last name.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Pads to two digits by hand, so hour 9 and minute 5 become "09 : 05".
            String hourStr = hour < 10 ? "0" + hour : hour + "";
            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            String weekName = week == 0 ? "星期日" : week == 1 ? "星期一" : week == 2 ? "星期二" : week == 3 ? "星期三" : week == 4 ? "星期四" : week == 5 ? "星期五" : "星期六";

            time = hourStr + " : " + minuteStr;
            date = month + "月" + day + "日    " + weekName;

            mainHandler.obtainMessage(3).sendToTarget();
        }
    };

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    public void afterBind() {
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so the window carries them from the start.
        // Show-when-locked puts the activity above the keyguard, and dismiss-keyguard removes a
        // non-secure one.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // The first tick comes after 100 ms and then one every 1000 ms, so the clock appears
        // almost at once and then follows each minute within a second.
        timer.schedule(timerTask, 100, 1000);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("br_exit");
        intentFilter.addAction("br_stop");
        intentFilter.addAction("br_error");
        intentFilter.addAction("music_next_playing");
        // The four actions here are the ones onReceive handles. The receiver is local, so only
        // broadcasts sent through LocalBroadcastManager in this process arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        Intent serviceIntent = new Intent(this, MusicService.class);
        // BIND_AUTO_CREATE starts the service if needed. The result arrives later through
        // connection, so musicService is still null when init returns.
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);//绑定服务

        //初始化指纹解锁
        startFingerPrintListening();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on each return to the foreground, since the track or play state may have
        // changed while paused. Before the binding completes, musicService is null and both steps
        // do nothing.
        showMusicInfo();

        if (musicService != null) resetPlayBtnState(musicService.isPlaying());

        // The shimmer runs only while the activity is resumed; onPause stops it.
        shimmerFrameLayout.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmerAnimation();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the timer thread, the receiver, the binding and the fingerprint listening, all
        // taken in init.
        timer.cancel();
        if (mCancellationSignal != null) mCancellationSignal.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        unbindService(connection);
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain because the system clears the hide-navigation flag when
        // the window loses focus. Immersive sticky lets a swipe show the bars briefly without
        // ending the mode.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.btn_play_stop})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Refreshes only when a skip actually happened. Message 2 runs 300 ms later,
                // reading the new current song and setting the pause icon.
                if (playNext()) mainHandler.sendEmptyMessageDelayed(2, 300);
                break;

            case R.id.btn_previous:
                if (playPrevious()) mainHandler.sendEmptyMessageDelayed(2, 300);
                break;

            case R.id.btn_play_stop:
                playOrPause();
                break;
        }
    }


    private boolean playPrevious() {
        boolean result = true;

        // Skipping needs a service, a list of more than one song and isAutoNext. With a one-song
        // list this returns false and the caller posts no refresh.
        if (musicService != null && musicService.getPlayList() != null && musicService.getPlayList().size() > 1 && musicService.isAutoNext()) {
            musicService.playPre();

        } else result = false;

        return result;
    }


    private boolean playNext() {
        boolean result = true;

        // Same conditions as playPrevious, calling playNext instead.
        if (musicService != null && musicService.getPlayList() != null && musicService.getPlayList().size() > 1 && musicService.isAutoNext()) {
            musicService.playNext();

        } else result = false;

        return result;
    }

    private void playOrPause() {
        // The br_play broadcast goes out on every tap, before and regardless of the state checks
        // below.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("br_play"));

        if (musicService != null) {
            // With a bound service the icon flips on every tap, but pause and resume are called
            // only when isAutoNext is true.
            if (musicService.isPlaying()) {
                if (musicService.isAutoNext())
                    musicService.pause();

                resetPlayBtnState(false);

            } else {
                resetPlayBtnState(true);

                if (musicService.isAutoNext())
                    musicService.resume();
            }
        }
    }

    /**
     * isPlay true shows the pause icon and false the play icon. The null check covers calls made
     * after the view binder's unbind has cleared the field.
     */
    private void resetPlayBtnState(boolean isPlay) {
        Debug.log("info", "LS ## playing----------> " + isPlay);
        if (btnPlayStop != null)
            btnPlayStop.setImageResource(isPlay ? R.mipmap.ls_icon_pause : R.mipmap.ls_icon_play);
    }

    private void showMusicInfo() {
        if (musicService != null) {
            SongModel songModel = musicService.getCurrentModel();

            if (songModel != null) {
                // The cover and the blurred background change only when the song has a cover URL.
                // Below API 17 the blurred view shows a fixed drawable instead of the cover.
                if (!TextUtils.isEmpty(songModel.getCoverUrl())) {
                    FrescoUtils.loadImage(this, songModel.getCoverUrl(), R.mipmap.works_cover_def, false, ivMusicPic);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        ivGauss.setImageUrl(songModel.getCoverUrl());
                    else
                        ivGauss.setImageResource(R.drawable.ls_gauss_bg_def);
                }

                // An empty title or singer leaves the previous text in place.
                if (!TextUtils.isEmpty(songModel.getSongTitle()))
                    tvMusicName.setText(songModel.getSongTitle());

                if (!TextUtils.isEmpty(songModel.getSinger()))
                    tvMusicSinger.setText(songModel.getSinger());

            } else {
                // With no current song, only the play icon is set and the labels stay as they
                // were.
                resetPlayBtnState(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back and menu are consumed, so pressing them does nothing here. The key code is read
        // from the event, not from the parameter.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action is compared unmasked, so a second finger's pointer-down or pointer-up
        // falls to default. Returning true for every event keeps move and up events coming after
        // the down.
        int action = event.getAction();
        float nx = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = nx;
                break;

            case MotionEvent.ACTION_MOVE:
                handleMoveView(nx);
                break;

            // A cancel is handled as a release, so an interrupted swipe still snaps back or exits.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                doTriggerEvent(nx);
                break;

            default:
                break;

        }

        return true;
    }

    /**
     * 处理滑动事件.
     */
    private void handleMoveView(float nowX) {
        float _moveDistance = nowX - mStartX;

        // Clamped at 0, so dragging left of the start point leaves the view in place; only
        // rightward drags move it.
        if (_moveDistance < 0) _moveDistance = 0;

        mMoveView.setTranslationX(_moveDistance);

        float mWidthFloat = AppConstance.SCREEN_WIDTH;

        // Alpha runs from 200 at rest down to 0 after a full screen width of travel. With
        // SCREEN_WIDTH 1080 and 540 moved, it is (1080 - 540) / 1080 * 200 = 100.
        if (getBackground() != null)
            getBackground().setAlpha((int) ((mWidthFloat - mMoveView.getTranslationX()) / mWidthFloat * 200));
    }

    private Drawable getBackground() {
        return mUnderView == null ? null : mUnderView.getBackground();
    }

    /**
     * 松开按钮触发事件.
     */
    private void doTriggerEvent(float tmpX) {
        float _moveDistance = tmpX - mStartX;

        // The release threshold is 40% of SCREEN_WIDTH. On a 1080-wide screen, a drag over 432 px
        // exits and anything shorter returns.
        if (_moveDistance > AppConstance.SCREEN_WIDTH * 0.4) {
            // A translation of SCREEN_WIDTH minus the view's left puts its left edge at the screen
            // width. The other branch uses minus the left, which puts the left edge at 0 in its
            // parent.
            moveMoveView(AppConstance.SCREEN_WIDTH - mMoveView.getLeft(), true);
        } else {
            moveMoveView(-mMoveView.getLeft(), false);
        }
    }

    /**
     * 移动MoveView.
     */
    private void moveMoveView(float mtX, final boolean willExit) {
        // With a single value the animator starts from the current translation, so the snap begins
        // where the finger let go.
        ObjectAnimator mObjAnimator = ObjectAnimator.ofFloat(mMoveView, "translationX", mtX);
        // Recomputes the same alpha as handleMoveView on each frame, so the fade follows the
        // animated position.
        mObjAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (getBackground() != null)
                    getBackground().setAlpha((int) ((AppConstance.SCREEN_WIDTH - mMoveView.getTranslationX()) / AppConstance.SCREEN_WIDTH * 200));
            }
        });
        mObjAnimator.setDuration(250).start();
        // Only the exit path finishes the activity, through message 1 once the 250 ms animation
        // ends.
        if (willExit) {
            mObjAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mainHandler.obtainMessage(1).sendToTarget();
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    /**
     * 开启指纹识别监听.
     */
    private void startFingerPrintListening() {
        // isFingerPrintAuthAvailable is called first because it assigns mFingerprintManager and
        // mCancellationSignal, and the null checks after it depend on that.
        if (isFingerPrintAuthAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED && null != mFingerprintManager && null != mCancellationSignal) {
                // Passes no crypto object, flags 0 and a null handler. A match finishes the
                // activity, and onDestroy ends the listening through mCancellationSignal.
                mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        finish();
                    }
                }, null);
            }
        }
    }

    private boolean isFingerPrintAuthAvailable() {
        boolean isAvailable = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // Fingerprint unlock counts as available only with a secure keyguard, the permission
            // granted, hardware present and at least one enrolled fingerprint.
            if (mKeyguardManager.isKeyguardSecure()) {
                if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                    mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                    // A new signal is made on each call. Only init reaches this, through
                    // startFingerPrintListening, so one signal serves the activity's lifetime.
                    mCancellationSignal = new CancellationSignal();
                    if (mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints())
                        isAvailable = true;
                }
            }

        }
        return isAvailable;
    }


}
