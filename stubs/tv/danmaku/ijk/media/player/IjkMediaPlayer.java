// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served by Maven
// Central; its native decoder can't run here). A plain stand-in player: it decodes and shows
// nothing, but it keeps the player state machine the app relies on. prepareAsync reports prepared
// (or an error for a local file that doesn't exist) on the main looper; the position advances with
// SystemClock.uptimeMillis while started; completion is reported when it reaches the duration
// (the file's length where MediaMetadataRetriever can read it, otherwise STAND_IN_DURATION_MS);
// seekTo reports seek complete; the video size is 0 x 0.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    /** Length reported for a source whose real length can't be read. */
    public static final long STAND_IN_DURATION_MS = 60 * 1000L;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int STOPPED = 7;
    private static final int ERROR = 8;
    private static final int END = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String dataSource;
    private long duration;
    /** Position at playStartUptime (while started) or the held position otherwise. */
    private long basePosition;
    private long playStartUptime;
    private boolean looping;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) {
                return;
            }
            if (looping) {
                basePosition = 0;
                playStartUptime = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            basePosition = duration;
            state = COMPLETED;
            notifyOnCompletion();
        }
    };

    public IjkMediaPlayer() {
    }

    /**
     * Ignores the holder, unlike ijkplayer, which renders video onto its surface and sets the
     * screen-on flag on it.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    /**
     * Ignores the surface, unlike ijkplayer, which draws video frames onto it.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    /**
     * The headers are dropped here, unlike ijkplayer, which passes them on as request headers for
     * network sources.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }
        setDataSource("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }

    /**
     * The descriptor is never read, so a source set this way always gets STAND_IN_DURATION_MS as
     * its length and never reports a missing-file error.
     */
    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        if (fd == null) {
            throw new IllegalArgumentException("fd is null");
        }
        checkIdle();
        dataSource = null;
        state = INITIALIZED;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path is empty");
        }
        checkIdle();
        dataSource = path;
        state = INITIALIZED;
    }

    private void checkIdle() {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource needs an idle player");
        }
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                String localPath = localPath(dataSource);
                if (localPath != null && !new File(localPath).isFile()) {
                    state = ERROR;
                    // As ijk does, an error no listener handles ends in completion.
                    if (!notifyOnError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                        notifyOnCompletion();
                    }
                    return;
                }
                duration = readDuration(localPath);
                basePosition = 0;
                state = PREPARED;
                notifyOnPrepared();
            }
        });
    }

    /** The file path of a local source, or null for a stream or a descriptor. */
    private static String localPath(String source) {
        if (source == null) {
            return null;
        }
        if (source.startsWith("/")) {
            return source;
        }
        if (source.startsWith("file:")) {
            return Uri.parse(source).getPath();
        }
        return null;
    }

    private static long readDuration(String localPath) {
        if (localPath != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(localPath);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null && Long.parseLong(value) > 0) {
                    return Long.parseLong(value);
                }
            } catch (RuntimeException e) {
                // Not a readable media file: fall back to the stand-in length.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return STAND_IN_DURATION_MS;
    }

    @Override
    public void start() {
        if (state == COMPLETED) {
            basePosition = 0;
        } else if (state != PREPARED && state != PAUSED) {
            return;
        }
        state = STARTED;
        playStartUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, Math.max(0, duration - basePosition));
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            basePosition = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state == PREPARING || state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            handler.removeCallbacksAndMessages(null);
            basePosition = 0;
            state = STOPPED;
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void seekTo(long msec) {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            return;
        }
        basePosition = Math.max(0, Math.min(msec, duration));
        if (state == STARTED) {
            playStartUptime = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (state == COMPLETED) {
            state = PAUSED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != END) {
                    notifyOnSeekComplete();
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state == STARTED) {
            return Math.min(duration, basePosition + SystemClock.uptimeMillis() - playStartUptime);
        }
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            return basePosition;
        }
        return 0;
    }

    @Override
    public long getDuration() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED ? duration : 0;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        dataSource = null;
        duration = 0;
        basePosition = 0;
    }

    @Override
    public void release() {
        reset();
        state = END;
        resetListeners();
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    /**
     * Ignored in this stub, unlike ijkplayer, which keeps the display's screen on while playing.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Ignored in this stub, unlike ijkplayer, which applies the volume to its audio output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Returns null, unlike ijkplayer, which returns a MediaInfo that names the player and its
     * decoders.
     */
    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    /**
     * Takes no wake lock, unlike ijkplayer, which creates one from the PowerManager and holds it
     * while playing.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    /**
     * Always empty, unlike ijkplayer, which lists the source's video, audio and subtitle tracks.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }
}
