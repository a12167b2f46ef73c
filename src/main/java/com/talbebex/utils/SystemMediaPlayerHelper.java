/*
 * Wraps a single MediaPlayer, registers itself as every callback the player offers, and forwards
 * the events to the caller's listeners. The expected order is construct, setListener, then
 * play(url). Network URLs prepare asynchronously, and the caller learns readiness through
 * onPrepared. Nothing in this class calls start(), so the caller starts playback on the player it
 * gets from getMediaPlayer or from the onPrepared callback. Once destroy has run, mediaPlayer is
 * null and later play, pause or stop calls do nothing.
 */
package com.talbebex.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SystemMediaPlayerHelper implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds captured by pause and reset to 0 when playback completes.
     */
    private int progress = 0; //上次暂停位置
    /**
     * Cleared at the start of every prepare and set only in onPrepared.
     */
    private boolean isPrepared = false;

    public MediaPlayerHelperListener listener;
    public void setListener(MediaPlayerHelperListener listener) {
        this.listener = listener;
    }

    public SystemMediaPlayerHelper() {
        initPlayer();
    }

    /**
     * Releases any existing player before making a new one, so there is never more than one native
     * player per helper. Music stream type and the callbacks are set once here, and they survive
     * the reset calls made between tracks.
     */
    private void initPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void play(String url) {
        prepare(url);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Saves the current position before pausing, while the player still reports it.
     */
    public void pause() {
        if (mediaPlayer != null) {
            progress = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * stop followed by reset returns the player to the Idle state, which setDataSource requires.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * Each new url first returns the player to Idle: stop and reset if it is playing, otherwise
     * reset alone. Remote "http" sources use prepareAsync so loading does not block the caller;
     * local paths prepare synchronously. If any step throws, failed stays true and the listener
     * gets onError with MEDIA_ERROR_UNKNOWN and extra 0, the same path as a native player error.
     */
    private void prepare(String url) {
        isPrepared = false;
        if (mediaPlayer != null) {
            boolean failed = true;
            try {
                if (mediaPlayer.isPlaying()) {
                    stop();
                } else {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(url);
                if (url.startsWith("http")) {
                    mediaPlayer.prepareAsync();
                } else {
                    mediaPlayer.prepare();
                }
                failed = false;
            } catch (IllegalArgumentException e) {
                Debug.log("jql", "illegalargument");
                e.printStackTrace();
            } catch (SecurityException e) {
                Debug.log("jql", "securityException");
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Debug.log("jql", "illegalStateException");
                e.printStackTrace();
            } catch (IOException e) {
                Debug.log("jql", "ioexception");
                e.printStackTrace();
            } catch (Exception e) {
                Debug.log("jql", "exception ->" + e.getMessage());
                e.printStackTrace();
            }
            if (failed && listener != null) {
                listener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        progress = 0;
        if (listener != null) {
            listener.onCompletion(mp);
        }
    }

    /**
     * 视频大小改变回调事件
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (widthHeightListener != null) {
            widthHeightListener.onSizeChanged(mp, width, height);
        }
    }

    /**
     * Returning false tells MediaPlayer that the error was not handled, so it then also calls
     * onCompletion, which resets progress.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekCompleteListener != null) {
            seekCompleteListener.seekComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            isPrepared = true;
            if (listener != null) {
                listener.onPrepared(mp);
            }
        }
    }

    public interface MediaPlayerWidthHeightListener {
        void onSizeChanged(MediaPlayer mp, int width, int height);
    }

    public MediaPlayerWidthHeightListener widthHeightListener;

    public interface MediaPlayerHelperListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
        void onCompletion(MediaPlayer mp);
        boolean onError(MediaPlayer mp, int what, int extra);
        void onPrepared(MediaPlayer mp);
    }

    /**
     * seek完成
     */
    public interface SeekCompleteListener {
        void seekComplete();
    }

    private SeekCompleteListener seekCompleteListener;
}
