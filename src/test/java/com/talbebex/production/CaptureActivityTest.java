/*
 * Builds the scanner with camera permission granted and fires surfaceCreated on the fake holder so
 * the activity opens its camera. Reflection then reads the private mCamera field to get the
 * preview size and to feed frames through the preview callback. A blank frame must start nothing.
 * A frame with a QR code drawn into its luminance plane must then start PlushProductionActivity
 * and finish the scanner.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talbebex.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Job: scanning the QR code a computer shows (to upload from it): the code seen by the camera is
 * opened through the app's links, here the publish hub.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scannedCodeOpensItsLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric does not call surface callbacks on its own, so the test calls them to make
        // the activity open the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A YUV 4:2:0 preview frame has width times height luminance bytes plus half as many for
        // colour; a 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame);
        // An all-zero frame holds no code, so nothing may be opened yet.
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());

        // the code drawn dark on light in the frame's luminance
        Arrays.fill(frame, (byte) 0xC0);
        // Leaves a 10-pixel margin on each side; for a 480-pixel short side the code is 460 pixels
        // square, drawn from offset 10.
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix code = new QRCodeWriter().encode("talbebex://upload.pc", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Row-major luminance index shifted by the margin on both axes; 0x10 is dark
                    // against the 0xC0 background.
                    frame[(y + 10) * size.width + x + 10] = 0x10;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PlushProductionActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }
}
