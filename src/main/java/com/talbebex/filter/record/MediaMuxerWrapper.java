package com.talbebex.filter.record;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.view.Surface;

import com.talbebex.filter.render.RecordRender;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the GL recorder's frames into an mp4: an H.264 encoder whose input Surface the
 * RecordRender draws into (one frame per videoFrameAvailable), drained into a MediaMuxer on its
 * own thread until stopRecording.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaMuxerWrapper {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final long TIMEOUT_US = 10000;

    private final RecordRender mRender;
    private final MediaCodec mEncoder;
    private final MediaMuxer mMuxer;
    private final Surface mInputSurface;
    private Thread mDrainThread;
    private volatile boolean mRequestStop;
    private int mTrackIndex = -1;
    private boolean mMuxerStarted;

    public MediaMuxerWrapper(String outputPath, RecordRender render) throws IOException {
        mRender = render;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, render.getWidth(), render.getHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, render.getWidth() * render.getHeight() * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mInputSurface = mEncoder.createInputSurface();
        try {
            mMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            mInputSurface.release();
            mEncoder.release();
            throw e;
        }
    }

    public void startRecording() {
        mEncoder.start();
        mRender.startRender(mInputSurface);
        mDrainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "MediaMuxerWrapper");
        mDrainThread.start();
    }

    /**
     * Called for each preview frame: the render draws it into the encoder.
     */
    public void videoFrameAvailable() {
        mRender.requestRender();
    }

    /**
     * Ends the stream, waits for the encoder's last frames to be written and closes the file.
     */
    public void stopRecording() {
        mRequestStop = true;
        if (mDrainThread != null) {
            try {
                mDrainThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mDrainThread = null;
        }
        mRender.onDestory();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean endSignalled = false;
        try {
            while (true) {
                if (mRequestStop && !endSignalled) {
                    mEncoder.signalEndOfInputStream();
                    endSignalled = true;
                }
                int index = mEncoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                    mMuxer.start();
                    mMuxerStarted = true;
                } else if (index >= 0) {
                    ByteBuffer data = mEncoder.getOutputBuffer(index);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    if (info.size > 0 && mMuxerStarted && data != null) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        mMuxer.writeSampleData(mTrackIndex, data, info);
                    }
                    mEncoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                mEncoder.stop();
            } catch (RuntimeException ignored) {
            }
            mEncoder.release();
            if (mMuxerStarted) {
                mMuxer.stop();
            }
            mMuxer.release();
        }
    }
}
