// Stand-in for the Aliyun player SDK's com.alivc.player.AliVcMediaPlayer (not served by Maven
// Central; its native live-stream player can't run here). A plain stand-in streaming device: it
// fetches and shows nothing. prepareAndPlay reports prepared on the main looper and then plays (an
// empty url is reported as ALIVC_ERROR_NO_INPUTFILE); a live stream has no duration and never
// completes; the position is the time played, taken from SystemClock.uptimeMillis; stop reports
// stopped; seekTo reports seek complete; the video size is 0 x 0.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * Tracks the prepare, play, pause and stop state only in flags, and derives the position from the
 * uptime clock. The timeout, buffering, scaling, decoder, volume and surface calls are ignored
 * here, and the constructor ignores its context and view. The SDK applies these to its native
 * decoder and renderer. Of the nine listeners, only the prepared, error, seek-complete and stopped
 * listeners are ever called.
 */
public class AliVcMediaPlayer implements MediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStopedListener stopedListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;

    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    private boolean destroyed;
    private long basePosition;
    private long playStartUptime;
    private AliyunErrorCode lastError;

    /** The stand-in needs no SDK set-up. */
    public static void init(Context context, String businessId) {
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setStopedListener(MediaPlayerStopedListener listener) {
        stopedListener = listener;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener) {
        videoSizeChangeListener = listener;
    }

    public void setTimeout(int timeoutMs) {
    }

    public void setMaxBufferDuration(int durationMs) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setMediaType(MediaType type) {
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void enableNativeLog() {
    }

    public void setVolume(int volume) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void releaseVideoSurface() {
    }

    public void prepareAndPlay(String url) {
        if (destroyed) {
            postError(AliyunErrorCode.ALIVC_ERR_ILLEGALSTATUS);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            postError(AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE);
            return;
        }
        preparing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!preparing) {
                    return;
                }
                preparing = false;
                prepared = true;
                basePosition = 0;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                play();
            }
        });
    }

    private void postError(final AliyunErrorCode error) {
        lastError = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(error.getCode(), error.getDescription());
                }
            }
        });
    }

    public void play() {
        if (prepared && !playing && !destroyed) {
            playing = true;
            playStartUptime = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        boolean active = preparing || prepared;
        preparing = false;
        prepared = false;
        playing = false;
        basePosition = 0;
        if (active) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stopedListener != null) {
                        stopedListener.onStopped();
                    }
                }
            });
        }
    }

    public void reset() {
        // Drops any posted prepared, error, stopped or seek callback that has not yet run, so none
        // fires after a reset or destroy.
        handler.removeCallbacksAndMessages(null);
        preparing = false;
        prepared = false;
        playing = false;
        basePosition = 0;
    }

    public void destroy() {
        reset();
        destroyed = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        if (!prepared) {
            return;
        }
        basePosition = Math.max(0, msec);
        playStartUptime = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public int getCurrentPosition() {
        return (int) (playing ? basePosition + SystemClock.uptimeMillis() - playStartUptime : basePosition);
    }

    /** A live stream has no length. */
    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getErrorCode() {
        return lastError == null ? 0 : lastError.getCode();
    }

    public String getErrorDesc() {
        return lastError == null ? "" : lastError.getDescription();
    }
}
