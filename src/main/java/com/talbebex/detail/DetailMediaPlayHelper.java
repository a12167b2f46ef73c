/*
 * Ties the work detail header to the shared MusicService. The constructor starts and binds the
 * service; on connection the helper registers itself as player, size, seek and info listener and,
 * if an item is already playing or paused, resumes it and restores the view. Player callbacks
 * (prepared, buffering, size, completion, error) update the header's seek bars, time labels, video
 * surface and spinner. A Handler polls the position every 500 ms (message 1) and hides the
 * controller after 3 s (message 2). initMediaControllerView must come before the methods that
 * touch the HeaderHolder, and mediaReset ends it all: it stops playback, drops the listeners and
 * unbinds.
 */
package com.talbebex.detail;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.talbebex.R;
import com.talbebex.base.service.MusicService;
import com.talbebex.detail.holder.HeaderHolder;
import com.talbebex.detail.view.MediaSeekView;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player of the work detail screen: binds MusicService, drives the header's video surface,
 * seek bar, controller and wait spinner, the demo limit and the pause of the danmaku at the end.
 */
public class DetailMediaPlayHelper implements TextureView.SurfaceTextureListener
        , SeekBar.OnSeekBarChangeListener, MediaSeekView.MediaSeekListener,MediaPlayerHelper.MediaPlayerHelperListener
        , MediaPlayerHelper.MediaPlayerInfoListener,MediaPlayerHelper.MediaPlayerWidthHeightListener
        ,MediaPlayerHelper.SeekCompleteListener{

    /**
     * Playback position in ms last shown; the poller and mediaPause set it, completion zeroes it,
     * and getCurrentDuration exposes it.
     */
    private int currentDuration = 0;
    /**
     * Set from outside; when true, completion pauses and hides the danmaku and gift views.
     */
    private boolean danmakuIsStarted = false;//是否开启弹幕
    /**
     * With a non-VIP user, a demo shows a 60 s total and ends on the demo-complete view instead of
     * the next-work dialog.
     */
    private boolean isDemo = false;
    private boolean isVideo = false;//是否是视屏
    /**
     * Target of a user drag on the seek bar, in ms, kept until the touch ends.
     */
    private int seekbarProgress = 0;

    private HeaderHolder mHeaderHolder;
    /**
     * True from playMedia until prepared, completion or error; mediaPause does nothing meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Wraps the header's SurfaceTexture; it is replaced on each new texture and released in
     * mediaReset.
     */
    private Surface mSurface;
    /**
     * Last video size: in layout pixels after onSizeChanged, in source pixels after
     * changeVideoSize.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private WorkDetailActivity context;
    /**
     * Set on completion, cleared by playMedia.
     */
    private boolean isComplete = false;

    public boolean danmakuShow = true;
    /**
     * Makes the next buffering update switch the button to its pause icon, once.
     */
    private boolean isPlayStateChange = false;

    /**
     * Message 1 refreshes the position and reschedules itself every 500 ms while playing; message
     * 2 hides the controller and is mostly sent 3 s after it is shown.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    updateController();
                    break;
                case 2:
                    startHide();
                    break;
            }
        }
    };


    private MusicService musicService;


    private ServiceConnection serviceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder= (MusicService.MusicBinder) service;
            musicService=binder.getService();
            addListener();
            context.checkAndPostMsg();
            // A service still holding an item is picked up where it is: a paused item resumes, the
            // seek view and progress polling restart, and the controller hide is rescheduled.
            if(musicService.isPlaying()||musicService.isPaused()){
                if(musicService.isPaused()){
                    musicService.resume();
                    MediaControlBroadCast.playMediaToView(context, "");
                }
                mHeaderHolder.mediaSeekView.setVisibility(View.VISIBLE);
                if(mHeaderHolder.mediaControllLayout.getVisibility()==View.VISIBLE){
                    mHandler.sendEmptyMessageDelayed(2, 3000);
                }
                updateController();
                // A non-zero video width marks the item as video, so the surface is attached now
                // if it exists, or later in onSurfaceTextureAvailable.
                if(musicService.getVideoWidth()>0){
                    isVideo=true;
                    mHeaderHolder.video.setSurfaceTextureListener(DetailMediaPlayHelper.this);
                    if(mSurface!=null&&mSurface.isValid())
                        musicService.setDisplay(mSurface);
                    showVideo();
                    changeVideoSize();
                }

                resetStartBtn(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService=null;
        }
    };


    /**
     * Starts the service before binding so it keeps running after unbindService in mediaReset;
     * BIND_AUTO_CREATE creates it if needed.
     */
    public DetailMediaPlayHelper(WorkDetailActivity context){
        this.context=context;

        Intent mIntent=new Intent(context, MusicService.class);
        context.startService(mIntent);
        context.bindService(mIntent,serviceConnection, Service.BIND_AUTO_CREATE);
    }

    public void setIsDemo(boolean isDemo){
        this.isDemo=isDemo;
    }

    /**
     * fileLong is in seconds, while a non-VIP demo always shows 60000 ms. Example: fileLong 185
     * gives 185000 ms, shown as 03:05. Does nothing before initMediaControllerView.
     */
    public void setFileLong(int fileLong){
        if(mHeaderHolder!=null) {
            int totalLong = isDemo && !context.isVip() ? 60000 : fileLong * 1000;
            mHeaderHolder.totalTime.setText(formatTime(totalLong));
        }
    }

    public boolean getDanmakuIsStarted(){
        return danmakuIsStarted;
    }

    public void setDanmakuIsStarted(boolean danmakuIsStarted){
        this.danmakuIsStarted=danmakuIsStarted;
    }

    public boolean getIsComplete(){
        return isComplete;
    }

    public int getCurrentDuration(){
        return currentDuration;
    }

    public boolean isPlaying(){
        if(musicService==null)return false;
        return musicService.isPlaying();
    }

    public boolean isVideo(){
        return isVideo;
    }


    /***
     * 初始化控制布局
     */
    public void initMediaControllerView(HeaderHolder holder) {
        // Both bars report to this helper: the SeekBar for drags, the MediaSeekView for its own
        // gestures through seek and seekEnd.
        this.mHeaderHolder = holder;
        //设置进度图监听
        mHeaderHolder.seekBar.setOnSeekBarChangeListener(this);
        mHeaderHolder.mediaSeekView.setMediaSeekListener(this);
    }



    /**
     * expires is in seconds from now; the service gets an absolute deadline in ms, and 1000L keeps
     * the product a long. Example: expires 3600 gives now plus 3600000. Without a bound service
     * nothing plays, but the spinner still shows and isLoading is still set.
     */
    public void playMedia(String path,int expires){
        this.isComplete=false;
        showWaitProgress();
        if(musicService!=null) {
            long expiresTime=System.currentTimeMillis()+expires*1000L;
            musicService.setExpiresTime(expiresTime);
            musicService.play(path);
            // For video, the layout is shown and the current surface is handed over right after
            // play.
            if(isVideo){
                mHeaderHolder.videoLayout.setVisibility(View.VISIBLE);
                setSurface();
            }
        }
        this.isLoading=true;
    }


    /**
     * Needs a bound service; mSurface may still be null here.
     */
    public void setSurface(){
        musicService.setDisplay(mSurface);
    }


    /***
     * 初始化视屏布局
     */
    public void initMediaView(){
        // Marks the item as video and listens for the texture. Size and black background are
        // applied now only if the service is already playing; otherwise onPrepared applies them.
        isVideo=true;
        mHeaderHolder.video.setSurfaceTextureListener(this);


        if(musicService!=null&&musicService.isPlaying()){
            showVideo();
            changeVideoSize();
        }
    }

    /**
     * Hides the video and scale-mode views; with isVideo false, the surface is not passed to the
     * service.
     */
    public void initAudio(){
        isVideo=false;
        mHeaderHolder.videoLayout.setVisibility(View.GONE);
        mHeaderHolder.scaleMode.setVisibility(View.GONE);
    }

    /****
     * 是否预加载完成以后显示播放按钮
     * @param playStateChange
     */
    public void setPlayStateChange(boolean playStateChange){
        isPlayStateChange= playStateChange;
    }

    /***
     * 缓存进度
     * @param mp
     * @param percent
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if(mHeaderHolder!=null&&mHeaderHolder.seekBar!=null) {
            // Buffering at 94% or more counts as complete. Example: duration 200000 ms at 50%
            // gives a secondary progress of 100000, in the same ms units as the bar's max.
            if(percent>=94){
                percent=100;
            }
            mHeaderHolder.seekBar.setSecondaryProgress(((int) mp.getDuration() * percent / 100));
            mHeaderHolder.secondProgress.setSecondaryProgress(((int) mp.getDuration() * percent / 100));
        }
        //预加载完成显示暂停播放按钮
        if(isPlayStateChange&&musicService !=null){
            resetStartBtn(true);
            isPlayStateChange=false;
        }

        // When the poller is not running, this closes the spinner, restarts polling and schedules
        // the controller hide.
        if(!mHandler.hasMessages(1)){
            closeWaitProgress();
            updateController();
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    @Override
    public void onSizeChanged(IMediaPlayer player, int width, int height) {
        Log.i("workDetail", "width:" + width);
        Log.i("workDetail", "height:"+height);
        // Ignores audio and zero sizes. The view takes the full screen width and the height
        // DisplayUtil.getReSizeHeight gives for it and the reported size; these layout sizes are
        // what getVideoWidth and getVideoHeight then return.
        if(isVideo&&width>0&&height>0) {
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) mHeaderHolder.video.getLayoutParams();

            layoutParams.width = AppConstance.SCREEN_WIDTH;
            layoutParams.height = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, width, height);
            videoHeight=layoutParams.height;
            videoWidth=layoutParams.width;
            layoutParams.gravity=Gravity.CENTER;
            mHeaderHolder.video.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Puts the header back to idle: both bars at 0 of 100, time 00:00, play icon, seek view
        // hidden, polling stopped and video hidden.
        postBroadcast("br_stop");

        isLoading=false;
        // A non-VIP demo ends with the demo-complete view; the next-work dialog appears only for
        // full items, while the activity is resumed.
        if(isDemo&&!context.isVip()){
            mHeaderHolder.btnDemoComplete.setVisibility(View.VISIBLE);
        }
        if(!isDemo&&context.isResume()) {
            context.showNextWorkDialog();
        }
        isComplete=true;
        // Danmaku and gifts are stopped only if they were started.
        if(danmakuIsStarted) {
            mHeaderHolder.danmakuView.pause();
            mHeaderHolder.danmakuView.hide();
            mHeaderHolder.gift.pause();
            mHeaderHolder.gift.hide();
        }
        mHeaderHolder.seekBar.setProgress(0);
        mHeaderHolder.seekBar.setMax(100);
        mHeaderHolder.secondProgress.setProgress(0);
        mHeaderHolder.secondProgress.setMax(100);
        resetStartBtn(false);
        currentDuration=0;
        mHeaderHolder.time.setText(formatTime(currentDuration));
        mHeaderHolder.mediaSeekView.setVisibility(View.INVISIBLE);

        mHandler.removeMessages(1);

        // The controller is forced visible with no hide pending, so it stays up after the end.
        if(mHeaderHolder.mediaControllLayout.getVisibility()!=View.VISIBLE) {
            mHandler.removeMessages(2);
            mHeaderHolder.mediaControllLayout.setVisibility(View.VISIBLE);
            context.btnRight.setVisibility(View.VISIBLE);
            mHeaderHolder.secondProgress.setVisibility(View.INVISIBLE);
        }

        if(isVideo){
            mHeaderHolder.videoLayout.setVisibility(View.INVISIBLE);
        }
        closeWaitProgress();
    }


    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Broadcasts "br_error" and clears loading so a later pause is not blocked; only the
        // spinner is hidden here.
        postBroadcast("br_error");
        isLoading=false;
        if(mHeaderHolder!=null){
            mHeaderHolder.waitProgress.setVisibility(View.GONE);
        }
        return false;
    }



    /***
     * 拖拽进度
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user during playback are recorded, and the pending hide is dropped so
        // the controller stays up while dragging.
        if(musicService!=null&&musicService.isPlaying()&&fromUser){

            seekbarProgress=progress;
            if(mHandler.hasMessages(2)){
                mHandler.removeMessages(2);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The drag removed the pending hide, so this hides the controller at once.
        if(!mHandler.hasMessages(2)){
            mHandler.sendEmptyMessage(2);
        }
        // Seeks the player and restarts the danmaku at the same ms position; the spinner stays
        // until seekComplete. When not playing, the bar is set back to seekbarProgress, the last
        // drag recorded during playback.
        if(musicService!=null&&musicService.isPlaying()){
            showWaitProgress();
            musicService.seekTo(seekbarProgress);
            mHeaderHolder.danmakuView.start(seekbarProgress);
        }else{
            mHeaderHolder.seekBar.setProgress(seekbarProgress);
        }
    }

    /***
     * 播放准备完成
     * @param mp
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if(musicService!=null&&musicService.getMediaPlayerHelper()!=null){
            // A work plays once so completion fires.
            musicService.getMediaPlayerHelper().setlooper(false);
        }
        // Clears loading, closes the spinner, starts polling, hides the demo-complete view from an
        // earlier run and schedules the controller hide if the controller is showing.
        isLoading=false;
        closeWaitProgress();
        updateController();
        if(mHeaderHolder!=null) {
            mHeaderHolder.btnDemoComplete.setVisibility(View.INVISIBLE);
            if(mHeaderHolder.mediaControllLayout.getVisibility()==View.VISIBLE){
                mHandler.sendEmptyMessageDelayed(2, 3000);
            }
            mHeaderHolder.mediaSeekView.setVisibility(View.VISIBLE);
        }

        if(isVideo){
            showVideo();
            changeVideoSize();
        }


    }

    private void showVideo(){
        mHeaderHolder.videoLayout.setBackgroundColor(Color.BLACK);
        mHeaderHolder.video.setVisibility(View.VISIBLE);
    }


    /***
     * 关闭播放
     */
    public void mediaReset(){
        // Releases the surface, lets the service advance on its own, detaches the display for
        // video, drops listeners, stops the player, clears both timers, drops the handler and
        // unbinds. After this the helper has no handler and no service, so it is not reused.
        if(mSurface!=null){
            mSurface.release();
            mSurface=null;
        }
        if(musicService!=null){
            musicService.setAutoNext(true);
            if(isVideo){
                musicService.setDisplay(null);
            }
            removeListener();
            musicService.getMediaPlayerHelper().stop();
        }
        if(mHandler!=null){
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler=null;

        }
        if(context!=null){
            context.unbindService(serviceConnection);
        }
        musicService=null;
    }

    /**
     * Pause icon while playing, play icon otherwise; does nothing before the header is set.
     */
    public void resetStartBtn(boolean isPlaying){
        if(mHeaderHolder!=null&&mHeaderHolder.btnStartStop!=null)
            mHeaderHolder.btnStartStop.setImageResource(isPlaying?R.mipmap.icon_pause:R.mipmap.icon_detail_play);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The previous Surface is released before the new texture is wrapped. It goes to the
        // service only for video with a bound service; otherwise it waits for setSurface,
        // resetSurface or the connection.
        if(mSurface!=null){
            mSurface.release();
            mSurface=null;
        }
        mSurface=new Surface(surface);
        if(musicService!=null&&isVideo){
            musicService.setDisplay(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the texture; the video layout is hidden
        // unless playback goes on.
        if(musicService!=null&&!musicService.isPlaying()){
            mHeaderHolder.videoLayout.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /***
     * 重置视屏布局
     */
    private void changeVideoSize(){
        // Stores the source size from the service. A zero width or height falls back to the
        // screen's, so the view can be sized before the player reports a size. The width is always
        // the screen width, centred vertically.
        int aVideoWidth=musicService.getVideoWidth();
        int aVideoHeight=musicService.getVideoHeight();
        videoWidth=aVideoWidth;
        videoHeight=aVideoHeight;
        if(aVideoWidth==0){
            aVideoWidth=AppConstance.SCREEN_WIDTH;
        }
        if(aVideoHeight==0){
            aVideoHeight=AppConstance.SCREEN_HEIGHT;
        }
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) mHeaderHolder.video.getLayoutParams();

        layoutParams.width =AppConstance.SCREEN_WIDTH;
        layoutParams.height =DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, aVideoWidth, aVideoHeight);
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        mHeaderHolder.video.setLayoutParams(layoutParams);

        mHeaderHolder.videoLayout.setBackgroundColor(Color.BLACK);
    }


    /***
     * 更新进度和时间
     * @param progress
     * @param duration
     */
    private void updateProgressAndTime(int progress,int duration){
        // Both bars take the duration as max and the position as progress, so their units are ms.
        this.currentDuration=progress;
        if(mHeaderHolder.seekBar!=null){
            mHeaderHolder.seekBar.setMax(duration);
            mHeaderHolder.seekBar.setProgress(progress);
            mHeaderHolder.secondProgress.setMax(duration);
            mHeaderHolder.secondProgress.setProgress(progress);
        }
        if(mHeaderHolder.time!=null){
            mHeaderHolder.time.setText(formatTime(progress));
        }
    }

    protected String formatTime(int time) {
        // Rounds ms to whole seconds, then prints minutes and seconds with two digits each.
        // Example: 125400 ms gives 125 s, m 2, s 5, so 02:05; 59600 ms rounds to 60 s, so 01:00.
        // Minutes above 99 print all their digits, since m / 10 is not limited to one digit.
        int t=Math.round(time * 1.0f/ 1000f);
        int m=t/60;
        int s=t%60;
        return String.format("%d%d:%d%d", m / 10, m % 10, s / 10, s % 10);
    }

    /**
     * Needs a bound service. Hides the pause icon, shows the video layout again for video and
     * restarts polling after 500 ms.
     */
    public void resume() {
        if(mHeaderHolder!=null) {
            mHeaderHolder.iconPause.setVisibility(View.INVISIBLE);
            if(isVideo&&mHeaderHolder.videoLayout.getVisibility()!=View.VISIBLE)
                mHeaderHolder.videoLayout.setVisibility(View.VISIBLE);
        }
        musicService.resume();
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * The play state changed elsewhere (the full-screen player): only the pause icon follows.
     */
    public void pauseStatu(){
        if(mHeaderHolder!=null) {
            mHeaderHolder.iconPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of pauseStatu: hides the pause icon without touching the player.
     */
    public void resumeStatu(){
        if(mHeaderHolder!=null) {
            mHeaderHolder.iconPause.setVisibility(View.INVISIBLE);
        }
    }

    public void mediaPause(){
        // Ignored while loading. The player pauses only when its rounded second differs from the
        // rounded duration; the position is saved first and polling stops. Example: at 179600 of
        // 180000 ms both round to 180, so only the icon shows.
        if(isLoading)return;
        if(mHeaderHolder!=null) {
            mHeaderHolder.iconPause.setVisibility(View.VISIBLE);
        }
        if(musicService!=null&&Math.round(currentDuration * 1.0f/ 1000f)!=Math.round(musicService.getDuration() * 1.0f/ 1000f)) {
            currentDuration = musicService.getCurrentTime();
            musicService.pause();
            mHandler.removeMessages(1);
        }
    }

    public void updateController(){
        // Refreshes bars and time, then polls again in 500 ms until the rounded second reaches the
        // rounded duration; at 179600 of 180000 ms both are 180, so polling ends.
        if(musicService!=null){
            int currentTime=musicService.getCurrentTime();
            int videoDuration=musicService.getDuration();
            updateProgressAndTime(currentTime, videoDuration);
            if(Math.round(currentTime * 1.0f / 1000f)<Math.round(videoDuration * 1.0f/ 1000f)){
                mHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }


    /**
     * Swaps the full controller and the right button for the thin secondProgress bar;
     * showControllder does the reverse and restarts the 3 s hide.
     */
    public void startHide() {
        mHeaderHolder.mediaControllLayout.setVisibility(View.INVISIBLE);
        mHeaderHolder.secondProgress.setVisibility(View.VISIBLE);
        context.btnRight.setVisibility(View.INVISIBLE);
    }

    public void showControllder(){
        mHandler.removeMessages(2);
        mHeaderHolder.mediaControllLayout.setVisibility(View.VISIBLE);
        mHeaderHolder.secondProgress.setVisibility(View.INVISIBLE);
        context.btnRight.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(2, 3000);
    }

    /**
     * Stops polling and zeroes the time, the main bar and currentDuration; secondProgress keeps
     * its value.
     */
    public void resetUpdateController(){
        if(mHandler.hasMessages(1)){
            mHandler.removeMessages(1);
        }
        mHeaderHolder.time.setText(formatTime(0));
        mHeaderHolder.seekBar.setProgress(0);
        currentDuration=0;
    }

    /**
     * Stops the player but keeps the listeners and the binding, unlike mediaReset.
     */
    public void stopMedia(){
        if(musicService!=null){
            musicService.getMediaPlayerHelper().stop();
        }
    }

    @Override
    public void seekComplete() {
        // Ends the spinner shown by onStopTrackingTouch.
        closeWaitProgress();
    }



    /**
     * Each spinner view is checked for null on its own, so one can be missing without skipping the
     * other.
     */
    public void closeWaitProgress(){
        if(mHeaderHolder!=null) {
            if(mHeaderHolder.waitProgress!=null) {
                mHeaderHolder.waitProgress.setVisibility(View.GONE);
            }
            if(mHeaderHolder.indicator!=null) {
                mHeaderHolder.indicator.hide();
            }
        }
    }

    public void showWaitProgress(){
        if(mHeaderHolder!=null) {
            if(mHeaderHolder.waitProgress!=null) {
                mHeaderHolder.waitProgress.setVisibility(View.VISIBLE);
            }
            if(mHeaderHolder.indicator!=null) {
                mHeaderHolder.indicator.show();
            }
        }
    }

    public boolean isPaused(){
        if(musicService==null)return false;
        return musicService.isPaused();
    }

    public MusicService getMusicService(){
        return musicService;
    }

    public void resetSurface(){
        if(musicService!=null&&mSurface!=null){
            musicService.setDisplay(mSurface);
        }
    }

    public int getVideoWidth(){
        return videoWidth;
    }

    public int getVideoHeight(){
        return videoHeight;
    }

    /**
     * Local broadcast carrying only the action; "br_stop" and "br_error" are sent this way.
     */
    private void postBroadcast(String action){
        Intent mIntent=new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public void hideHeaderSomeLayout(){
        mHeaderHolder.bottomLinearLayout.setVisibility(View.GONE);
        mHeaderHolder.workInfoTwoLayout.setVisibility(View.GONE);
        mHeaderHolder.workInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void seek() {
        // Gives the seek view the current position and duration to show, only while playing.
        if(mHeaderHolder !=null&& mHeaderHolder.mediaSeekView !=null){
            if(musicService!=null&&musicService.isPlaying()){
                mHeaderHolder.mediaSeekView.setMediaTime(musicService.getCurrentTime(), musicService.getDuration());
            }
        }
    }

    @Override
    public void seekEnd(int duration) {
        // duration is a signed offset in ms, clamped to the item. Example: at 170000 of 180000 ms,
        // +15000 gives 180000; at 5000, -10000 gives 0.
        if(musicService!=null&&musicService.isPlaying()) {
            int seek=musicService.getCurrentTime()+duration;
            if(seek>musicService.getDuration()){
                seek=musicService.getDuration();
            }else if(seek<0){
                seek=0;
            }
            musicService.seekTo(seek);
        }
    }

    @Override
    public void onGetRotationInfo(int rotation) {

    }

    @Override
    public void bufferStart() {
        // Each buffering start is posted as a "stuck" event with the work id and "vod".
        StatisticsEvent.postEvent(context,"stuck", StatisticsParams.stuckParams(context.id,"vod"));
    }

    /**
     * Undoes addListener, including the activity's info listener; mediaReset calls it.
     */
    public void removeListener(){
        if(musicService!=null) {
            musicService.removeListener(this);
            musicService.removeSeekCompleteListener(this);
            musicService.setMediaWidthHeightChangeListener(null);
            musicService.removeMediaPlayerInfoListener(this);
            musicService.removeInfoListener(context);
        }
    }

    public void addListener(){
        if(musicService!=null){
            // Registers this helper for player, size, seek-complete and info callbacks and the
            // activity for info; called on connection.
            musicService.setMediaPlayerListener(this);

            musicService.setMediaWidthHeightChangeListener(this);


            musicService.setMediaSeekCompleteListener(this);


            musicService.setMediaPlayerInfoListener(this);
            musicService.addInfoListener(context);
        }
    }
}
