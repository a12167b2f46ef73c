package com.talbebex.filter.record;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the GL recorder: opens the camera facing the given way, picks the preview size
 * closest to the requested one, and streams its frames into the render's SurfaceTexture.
 */
@SuppressWarnings("deprecation")
public class RecordCamera {
    private Camera mCamera;
    private SurfaceTexture mSurfaceTexture;
    private int mRequestWidth;
    private int mRequestHeight;
    private int mRotation;
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * facing is a Camera.CameraInfo.CAMERA_FACING_* value; rotation is the display orientation in
     * degrees (90 for portrait).
     */
    public void startPreview(int facing, int width, int height, int rotation, SurfaceTexture surfaceTexture) {
        onDestory();
        mRequestWidth = width;
        mRequestHeight = height;
        mRotation = rotation;
        mSurfaceTexture = surfaceTexture;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(id);
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size size = closestSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                mPreviewWidth = size.width;
                mPreviewHeight = size.height;
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(rotation);
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            onDestory();
            mPreviewWidth = 0;
            mPreviewHeight = 0;
        }
    }

    /**
     * The preview's width over its height (camera sizes are given landscape, e.g. 1280x720 gives
     * 1.78); the requested aspect until a preview runs.
     */
    public float getVideoAspect() {
        if (mPreviewWidth == 0 || mPreviewHeight == 0) {
            return mRequestWidth * 1.0f / mRequestHeight;
        }
        return mPreviewWidth * 1.0f / mPreviewHeight;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public void switchCamera(int facing) {
        if (mSurfaceTexture != null) {
            startPreview(facing, mRequestWidth, mRequestHeight, mRotation, mSurfaceTexture);
        }
    }

    public void onDestory() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        int longSide = Math.max(mRequestWidth, mRequestHeight);
        int shortSide = Math.min(mRequestWidth, mRequestHeight);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int diff = Math.abs(Math.max(s.width, s.height) - longSide) + Math.abs(Math.min(s.width, s.height) - shortSide);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }
}
