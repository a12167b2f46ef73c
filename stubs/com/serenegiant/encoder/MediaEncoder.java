// Stand-in for the camera-recording sample's com.serenegiant.encoder.MediaEncoder (not served by
// Maven Central; its MediaCodec encoding is a device). A plain stand-in: an encoder joins its muxer
// when built, reports onPrepared when the muxer prepares and onStopped when the muxer stops, and
// encodes nothing.
package com.serenegiant.encoder;

public abstract class MediaEncoder {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    private final MediaEncoderListener listener;
    private boolean started;

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        if (muxer == null) {
            throw new NullPointerException("muxer is null");
        }
        this.listener = listener;
        muxer.addEncoder(this);
    }

    void prepare() {
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    void startRecording() {
        started = true;
    }

    void stopRecording() {
        if (!started) {
            return;
        }
        started = false;
        if (listener != null) {
            listener.onStopped(this);
        }
    }
}
