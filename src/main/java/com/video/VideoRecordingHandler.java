/*
 * Supplies a preparation check, a display rotation and a video size.
 */
package com.video;

import android.hardware.Camera;

public interface VideoRecordingHandler {

    public boolean onPrepareRecording();

    public int getDisplayRotation();

    public Camera.Size getVideoSize();
}
