// Stand-in for the camera-recording sample's com.serenegiant.encoder.MediaVideoEncoder (not served
// by Maven Central): the video side of the stand-in encoders; see MediaEncoder.
package com.serenegiant.encoder;

public class MediaVideoEncoder extends MediaEncoder {

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
    }
}
