/*
 * The camera opens only when the CAMERA permission was granted (mPermitted) and the preview
 * surface exists (mHolder). openCamera is called from the permission callback, surfaceCreated and
 * onResume. It returns early until both conditions hold, and also when a camera is already open.
 * Each preview frame goes to onPreviewFrame. The first frame that decodes closes the camera,
 * passes its text to SchemaFilterUtils.filtUrl and finishes the screen. onPause and
 * surfaceDestroyed release the camera.
 */
package com.talbebex.production;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.schema.SchemaFilterUtils;

import java.io.IOException;

/**
 * Scans a QR code with the camera (to upload from a computer, whose page shows the code) and opens
 * what it holds through the app's link router, then closes.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Null whenever the camera is closed; openCamera uses that to avoid a second open.
     */
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Set only when permission is granted and never reset.
     */
    private boolean mPermitted;
    /**
     * One reader reused for every frame and reset after each attempt.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    public int getContentId() {
        return R.layout.activity_capture;
    }

    @Override
    public void afterBind() {
        ((TextView) findViewById(R.id.title)).setText(R.string.publish_scan_title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        checkPermissions(new String[]{Manifest.permission.CAMERA}, 1, new PermissionListener() {
            @Override
            public void permissionSuccess(int requestCode) {
                mPermitted = true;
                openCamera();
            }

            @Override
            public void permissionFile(int requestCode, String permission) {
                // On denial only a toast is shown; the screen stays without a preview.
                showShortToast(R.string.publish_scan_permission);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before closing, so a later openCamera call does not reuse a dead surface.
        mHolder = null;
        closeCamera();
    }

    private void openCamera() {
        if (!mPermitted || mHolder == null || mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            // Rotates only the on-screen preview; the frame bytes reach the decoder unrotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            // Frames arrive on the thread that called Camera.open, which here is the main thread.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Releases whatever was opened before the failure; closeCamera also copes with a null
            // camera.
            closeCamera();
            showShortToast(R.string.publish_scan_camera_fail);
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is removed before stopping, so no frame arrives after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Each preview frame (NV21: its first width x height bytes are the luminance) is searched for
     * a QR code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives after closeCamera is ignored.
        if (data == null || mCamera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The luminance plane needs width × height bytes; for example, 640 × 480 needs 307200.
        if (size == null || data.length < size.width * size.height) {
            return;
        }
        // Decodes the whole frame, uncropped and not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame; the next frame gets a new attempt.
            return;
        } finally {
            mReader.reset();
        }
        // Closed before navigating, so no further frame gets decoded.
        closeCamera();
        SchemaFilterUtils.filtUrl(this, result.getText());
        finish();
    }

    @Override
    protected void onPause() {
        // Released on every pause; onResume reopens it when permission and surface are both there.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }
}
