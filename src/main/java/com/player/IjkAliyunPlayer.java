/*
 * Adapts the Aliyun AliVcMediaPlayer to the ijk AbstractMediaPlayer interface so that ijk-based
 * playback code can drive it. The constructor builds and configures one native player and
 * registers this object as every one of its listeners. setDataSource(String) only stores the URL
 * in PlayerParam, so it must come before prepareAsync, which hands that URL to prepareAndPlay and
 * starts the first-frame timer. Aliyun callbacks return through the listener methods, which
 * translate Aliyun codes into ijk codes and forward them through the inherited notify methods.
 * Many ijk features that have no Aliyun counterpart return fixed defaults.
 */
package com.player;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.talbebex.utils.Debug;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * Acts as both the ijk player facade and the sink for all nine Aliyun listener types, so results
 * of player calls come back asynchronously into the on* methods below.
 */
public class IjkAliyunPlayer extends AbstractMediaPlayer implements MediaPlayer.MediaPlayerBufferingUpdateListener, MediaPlayer.MediaPlayerCompletedListener, MediaPlayer.MediaPlayerErrorListener,
        MediaPlayer.MediaPlayerFrameInfoListener, MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerPreparedListener, MediaPlayer.MediaPlayerSeekCompleteListener, MediaPlayer.MediaPlayerStopedListener,
        MediaPlayer.MediaPlayerVideoSizeChangeListener {

    private AliVcMediaPlayer player;


    private Context context;
    /**
     * Holds state shared across calls: the URL read by prepareAsync, the first-frame timer used by
     * onInfo, and the preparing flag read by isPlayable.
     */
    private PlayerParam playerParam = new PlayerParam();

    public IjkAliyunPlayer(Context context) {
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        if (player == null) {
            // The player is built with a fresh SurfaceView of its own; real output is redirected
            // later through setSurface.
            player = new AliVcMediaPlayer(context, new SurfaceView(context));
        }
        // This must run after the player is created, because setLogEnabled dereferences player.
        if (Debug.DEBUG) {
            //打开log
            setLogEnabled(true);
        }
        player.setVideoSizeChangeListener(this);
        player.setStopedListener(this);
        player.setPreparedListener(this);

        player.setFrameInfoListener(this);
        player.setBufferingUpdateListener(this);
        player.setCompletedListener(this);
        player.setInfoListener(this);
        player.setErrorListener(this);
        player.setSeekCompleteListener(this);

        //Timeout设置
        player.setTimeout(30000);
        // cache参数设置 单位毫秒
        player.setMaxBufferDuration(5000);
        // 缩放模式
        player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        //直播
        player.setMediaType(MediaPlayer.MediaType.Live);
        player.setDefaultDecoder(1);
    }


    @Override
    public void setDisplay(SurfaceHolder sh) {
        // The holder is only stored; video reaches the player through setSurface instead.
        playerParam.surfaceHolder = sh;
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {

    }

    @Override
    public void setDataSource(String url) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Nothing is sent to the player here; prepareAsync reads this field later.
        playerParam.url = url;
    }

    @Override
    public String getDataSource() {
        return playerParam.url;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (player != null) {
            // Preparation and playback start in one call, and readiness is reported later through
            // onPrepared.
            player.prepareAndPlay(playerParam.url);
            // This holds a wall-clock timestamp until onInfo code 3 replaces it with the elapsed
            // time.
            playerParam.startTime = System.currentTimeMillis();
            // isPlayable reports true from here until onPrepared, stop, onError or release clears
            // the flag.
            playerParam.setIsPrepareing(true);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (player != null) {
            player.stop();
            playerParam.setIsPrepareing(false);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }


    @Override
    public int getVideoWidth() {
        // Like the other getters, this falls back to 0 when there is no player.
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (player != null) {
            // msec is narrowed to int, so positions beyond Integer.MAX_VALUE milliseconds do not
            // survive the cast.
            player.seekTo((int) msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void release() {
        if (player != null) {
            playerParam.setIsPrepareing(false);
            // The surface is released before destroy is called on the native player.
            player.releaseVideoSurface();
            player.destroy();
        }
    }

    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // The ijk 0.0–1.0 float is scaled to an integer percentage from leftVolume alone; for
            // example 0.5 becomes 50.
            player.setVolume((int) (leftVolume * 100));
        }
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }


    @Override
    public void setLogEnabled(boolean enable) {
        if (enable) {
            player.enableNativeLog();
        }
    }

    @Override
    public boolean isPlayable() {
        // This returns the preparing flag, not a playback state.
        return playerParam.isPrepareing;
    }

    @Override
    public void setAudioStreamType(int streamType) {

    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {

    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setWakeMode(Context context, int mode) {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }


    @Override
    public void setSurface(Surface surface) {
        playerParam.surface = surface;
        // The surface is stored first so it is kept even when there is no player.
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }


    /**
     * These pass-throughs are outside the ijk interface and serve callers that hold this concrete
     * type.
     */
    public String getErrorDesc() {
        return player.getErrorDesc();
    }

    public void setSurfaceChanged() {
        player.setSurfaceChanged();
    }

    public void releaseSurface() {
        player.releaseVideoSurface();
    }

    @Override
    public void onSeekCompleted() {
        // Seek completion is forwarded unchanged to the ijk listener.
        notifyOnSeekComplete();
    }

    // Maps Aliyun info codes onto ijk info/error codes
    @Override
    public void onInfo(int what, int extra) {
        DebugLog.d("IjkAliyunPlayer", "onInfo what = " + what + " extra = " + extra);
        switch (what) {
            // Code 3 is forwarded as ijk code 3 after the first-frame time is measured.
            case 3: {
                //首帧耗时
                playerParam.startTime = System.currentTimeMillis() - playerParam.startTime;
                DebugLog.d("IjkAliyunPlayer", "onInfo first render,costTime:" + playerParam.startTime + " ms.");
                notifyOnInfo(3, extra);
            }
            break;
            // Aliyun codes 100 to 102 become ijk codes 1, 701 and 702, and code 104 is reported as
            // an IO error instead of an info event.
            case 100: {
                notifyOnInfo(1, extra);
            }
            break;
            case 101: {
                DebugLog.d("IjkAliyunPlayer", "onInfo first MEDIA_INFO_BUFFERING_START");
                notifyOnInfo(701, extra);
            }
            break;
            case 102: {
                DebugLog.d("IjkAliyunPlayer", "onInfo first MEDIA_INFO_BUFFERING_END");
                notifyOnInfo(702, extra);
            }
            break;
            case 104: {
                notifyOnError(MEDIA_ERROR_IO, extra);
            }
            break;
            // Any other code is only logged.
            default:
                break;
        }
    }

    @Override
    public void onVideoSizeChange(int i, int i1) {
        // No sample aspect ratio is available, so 0/0 is passed, matching getVideoSarNum and
        // getVideoSarDen.
        notifyOnVideoSizeChanged(i, i1, 0, 0);
    }

    @Override
    public void onStopped() {

    }


    @Override
    public void onPrepared() {
        // Preparation is over, so isPlayable turns false from here on.
        playerParam.setIsPrepareing(false);
        notifyOnPrepared();
    }

    @Override
    public void onFrameInfoListener() {

    }

    @Override
    public void onBufferingUpdateListener(int i) {
        // The Aliyun percentage is forwarded to the ijk listener as is.
        notifyOnBufferingUpdate(i);
    }

    @Override
    public void onCompleted() {
        notifyOnCompletion();
    }

    @Override
    public void onError(int i, String s) {
        Log.e("IjkAliyunPlayer", "IjkAliyunPlayer onError: i:" + i + ",msg:" + s);
        if (player != null) {
            playerParam.setIsPrepareing(false);
            // The callback arguments are only logged and passed on as extra; the decision uses the
            // code fetched from the player.
            int errorCode = player.getErrorCode();
            player.getErrorDesc();
            //判断错误类型
            if (errorCode == AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode()) {
                //请判断网络
                notifyOnError(-110, i);
            } else {
                notifyOnError(MEDIA_ERROR_UNKNOWN, i);
            }
            // After the listener has been told, an illegal-status error leaves the player as it
            // is, while the listed load, input, view, codec, network and read failures reset it to
            // allow a fresh prepare.
            if (errorCode == AliyunErrorCode.ALIVC_ERR_ILLEGALSTATUS.getCode()) {
                return;
            } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_NO_VIEW.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED.getCode()) {
                player.reset();
            }
        }
    }

    /**
     * This is a non-static inner class; its fields are read and written directly by the outer
     * player.
     */
    class PlayerParam {
        //播放地址
        public String url;

        //surface
        public Surface surface;
        public SurfaceHolder surfaceHolder;
        //首次加载Start时间
        long startTime = 0;
        //是否正在准备中
        boolean isPrepareing = false;

        /**
         * This is written by prepareAsync, stop, release, onPrepared and onError.
         */
        void setIsPrepareing(boolean flag) {
            isPrepareing = flag;
        }
    }


}
