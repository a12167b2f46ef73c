package com.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.talbebex.utils.Debug;

import java.io.IOException;

/**
 * Opens, switches and releases the camera and runs its preview on the recording surface.
 */
public class CameraManager {

    private final VideoRecordingHandler handler;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceHolder holder;

    CameraManager(VideoRecordingHandler handler) {
        this.handler = handler;
    }

    public Camera getCamera() {
        return camera;
    }

    int getCameraId() {
        return cameraId;
    }

    /**
     * Opens the current camera (the back one at first) and starts the preview once the surface
     * is there.
     */
    public void openCamera() {
        if (camera == null) {
            camera = Camera.open(cameraId);
        }
        startCameraPreview();
    }

    /**
     * Closes this camera and opens the other one (back or front); the preview starts again with
     * startCameraPreview.
     */
    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        releaseCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        camera = Camera.open(cameraId);
    }

    public void startCameraPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setDisplayOrientation(CameraHelper.getCameraOrientation(cameraId, handler.getDisplayRotation()));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Debug.log("camera preview->" + e.getMessage());
        }
    }

    public void stopCameraPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }
}
