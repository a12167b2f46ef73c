// Stand-in for the camera-recording sample's com.serenegiant.view.CameraGLView (not served by Maven
// Central; in the original a GLSurfaceView that previews the camera and feeds the video encoder).
// A plain stand-in View that shows no camera: it keeps which camera is in use (CAMERA_ID, 1 is the
// front one, which has no flash), and reports a stand-in 1280 x 720 preview once resumed.
package com.serenegiant.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.serenegiant.encoder.MediaVideoEncoder;

public class CameraGLView extends View {
    public static int CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_BACK;

    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;

    private int videoWidth;
    private int videoHeight;

    public CameraGLView(Context context) {
        super(context);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        videoWidth = PREVIEW_WIDTH;
        videoHeight = PREVIEW_HEIGHT;
    }

    public void onPause() {
    }

    public void release() {
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** The stand-in draws no frames, so it feeds the encoder nothing. */
    public void setVideoEncoder(MediaVideoEncoder encoder) {
    }

    public void changeCamera() {
        CAMERA_ID = isFrontFace() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isFrontFace() {
        return CAMERA_ID == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Returns false when the camera in use has no flash. */
    public boolean setFlashMode(boolean on) {
        if (isFrontFace()) {
            return false;
        }
        return true;
    }

    public void changeFilter(int index) {
    }
}
