/*
 * Wraps a media player helper and an Android Visualizer tied to that player's audio session, and
 * passes captured audio data to the listener views added with addVisualizerView. A subclass plays
 * a URL with playMedia, then calls startVisualizer once the player has a session. The visualizer
 * is built on the first call and only re-enabled on later ones. onPause and onResume toggle the
 * visualizer and equalizer, and onDestroy releases both and then the player helper.
 */
package com.talbebex.detail;

import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;

import com.talbebex.base.BaseActivity;
import com.talbebex.base.BaseVisualizerListener;
import com.talbebex.utils.SystemMediaPlayerHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMusicActivity extends BaseActivity {

    protected SystemMediaPlayerHelper mediaPlayerHelper;

    private List<BaseVisualizerListener> visualizerListeners = new ArrayList<>();

    protected Visualizer mVisualizer;
    protected Equalizer mEqualizer;
    private boolean isGetedFFt = false;

    /**
     * The helper is created before super.onCreate, so it is already non-null for anything the base
     * class runs during creation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        mediaPlayerHelper = new SystemMediaPlayerHelper();
        super.onCreate(savedInstanceState);
    }

    public void addVisualizerView(BaseVisualizerListener view) {
        visualizerListeners.add(view);
    }

    public void playMedia(String url) {
        mediaPlayerHelper.play(url);
    }

    /**
     * Needs the helper's player to exist already, since its audio session id is what ties the
     * visualizer to that playback.
     */
    public void startVisualizer() {
        initVisualizer(mediaPlayerHelper.getMediaPlayer().getAudioSessionId());
    }

    protected void initVisualizer(final int mediaPlayerId) {
        // A second call keeps the existing visualizer and its capture listener and just turns
        // capture back on.
        if (mVisualizer != null) {

            mVisualizer.setEnabled(true);

            return;
        }

        mVisualizer = new Visualizer(mediaPlayerId);

        // 采样大小必须是2的幂,这里取最小范围的二倍
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0] * 2);
        // 设置音频采样监听
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener()
        {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
            {
                updateData(bytes, null);
            }

            // Only this callback runs, because the listener is registered at half the maximum
            // capture rate with waveform capture off and FFT capture on, so listeners only ever
            // receive updateFFT.
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
            {
                updateData(null, bytes);
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);

        mVisualizer.setEnabled(true);
    }

    /**
     * 更新数据
     * @param wave
     * @param fft
     */
    private void updateData(byte[] wave, byte[] fft) {
        // Each listener gets the data in the order it was added, and a null array skips that
        // update, so each call delivers one kind of data.
        for (BaseVisualizerListener bl : visualizerListeners) {
            if (wave != null) {
                bl.updateWave(wave);
            }

            if (fft != null) {
                bl.updateFFT(fft);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEqualizer != null) {
            mEqualizer.setEnabled(true);
        }
        if (mVisualizer != null) {
            mVisualizer.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEqualizer != null) {
            mEqualizer.setEnabled(false);
        }
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Nulling each field after release keeps the onResume and onPause guards from touching a
        // released effect.
        if (mEqualizer != null) {
            mEqualizer.release();
            mEqualizer = null;
        }
        if (mVisualizer != null)
        {
            mVisualizer.release();
            mVisualizer = null;
        }
        if (mediaPlayerHelper != null)
        {
            mediaPlayerHelper.destroy();
        }
        super.onDestroy();
    }
}
