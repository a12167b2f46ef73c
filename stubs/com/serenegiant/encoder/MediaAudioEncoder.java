// Stand-in for the camera-recording sample's com.serenegiant.encoder.MediaAudioEncoder (not served
// by Maven Central): the audio side of the stand-in encoders; see MediaEncoder.
package com.serenegiant.encoder;

public class MediaAudioEncoder extends MediaEncoder {

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }
}
