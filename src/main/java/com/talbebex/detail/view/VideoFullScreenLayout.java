/*
 * Shows video full screen on a TextureView and controls a MediaPlayerHelper's player from it. The
 * view's Surface goes to the player whenever a surface exists and the helper is set, and each new
 * video frame refreshes the seek bar and time labels. Taps show the control bars, and handler
 * message 1 hides them after 3 seconds. Play, pause and resume are reported to other components
 * through EventBus, and danmaku playback follows the video. onFinishInflate must run before any
 * other method, and setMusicService must be called before playback controls have any effect.
 */
package com.talbebex.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.dialog.MsgInputDialog;
import com.talbebex.detail.model.DanmakuItem;
import com.talbebex.detail.utils.DanmakuHelper;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaPlayerHelper;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

public class VideoFullScreenLayout extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaSeekView.MediaSeekClick, MediaSeekView.MediaSeekListener {

    /**
     * Wraps the TextureView's SurfaceTexture. It is created when the texture becomes available and
     * released when it is destroyed. showFullMode and resetMediaDisplay give it to the player
     * again.
     */
    private Surface mSurface;

    @Bind(R.id.video_layout)
    TextureView videoLayout;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.navigation)
    LinearLayout navigation;

    @Bind(R.id.seek_bar)
    SeekBar seekBar;

    @Bind(R.id.time)
    TextView time;

    @Bind(R.id.time_total)
    TextView timeTotal;

    @Bind(R.id.media_controller_layout)
    LinearLayout mediaControllerLayout;



    @Bind(R.id.btn_play_stop)
    ImageView btnPlay;  // 全屏中间的播放暂停按钮

    @Bind(R.id.btn_play_stop_small)
    ImageView btnPlaySmall; // 全屏底部的播放暂停按钮


    @Bind(R.id.media_seek)
    MediaSeekView seekView;


    @Bind(R.id.danmaku_view)
    public DanmakuView danmakuView;

    @Bind(R.id.danmaku_layout)
    public View danmakuPostLayout; // 发弹幕按钮及布局

    @Bind(R.id.danmaku)
    ImageView btnChangeDanmaku; // 控制隐藏显示弹幕

    @Bind(R.id.share)
    View btnShare; // 分享

    /**
     * Last seek-bar progress recorded while playing. onStopTrackingTouch uses it as the seek
     * target, or as the value to restore.
     */
    private int seekbarProgress = 0;

    /**
     * True while the user drags the seek bar, so per-frame updates do not move the thumb under the
     * finger.
     */
    private boolean isUserProgress = false;

    /**
     * Null until setMusicService is called. Most handlers check for null before using it.
     */
    private MediaPlayerHelper musicService;

    public VideoFullScreenLayout(Context context) {
        super(context);
    }

    public VideoFullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFullScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CloseListener listener;

    private ShareListener shareListener;

    /**
     * Returns 1 for vertical and 2 for horizontal. The value defaults to 1 and is set by
     * showFullMode according to the video's width and height.
     */
    public int getOritation() {
        return oritation;
    }

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this view, and binding has to follow it so the @Bind fields
        // resolve against the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.video_full_screen_layout, this, true);
        ButterKnife.bind(this);
        setBackgroundColor(Color.BLACK);

        videoLayout.setSurfaceTextureListener(this);

        seekBar.setOnSeekBarChangeListener(this);

        seekView.setMediaSeekClickListener(this);
        seekView.setMediaSeekListener(this);

        // 全屏时显示和隐藏操作条
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigation.getVisibility() == INVISIBLE) {
                    showNavigations();
                }
            }
        });

        // 暂停播放
        btnPlay.setOnClickListener(playClickListener);
        btnPlaySmall.setOnClickListener(playClickListener);

        // 初始化弹幕view
        danmakuHelper = new DanmakuHelper((Activity) getContext(), danmakuView);
        danmakuHelper.initDanmaku(false);

    }

    /**
     * Immediately syncs the button icons and the progress with the player's state, and calls the
     * service without a null check.
     */
    public void setMusicService(MediaPlayerHelper service) {
        this.musicService = service;
        resetBtn(musicService.isPlaying());
        updateProgressAndTime(musicService.getCurrentTime(), musicService.getDuration());
    }

    // region 事件列表
    View.OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (musicService != null) {
                if (musicService.isPaused()) {
                    resume();
                    resetBtn(true);
                } else if (musicService.isPlaying()) {
                    resetBtn(false);
                    pause();
                } else {
                    if (listener != null) {
                        resetBtn(true);
                        listener.playFromFullMode();
                    }
                }
            }
        }
    };

    @Override
    @OnClick({R.id.share,R.id.btn_play_stop_small,R.id.btn_play_stop, R.id.btn_post_danmaku,R.id.scale_mode, R.id.video_back, R.id.danmaku})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                openShare();
                break;
            case R.id.btn_play_stop:
            case R.id.btn_play_stop_small:
                if (listener != null) {
                    btnPlay.setVisibility(GONE);
                    listener.playFromFullMode();
                }
                break;
            case R.id.scale_mode:
            case R.id.video_back:
                closeFullMode();
                break;
            case R.id.danmaku: // 改变弹幕显示和隐藏状态
                // The toggle is ignored until the danmaku view is prepared. danmakuOpen and the
                // icon change together.
                if (danmakuView.isPrepared()) {
                    if (danmakuOpen) {
                        danmakuView.hide();
                    } else {
                        danmakuView.show();
                    }
                    danmakuOpen = !danmakuOpen;
                    btnChangeDanmaku.setImageResource(danmakuOpen ? R.mipmap.icon_full_danmaku_open : R.mipmap.icon_full_danmaku_close);
                }
                break;
            case R.id.btn_post_danmaku: {
                // 暂停播放
                pause();

                // 显示输入界面
                LoginActivity.needLogin(getContext(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            MsgInputDialog dialog = new MsgInputDialog();
                            dialog.setOritation(oritation).show(activity.getFragmentManager(), "msg_input");
                            dialog.setInputListener(new MsgInputDialog.MsgInputListener() {
                                @Override
                                public void dismissListener() {
                                    resume();
                                }
                            });
                        }
                    }
                });
            }
            break;
        }
    }

    private void openShare() {
        // Nothing happens without a ShareListener. Orientation 1 selects vertical sharing and any
        // other value selects horizontal.
        if (shareListener != null) {
            if (oritation == 1) {
                shareListener.verticalShare();
            } else {
                shareListener.horizontalShare();
            }
        }

    }

    /**
     * The two buttons use different icon sets for the same state. The EventBus map carries status
     * "0" for playing and "1" for not playing, so subscribers can mirror the button.
     */
    public void resetBtn(boolean isPlaying) {
        btnPlay.setImageResource(isPlaying ? R.mipmap.full_media_pause : R.mipmap.full_media_play);
        btnPlaySmall.setImageResource(!isPlaying ? R.mipmap.icon_play : R.mipmap.icon_pause);

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "set_play_btn_status");
        params.put("status", isPlaying ? "0" : "1");
        EventBus.getDefault().post(params);
    }

    // endregion 事件列表

    public void setTitle(String title) {
        // A null or empty title keeps the previous text.
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
    }

    public void setHasStatubarMode() {
        // Moves the top bar down 25 dp to clear the status bar.
        MarginLayoutParams params = (MarginLayoutParams) navigation.getLayoutParams();
        params.topMargin = DisplayUtil.dipToPixels(getContext(), 25);
        navigation.setLayoutParams(params);
    }

    // region 全屏模式专属操作

    /**
     * 显示全屏模式, 其中包含了播放按钮状态的重设,隐藏操作条的定时器设置...
     *
     * @param w
     * @param h
     */
    public void showFullMode(int w, int h) {
        setVisibility(VISIBLE);
        showNavigations(); // 显示操作条

        // 重设按钮状态
        if (musicService != null) {
            btnPlay.setImageResource(musicService.isPlaying() ? R.mipmap.full_media_pause : R.mipmap.full_media_play);
            btnPlaySmall.setImageResource(musicService.isPlaying() ? R.mipmap.icon_pause : R.mipmap.icon_play);

            // 手动设置一下surface
            if (mSurface != null) {
                musicService.getMediaPlayer().setSurface(mSurface);
            }
        }

        // 根据视频宽高设置显示模式
        if (w > 0 && h > 0) {
            if (w <= h) { // 竖直视频
                setVerticalMode(w, h);
            } else { // 水平视频
                setHorizontalMode(w, h);
            }
        }
    }

    private void setVerticalMode(int w, int h) {
        oritation = 1;
        // 设置视频框高度尺寸
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        // The video fills the screen width, and its height is derived from that width and the
        // video's w and h.
        params.width = AppConstance.SCREEN_WIDTH;
        params.height = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, w, h);
        videoLayout.setLayoutParams(params);
    }

    private void setHorizontalMode(int w, int h) {
        oritation = 2;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        params.width = AppConstance.SCREEN_HEIGHT + AppConstance.BAR_HEIGHT;
        params.height = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_HEIGHT, w, h);
        videoLayout.setLayoutParams(params);
    }

    public void closeFullMode() {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHandler.removeMessages(1);
        if (listener != null) {
            setVisibility(INVISIBLE);
            listener.closed();
        }
    }

    /**
     * Message 1 hides the control bars. showNavigations schedules it 3000 ms ahead.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disapearNavigations();
                    break;
                default:
                    break;
            }
        }
    };

    private int oritation = 1; // 1竖屏,2横屏
    private boolean danmakuOpen = true; // 弹幕打开关闭

    // 重新把全屏界面的surface设置给播放器
    public void resetMediaDisplay() {
        if (mSurface != null && musicService != null) {
            musicService.getMediaPlayer().setSurface(mSurface);
        }
    }

    // endregion 全屏模式专属操作

    // region 视频textureView属性实现

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                          int width, int height) {
        // The previous wrapper is released before a new one is made, so only one Surface exists at
        // a time. Without a player, the surface is handed over later by showFullMode or
        // resetMediaDisplay.
        if (mSurface != null) {
            mSurface.release();  //先释放之前的surface
            mSurface = null;
        }
        mSurface = new Surface(surface);
        if (musicService != null) {
            musicService.getMediaPlayer().setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                            int width, int height) {

    }

    public void pause() {
        if (musicService != null) {
            musicService.pause();
        }
        resetBtn(false);
        // The large center play button is shown after every pause, even when the bars are hidden.
        btnPlay.setVisibility(VISIBLE);

        //暂停播放弹幕也需暂停
        if (danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (musicService != null) {
            if (getVisibility() == VISIBLE) {// 全屏界面仍可见时重新设置surface
                musicService.getMediaPlayer().setSurface(mSurface);
            }
        }
        // The Surface wrapping this texture is released, and returning true lets the TextureView
        // release the SurfaceTexture.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    /**
     * Converts seconds to minutes and seconds with two digits each: 125 gives "02:05". Minutes of
     * 100 or more show all their digits, so 7500 seconds gives "125:00".
     */
    protected String formatTime(int current) {
        int timeM = current / 60;
        int timeN = current % 60;
        return String.format("%d%d:%d%d", timeM / 10, timeM % 10, timeN / 10, timeN % 10);
    }

    /**
     * Takes milliseconds and rounds them to seconds for the labels, while the seek bar works in
     * raw milliseconds. Example: current 59600 and duration 60000 both round to 60. That counts as
     * finished, so the progress resets to 0 and the play icon appears, but the time label still
     * reads "01:00".
     */
    private void updateProgressAndTime(int current, int duration) {
        int mC = Math.round(current * 1.0f / 1000);
        int mD = Math.round(duration * 1.0f / 1000);
        if (seekBar != null) {
            if (mC == mD) {
                current = 0;
                btnPlay.setImageResource(R.mipmap.full_media_play);
            }
            seekBar.setMax(duration);
            seekBar.setProgress(current);
        }

        if (time != null) {
            time.setText(formatTime(mC));
        }

        if (timeTotal != null) {
            timeTotal.setText(formatTime(mD));
        }
    }

    private void disapearNavigations() {
        navigation.setVisibility(INVISIBLE);
        mediaControllerLayout.setVisibility(INVISIBLE);
        btnPlay.setVisibility(INVISIBLE);
    }

    private void showNavigations() {
        navigation.setVisibility(VISIBLE);
        mediaControllerLayout.setVisibility(VISIBLE);
        btnPlay.setVisibility(VISIBLE);
        // Removing any pending message first makes every show restart the full 3-second countdown.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Runs for each new video frame, which makes it the refresh tick for the progress UI while
     * playing.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (musicService != null) {
            if (!isUserProgress) {
                int current = musicService.getCurrentTime();
                int duration = musicService.getDuration();
                updateProgressAndTime(current, duration);
            }
        }
    }

    // endregion 视频textureView属性实现

    // region seekView相关操作

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records values only while playing, including programmatic updates, because fromUser is
        // not checked.
        if (musicService != null && musicService.isPlaying()) {
            seekbarProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isUserProgress = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When not playing, the thumb returns to the last value recorded during playback, which
        // undoes the drag.
        isUserProgress = false;
        if (musicService.isPlaying()) {
            musicService.getMediaPlayer().seekTo(seekbarProgress);
        } else {// 在停止播放的时候去拖动进度条，恢复到原来即可
            seekBar.setProgress(seekbarProgress);
        }
    }

    @Override
    public void clickSeekView() {
        if (navigation.getVisibility() == INVISIBLE) {
            showNavigations();
        }
    }

    @Override
    public void doubleClickSeekView() {
        if (musicService.isPlaying()) {
            pause();
        } else if (musicService.isPaused()) {
            resume();
        }
    }

    public void resume() {
        if (musicService != null) {
            musicService.resume();
        }
        //继续播放弹幕也需继续播放
        if (danmakuView.isPaused()) {
            danmakuView.resume();
        }

        resetBtn(true);
    }

    @Override
    public void seek() {
        seekView.setMediaTime(musicService.getCurrentTime(), musicService.getDuration());
    }

    /**
     * 手势左右滑动控制进度
     */
    @Override
    public void seekEnd(int offset) {
        if (musicService != null && musicService.isPlaying()) {
            int seek = musicService.getCurrentTime() + offset;
            if (seek > musicService.getDuration()) {
                seek = musicService.getDuration();
            } else if (seek < 0) {
                seek = 0;
            }
            musicService.getMediaPlayer().seekTo(seek);
        }
    }

    // endregion seekView相关操作

    //region 弹幕业务***************************************************************

    private DanmakuHelper danmakuHelper;

    /**
     * Items are queued before the helper starts, so the first batch is in place when display
     * begins.
     */
    public void setDanmakus(List<DanmakuItem> items) {
        danmakuHelper.addTextDanmakus(items);
        danmakuHelper.start();
    }

    public void addDanmaku(String words) {
        danmakuView.addDanmaku(danmakuHelper.makeTextDanmaku(words));
    }

    /**
     * Reveals the post-danmaku layout, the danmaku toggle and the share button together.
     */
    public void showBtnDanmakuPost() {
        danmakuPostLayout.setVisibility(View.VISIBLE);
        btnChangeDanmaku.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the host to leave full screen and to start playback when the play button is
     * pressed with nothing playing or paused.
     */
    public interface CloseListener {
        // 关闭全屏
        void closed();

        // 全屏模式下开始播放
        void playFromFullMode();
    }

    /**
     * Receives share requests split by the current orientation value.
     */
    public interface ShareListener {
        // 竖版分享
        void verticalShare();

        // 横版分享
        void horizontalShare();

    }

}
