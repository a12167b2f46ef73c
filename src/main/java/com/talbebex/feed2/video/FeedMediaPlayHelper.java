/*
 * Connects a shared MusicService player to one short-video row at a time, the FeedShortVideoEntity
 * passed to setEntity, and drives that row's seek bar, TextureView, time label and loading view.
 * setEntity registers this object as the row's seek-bar and surface-texture listener and as the
 * player listener; stop removes those links. Player callbacks then update the row: onPrepared
 * shows the video, starts a 500 ms refresh loop on message 1 and sizes the view, while
 * onCompletion ends the loop and resets the controls. The Surface built from the TextureView is
 * owned here and given to the service through setDisplay.
 */
package com.talbebex.feed2.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.talbebex.base.service.MusicService;
import com.talbebex.feed2.entity.FeedShortVideoEntity;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaPlayerHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FeedMediaPlayHelper implements TextureView.SurfaceTextureListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayerHelper.MediaPlayerHelperListener,MediaPlayerHelper.MediaPlayerInfoListener{
    
    private Context context;
    /**
     * The row currently bound, null until setEntity runs. updateController and changeVideoSize
     * read it without a null check, so they must only run after setEntity.
     */
    private FeedShortVideoEntity entity;
    private MusicService musicService;
    /**
     * Wraps the current SurfaceTexture. At most one is held, and it is released when replaced or
     * when the texture is destroyed.
     */
    private Surface mSurface;
    
    public FeedMediaPlayHelper(Context context, MusicService musicService) {
        this.context = context;
        this.musicService = musicService;
    }

    /**
     * entity must be non-null because it is dereferenced right away. A different previous row has
     * its listeners cleared first, so its seek bar and texture stop reporting here; passing the
     * same row again just re-registers.
     */
    public void setEntity(FeedShortVideoEntity entity) {
        if (this.entity != null && this.entity != entity) {
            this.entity.seekBar.setOnSeekBarChangeListener(null);
            this.entity.videoView.setSurfaceTextureListener(null);
        }
        this.entity = entity;
        this.entity.seekBar.setOnSeekBarChangeListener(this);
        this.entity.videoView.setSurfaceTextureListener(this);
        musicService.setMediaPlayerListener(this);
        musicService.setMediaPlayerInfoListener(this);
    }
    
    public FeedShortVideoEntity getFsvEntity(){
        return entity;
    }
    
    public boolean isPlaying(){
        return musicService != null && musicService.isPlaying();
    }
    
    public void pause(){
        musicService.pause();
    }
    
    public void restart(){
        musicService.resume();
    }
    
    public void mediaStop(){
        musicService.getMediaPlayerHelper().stop();
    }
    
    /**
     * Ends the refresh loop and unhooks listeners when an entity was set. Playback keeps running and the
     * Surface is not released.
     */
    public void stop(){
        handler.removeMessages(1);
        if(entity != null) {
            entity.videoView.setSurfaceTextureListener(null);
            entity.seekBar.setOnSeekBarChangeListener(null);
            
            musicService.removeListener(this);
            musicService.removeMediaPlayerInfoListener(this);
        }
    }

    /**
     * One tick of the refresh loop. The seek bar's max is reset to the duration on every tick, so
     * progress and secondary progress share its millisecond scale. The next tick is queued 500 ms
     * later, and the loop ends only when message 1 is removed.
     */
    private void updateController(){
        if(musicService != null) {
            int currentPosition = musicService.getCurrentTime();
            int duration = musicService.getDuration();
            entity.seekBar.setMax(duration);
            entity.seekBar.setProgress(currentPosition);
            entity.tvSeekCurTime.setText(formatTime(currentPosition));
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }
    
    /**
     * Formats milliseconds as two-digit minutes and seconds. For example, 75000 gives 1 minute and
     * 15 seconds, so the result is "01:15"; minutes above 99 print in full.
     */
    private String formatTime(int ms){
        return String.format("%s:%s",
                ms/1000/60 > 9 ? String.valueOf(ms/1000/60) : "0" + ms/1000/60,
                        ms/1000%60 > 9 ? String.valueOf(ms/1000%60) : "0" + ms/1000%60);
    }

    /**
     * Created without a Looper, so it binds to the Looper of the thread that constructs this
     * object. Message 1 is the only one it handles.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    updateController();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Debug.log("feed2", "onBufferingUpdate....................." + percent);
        if(entity != null) {
            // Scales the buffered percentage to the seek bar's millisecond range. For example, a
            // 200000 ms video at 50 percent gives 100000.
            entity.seekBar.setSecondaryProgress((int) mp.getDuration() * percent / 100);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if(entity != null) {
            // The loop is stopped before the reset so a pending tick cannot put the old position
            // back.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            entity.seekBar.setProgress(0);
            entity.seekBar.setSecondaryProgress(0);
            entity.tvSeekCurTime.setText("00:00");
            // The assignment records STOP on the feed item and passes the same value to
            // toggleState.
            entity.toggleState(entity.getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.STOP);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Debug.log("feed2", "onPrepared.....................");
        if(entity != null) {
            entity.videoView.setVisibility(View.VISIBLE);
            entity.loadingView.setVisibility(View.INVISIBLE);
            handler.sendEmptyMessage(1);
        }
        // A Surface that became available before preparation finished is attached again here.
        if(musicService != null && mSurface != null) {
            musicService.setDisplay(mSurface);
        }
        changeVideoSize();
    }

    /**
     * A zero width or height from the player falls back to the screen size. The view always takes
     * the full screen width, and its height comes from DisplayUtil.getReSizeHeight; the cast
     * requires the view's parent to be a FrameLayout.
     */
    private void changeVideoSize(){
        int videoHeight;
        int videoWidth;
        videoWidth = musicService.getVideoWidth();
        videoHeight = musicService.getVideoHeight();
        if(videoWidth == 0) videoWidth = AppConstance.SCREEN_WIDTH;
        if(videoHeight == 0) videoHeight = AppConstance.SCREEN_HEIGHT;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) entity.videoView.getLayoutParams();
        lp.width = AppConstance.SCREEN_WIDTH;
        lp.height = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, videoWidth, videoHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        entity.videoView.setLayoutParams(lp);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Any earlier Surface is released before the new texture is wrapped, so only one is held
        // at a time.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mSurface = new Surface(surface);
        if (musicService != null) musicService.setDisplay(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached before the Surface is released. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        if(musicService != null){
            musicService.setDisplay(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing the refresh loop keeps ticks from moving the thumb while the user drags. The
        // entity's pending message 109 is cancelled as well.
        if(handler.hasMessages(1)){
            handler.removeMessages(1);
        }
        if(entity != null
                    && entity.getHandler() != null
                    && entity.getHandler().hasMessages(109)){
            entity.getHandler().removeMessages(109);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only while playing, so a drag while paused or stopped moves the thumb
        // without seeking. Message 109 is then posted again on the entity handler after 2500 ms,
        // whether or not a seek happened.
        if(musicService.isPlaying()){
            musicService.seekTo(seekBar.getProgress());
            handler.sendEmptyMessage(1);
        }
        if(entity != null && entity.getHandler() != null){
            entity.getHandler().sendEmptyMessageDelayed(109, 2500L);
        }
    }
    
    /**
     * Reattaches the held Surface and sets the row's stored and shown play state from the service:
     * playing gives PLAYING, paused gives PAUSE, and anything else gives STOP.
     */
    public void resetMediaAndBtnState(){
        if(musicService != null && entity != null){
            if(mSurface != null) musicService.setDisplay(mSurface);
            if(musicService.isPlaying()){
                entity.toggleState(entity.getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.PLAYING);
            }else if(musicService.isPaused()){
                entity.toggleState(entity.getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.PAUSE);
            }else{
                entity.toggleState(entity.getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.STOP);
            }
        }
    }

    @Override
    public void onGetRotationInfo(int rotate) {
    }

    @Override
    public void bufferStart() {
        Debug.log("feed2", "bufferStart.....................");
        // The "stuck" event is posted only when the service has a current model to supply the
        // works id.
        if(musicService != null && musicService.getCurrentModel() != null) {
            StatisticsEvent.postEvent(context, "stuck",
                    StatisticsParams.stuckParams(musicService.getCurrentModel().getWorksId(), "vod"));
        }
    }
}
