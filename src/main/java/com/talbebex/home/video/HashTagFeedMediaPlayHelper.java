/*
 * Connects a shared MusicService player to whichever adapter row is current. setEntity takes that
 * row's TextureView and SeekBar as their listener and registers with the service for player and
 * info callbacks. The texture's Surface is handed to the service as its display when the texture
 * appears, cleared when it is destroyed, and given again in onPrepared, which also sizes the view.
 * A Handler loop on message 1 polls the service every 500 ms to move the seek bar and time label.
 * The loop starts on prepare, on setEntity while playing and after a seek, and stops on
 * completion, in stop() and when a drag starts. The callbacks rely on entity, so setEntity must
 * come first.
 */
package com.talbebex.home.video;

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
import com.talbebex.home.adapter.HashTagNewAdapter;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaPlayerHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HashTagFeedMediaPlayHelper implements TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener, MediaPlayerHelper.MediaPlayerHelperListener, MediaPlayerHelper.MediaPlayerInfoListener {
    private Context context;
    /**
     * The current row. Most callbacks do nothing while it is null, but updateController and
     * changeVideoSize use it without a check, so they assume it is set.
     */
    private HashTagNewAdapter entity;
    private MusicService musicService;
    /**
     * Wraps the current texture. Each onSurfaceTextureAvailable replaces it, and destruction
     * releases and clears it. It is kept so that onPrepared and resetMediaAndBtnState can hand it
     * to the service again.
     */
    private Surface mSurface;
    // The row views last given this helper as listener; the adapter's fields move to the new row.
    private SeekBar mSeekBar;
    private TextureView mVideoView;

    // Message 1 refreshes the progress controls
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                updateController();
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * The service is stored as given, and pause, restart, mediaStop and setEntity call it without
     * a null check, so it must not be null.
     */
    public HashTagFeedMediaPlayHelper(Context context, MusicService service) {
        this.context = context;
        this.musicService = service;
    }

    public void setEntity(HashTagNewAdapter entity) {
        // Unhooks the old row only when a different TextureView comes in. On the first call there
        // is nothing to unhook, and calling again with the same row keeps its listeners.
        if (mVideoView != null && mVideoView != entity.mVideoView) {
            mSeekBar.setOnSeekBarChangeListener(null);
            mVideoView.setSurfaceTextureListener(null);
        }
        this.entity = entity;
        mSeekBar = entity.mSeekBar;
        mVideoView = entity.mVideoView;
        this.entity.mSeekBar.setOnSeekBarChangeListener(this);
        this.entity.mVideoView.setSurfaceTextureListener(this);
        musicService.setMediaPlayerListener(this);
        musicService.setMediaPlayerInfoListener(this);
        // While something is already playing, the loop restarts at once so the new row's controls
        // catch up. Removing first leaves a single pending message 1.
        if (musicService.isPlaying()) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    public HashTagNewAdapter getFsvEntity() {
        return entity;
    }

    public boolean isPlaying() {
        return musicService != null && musicService.isPlaying();
    }

    public void pause() {
        musicService.pause();
    }

    public void restart() {
        musicService.resume();
    }

    /**
     * Stops the player helper directly, while pause and restart go through the service's own
     * methods.
     */
    public void mediaStop() {
        musicService.getMediaPlayerHelper().stop();
    }

    /**
     * Detaches listeners and cancels a pending message 1. Playback keeps going.
     */
    public void stop() {
        handler.removeMessages(1);
        if (entity != null) {
            entity.mVideoView.setSurfaceTextureListener(null);
            entity.mSeekBar.setOnSeekBarChangeListener(null);
            musicService.removeListener(this);
            musicService.removeMediaPlayerInfoListener(this);
        }
    }

    /**
     * Reschedules itself every 500 ms, so the controls keep refreshing until message 1 is removed
     * (on completion, in stop() or when a seek-bar drag starts). The max is reset on every tick from the
     * service duration.
     */
    private void updateController() {
        if (musicService != null) {
            int currentPos = musicService.getCurrentTime();
            int duration = musicService.getDuration();
            // The max is the duration, so progress and the seek position in onStopTrackingTouch
            // share the service's time unit. formatTime treats that unit as milliseconds.
            entity.mSeekBar.setMax(duration);
            entity.mSeekBar.setProgress(currentPos);
            entity.mTvTimeCurrent.setText(formatTime(currentPos));
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Treats the value as milliseconds and pads minutes and seconds to two digits. 125000 is 125
     * s, so it prints "02:05". Minutes do not roll into hours: 3700000 gives "61:40".
     */
    private String formatTime(int currentPos) {
        String minute = currentPos / 1000 / 60 > 9 ? String.valueOf(currentPos / 1000 / 60) : "0" + currentPos / 1000 / 60;
        String sec = currentPos / 1000 % 60 > 9 ? String.valueOf(currentPos / 1000 % 60) : "0" + currentPos / 1000 % 60;
        String time = String.format("%s:%s", minute, sec);
        return time;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Debug.log("feed2", "onBufferingUpdate....................." + percent);
        if (entity != null) {
            // Secondary progress is the buffered share of the duration, so duration 60000 at 25
            // percent gives 15000. The cast applies to the duration before the multiply.
            entity.mSeekBar.setSecondaryProgress((int) mp.getDuration() * percent / 100);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (entity != null) {
            // The loop is stopped before the controls are zeroed, so a pending tick cannot put the
            // old position back.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            entity.mSeekBar.setProgress(0);
            entity.mSeekBar.setSecondaryProgress(0);
            entity.mTvTimeCurrent.setText("00:00");
            // Stores STOP on the row's feed item and passes the same value to toggleState in one
            // expression.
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
        // Shows the video, hides the loading view and starts the loop. The removal first avoids
        // two ticks per period.
        if (entity != null) {
            entity.mVideoView.setVisibility(View.VISIBLE);
            entity.loadingView.setVisibility(View.INVISIBLE);
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
        // The texture may have become available before the player was ready, so its surface is
        // given to the service again here.
        if (musicService != null && mSurface != null) {
            musicService.setDisplay(mSurface);
        }
        changeVideoSize();
    }

    /**
     * Fills the screen width and takes the height from DisplayUtil.getReSizeHeight for the video
     * size. A zero width or height from the service falls back to the screen size. The cast
     * requires the TextureView's parent to be a FrameLayout.
     */
    private void changeVideoSize() {
        int width = musicService.getVideoWidth();
        int height = musicService.getVideoHeight();
        if (width == 0) {
            width = AppConstance.SCREEN_WIDTH;
        }
        if (height == 0) {
            height = AppConstance.SCREEN_HEIGHT;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) entity.mVideoView.getLayoutParams();
        layoutParams.width = AppConstance.SCREEN_WIDTH;
        layoutParams.height = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, width, height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        entity.mVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Debug.log("warner", "===============执行  onSurfaceTextureAvailable=================");
        // An older Surface is released before the new texture is wrapped, so only one is held at a
        // time.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mSurface = new Surface(surface);
        if (musicService != null) {
            musicService.setDisplay(mSurface);
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (musicService != null) {
            // Detaches the player from the texture that is going away. Returning true lets the
            // TextureView release the SurfaceTexture itself.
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
        // Stops the loop so ticks do not move the thumb under the finger, and also cancels message
        // 109 on the row's handler.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (entity != null && entity.getHandler() != null && entity.getHandler().hasMessages(109)) {
            entity.getHandler().removeMessages(109);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek reaches the player only while it is playing, and the loop resumes after it.
        // When paused, the dragged position is not sent.
        if (musicService.isPlaying()) {
            musicService.seekTo(seekBar.getProgress());
            handler.sendEmptyMessage(1);
        }
        if (entity != null && entity.getHandler() != null) {
            // Posts 109 again on the row's handler 2500 ms (1000 * 2 + 500) after the finger
            // lifts.
            entity.getHandler().sendEmptyMessageDelayed(109, 1000 * 2 + 500);
        }
    }

    /**
     * Gives the saved surface back to the service and sets the row's state to match the service:
     * PLAYING, else PAUSE, else STOP. Each branch stores the state on the feed item and passes it
     * to toggleState.
     */
    public void resetMediaAndBtnState() {
        if (musicService != null && entity != null) {
            if (mSurface != null) {
                musicService.setDisplay(mSurface);
            }
            if (musicService.isPlaying()) {
                entity.toggleState(entity.getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.PLAYING);
            } else if (musicService.isPaused()) {
                entity.toggleState(entity.getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.PAUSE);
            } else {
                entity.toggleState(entity.getFeedItem().mPlayState = FeedShortVideoEntity.PlayState.STOP);
            }
        }
    }

    @Override
    public void onGetRotationInfo(int rotation) {

    }

    @Override
    public void bufferStart() {
        Debug.log("feed2", "bufferStart.....................");
        // Each buffering stall posts a "stuck" statistics event with the current model's works id
        // and "vod". Nothing is sent when the service has no current model.
        if (musicService != null) {
            if (musicService.getCurrentModel() != null) {
                StatisticsEvent.postEvent(context, "stuck",
                        StatisticsParams.stuckParams(musicService.getCurrentModel().getWorksId(), "vod"));
            }
        }
    }
}
