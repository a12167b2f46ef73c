/*
 * Checks both ends of runtime permissions with Robolectric. CaptureActivity asks for the camera
 * when it starts; the test answers the recorded request with a denial and expects the scan
 * permission toast. Separately, the confirm tap in the permission dialog shown by DialogUtils must
 * open the app's details page in system settings.
 */
package com.talbebex.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.talbebex.R;
import com.talbebex.production.CaptureActivity;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Runtime permissions: a refused permission reaches the screen's listener; the permission dialog
 * sends the user to the app's system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void refusedCameraIsReportedToTheScreen() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Robolectric records the request instead of showing a system prompt, so the test can
        // answer it with the same request code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(capture).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Calling the callback directly with PERMISSION_DENIED plays the user refusing.
        capture.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets posted main-thread work run so the toast is shown.
        TestEnv.idleFor(100);
        assertEquals(capture.getString(R.string.publish_scan_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionDialogOpensTheAppSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showToPermissionDialog(host, "电话");
        TestEnv.idleFor(100);
        // DialogUtils adds the dialog under the tag "permission".
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("permission");
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: URI names this app, so settings open on the app's own page.
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
    }
}
