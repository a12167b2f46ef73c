// Stand-in for the camera-recording sample's com.serenegiant.encoder.MediaMuxerWrapper (not served
// by Maven Central; its MediaMuxer writes what the device encoders produce). A plain stand-in:
// like MediaMuxer it creates the output file when built (an IOException if it can't), and it
// leaves that file empty; prepare, startRecording and stopRecording drive the encoders that joined.
package com.serenegiant.encoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
    private final List<MediaEncoder> encoders = new ArrayList<>();

    public MediaMuxerWrapper(String outputPath) throws IOException {
        new FileOutputStream(outputPath).close();
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.startRecording();
        }
    }

    public void stopRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.stopRecording();
        }
    }
}
