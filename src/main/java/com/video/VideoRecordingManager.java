package com.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Ties the camera, its preview on an AdaptiveSurfaceView and the MediaRecorder together: the
 * preview runs while the surface exists, and startRecording records the camera into a file.
 */
public class VideoRecordingManager implements SurfaceHolder.Callback {

    private final AdaptiveSurfaceView surfaceView;
    private final VideoRecordingHandler handler;
    private final CameraManager cameraManager;
    private final MediaRecorderManager recorderManager;

    public VideoRecordingManager(AdaptiveSurfaceView surfaceView, VideoRecordingHandler handler) {
        this.surfaceView = surfaceView;
        this.handler = handler;
        this.cameraManager = new CameraManager(handler);
        this.recorderManager = new MediaRecorderManager();
        surfaceView.getHolder().addCallback(this);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public MediaRecorderManager getRecorderManager() {
        return recorderManager;
    }

    /**
     * Uses this size for the preview (when the camera offers it) and shapes the surface to it.
     */
    public void setPreviewSize(Camera.Size size) {
        Camera camera = cameraManager.getCamera();
        if (size == null || camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (s.width == size.width && s.height == size.height) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
                break;
            }
        }
        surfaceView.setPreviewSize(size.width, size.height);
    }

    /**
     * Records the camera into filePath at videoSize (800x480 when null); false when the recorder
     * could not start. The handler is asked to prepare first (its answer is not used).
     */
    public boolean startRecording(String filePath, Camera.Size videoSize) {
        Camera camera = cameraManager.getCamera();
        if (camera == null) {
            return false;
        }
        handler.onPrepareRecording();
        int degrees = CameraHelper.getCameraOrientation(cameraManager.getCameraId(), handler.getDisplayRotation());
        return recorderManager.startRecording(camera, filePath, videoSize, degrees);
    }

    /**
     * Stops the recording and takes the camera back for the preview.
     */
    public boolean stopRecording() {
        boolean stopped = recorderManager.stopRecording();
        Camera camera = cameraManager.getCamera();
        if (stopped && camera != null) {
            camera.lock();
        }
        return stopped;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraManager.setHolder(holder);
        cameraManager.startCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.stopCameraPreview();
        cameraManager.setHolder(null);
    }
}
