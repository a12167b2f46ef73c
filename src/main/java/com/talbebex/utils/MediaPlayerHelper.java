/*
 * Wraps one IjkMediaPlayer, registers itself as every one of its event listeners, and forwards
 * selected events to optional callbacks set through the setters. Playback begins with play(path),
 * which resets the player, loads the source and prepares it asynchronously. onPrepared then starts
 * playback and marks the helper prepared, and getDuration and resume depend on that mark. pause
 * stores the position in progress, which isPaused, start and resume read, and which stop, resume
 * and onCompletion clear. A shared instance comes from getInstance, and destroy releases the
 * player and drops that shared reference.
 */
package com.talbebex.utils;

import android.media.AudioManager;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerHelper implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created in the constructor. It is null after destroy, or if creating it in initPlayer threw.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, saved by pause. A value above 0 is what isPaused and
     * start treat as paused.
     */
    private int progress = 0;
    /**
     * Set only in onPrepared and cleared by prepare and destroy. Until onPrepared runs,
     * getDuration reports 0 and resume does nothing.
     */
    private boolean isPrepared = false;
    /**
     * Receives the prepared, error, completion and buffering events. Each forward is skipped while
     * this is null.
     */
    public MediaPlayerHelperListener listener;
    public MediaPlayerWidthHeightListener widthHeightListener;
    private MediaPlayerInfoListener infoListener;
    private SeekCompleteListener seekCompleteListener;

    public MediaPlayerHelper() {
        initPlayer();
    }

    public void setMediaInfoListener(MediaPlayerInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Created on the first getInstance call and shared by every caller after that, until destroyed.
     */
    private static MediaPlayerHelper instance;

    public static MediaPlayerHelper getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        return instance;
    }

    public void setListener(MediaPlayerHelperListener listener) {
        this.listener = listener;
    }

    public void setWidthHeightListener(MediaPlayerWidthHeightListener listener) {
        this.widthHeightListener = listener;
    }

    public void setSeekCompleteListener(SeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    /**
     * Has no effect once the player is null.
     */
    public void setlooper(boolean islooper) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(islooper);
        }
    }

    private void initPlayer() {
        try {
            // Releases any earlier player before building a new one. When called from the
            // constructor the field is still null, so this branch is skipped.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The listener fields are read when each event arrives, so the setters work whether
            // they are called before or after this wiring.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnInfoListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        Debug.log("jql", "media info->" + what);
        // Only code 701 and the rotation-change code reach infoListener, and the rotation event
        // passes its extra argument as the rotation. Every code, handled or not, returns true.
        switch (what) {
            case 701:
                if (infoListener != null) {
                    infoListener.bufferStart();
                }
                break;

            case IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                Debug.log("info", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + i1);
                if (infoListener != null) {
                    infoListener.onGetRotationInfo(i1);
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Playback does not start here. It starts in onPrepared, once the asynchronous preparation
     * finishes.
     */
    public void play(String path) {
        prepare(path);
    }

    public int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        // The long millisecond duration is narrowed to int, and it is 0 until the current source
        // is prepared.
        return isPrepared ? (int) mediaPlayer.getDuration() : 0;
    }

    public int getCurrentTime() {
        if (mediaPlayer == null) {
            return 0;
        }
        return (int) mediaPlayer.getCurrentPosition();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void pause() {
        if (mediaPlayer != null) {
            // Pausing at position 0 leaves progress at 0, so isPaused still returns false
            // afterwards.
            progress = (int) mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return progress > 0;
    }

    public void start() {
        Debug.log("jql", "start");
        if (mediaPlayer == null) {
            return;
        }
        // Does nothing unless pause stored a position above 0. In that case it seeks back to that
        // position and starts. progress is left as it is.
        if (progress > 0) {
            mediaPlayer.seekTo(progress);
            mediaPlayer.start();
        }
    }

    public void resume() {
        Debug.log("jql", "resume");
        // Acts only once prepared. With a saved position it starts from where the player stands,
        // and with none it seeks to 0 first. In both cases progress is cleared, so isPaused turns
        // false.
        if (isPrepared) {
            if (progress > 0) {
                mediaPlayer.start();
            } else if (progress == 0) {
                mediaPlayer.seekTo(progress);
                mediaPlayer.start();
            }

            progress = 0;
        }
    }

    /**
     * After this the player is null, and the methods that check for null do nothing. The shared
     * instance, once destroyed, is replaced by the next getInstance call.
     */
    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
        // Only the shared instance clears the static reference. A helper built with the public
        // constructor leaves it alone.
        if (instance == this) {
            instance = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // The saved position is cleared, then stop and reset return the player to idle so a
            // new data source can be set.
            progress = 0;
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    private void prepare(String path) {
        // Cleared first so that getDuration and resume ignore the old source until onPrepared
        // fires for the new one.
        isPrepared = false;
        if (mediaPlayer != null) {
            try {
                // A playing player goes through stop, which also clears progress. Otherwise only
                // reset runs, so a saved pause position survives into the new source.
                if (mediaPlayer.isPlaying()) {
                    stop();
                } else {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                Debug.log("jql", "illegalargument");
                e.printStackTrace();
                onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (SecurityException e) {
                Debug.log("jql", "securityException");
                e.printStackTrace();
                onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (IllegalStateException e) {
                Debug.log("jql", "illegalStateException");
                e.printStackTrace();
                onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (IOException e) {
                Debug.log("jql", "ioexception");
                e.printStackTrace();
                onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (Exception e) {
                Debug.log("jql", "exception ->" + e.getMessage());
                e.printStackTrace();
                onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        if (listener != null) {
            listener.onBufferingUpdate(iMediaPlayer, i);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Clearing progress after playback ends makes isPaused false and makes start do nothing.
        progress = 0;
        if (listener != null) {
            listener.onCompletion(iMediaPlayer);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        if (listener != null) {
            listener.onError(iMediaPlayer, i, i1);
        }
        // false is returned whatever the listener answers, because its result is ignored.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Playback starts as soon as preparation finishes. The helper is marked prepared before
        // the listener is told.
        if (iMediaPlayer != null) {
            iMediaPlayer.start();
            isPrepared = true;
            if (listener != null) {
                listener.onPrepared(iMediaPlayer);
            }
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (seekCompleteListener != null) {
            seekCompleteListener.seekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        if (widthHeightListener != null) {
            widthHeightListener.onSizeChanged(iMediaPlayer, width, height);
        }
    }

    public int vedeoWidth() {
        // Returns 1, not 0, when there is no player.
        return mediaPlayer == null ? 1 : mediaPlayer.getVideoWidth();
    }

    public int videoHeight() {
        return mediaPlayer == null ? 1 : mediaPlayer.getVideoHeight();
    }


    /**
     * The helper never uses the boolean that onError returns.
     */
    public interface MediaPlayerHelperListener {
        void onPrepared(IMediaPlayer iMediaPlayer);

        boolean onError(IMediaPlayer iMediaPlayer, int i, int i1);

        void onCompletion(IMediaPlayer iMediaPlayer);

        void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i);
    }

    public interface MediaPlayerWidthHeightListener {
        void onSizeChanged(IMediaPlayer iMediaPlayer, int width, int height);
    }

    public interface SeekCompleteListener {
        void seekComplete();
    }


    public interface MediaPlayerInfoListener {
        void bufferStart();

        void onGetRotationInfo(int rotation);
    }
}
