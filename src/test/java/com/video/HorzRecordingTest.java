/*
 * Tests the landscape recording screen. It grants camera, audio and storage permissions, registers
 * a back camera with ShadowCamera, and opens MakeVideoHorzActivity. One tap on iv_record must put
 * the screen's MediaRecorder, read by reflection, into the recording state with
 * SDManager.getFile() + "/tutor_video_horz.mp4" as output. A second tap stops it, and
 * tv_record_commit starts FilterVideoActivity with that path and the take's length, then finishes
 * the screen.
 */
package com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;

import com.talbebex.R;
import com.talbebex.production.MakeVideoHorzActivity;
import com.talbebex.production.filter.FilterVideoActivity;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.SDManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The old recorder behind the landscape music-video screen: a take is recorded from the camera
 * into the app's folder, and the take goes on to the filter screen with its length.
 */
@RunWith(RobolectricTestRunner.class)
public class HorzRecordingTest {

    @Test
    public void aLandscapeTakeIsRecordedAndHandedToTheFilterScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // A single back-facing camera at index 0 with orientation 90, which the screen opens.
        ShadowCamera.addCameraInfo(0, back);
        ActivityController<MakeVideoHorzActivity> controller = Robolectric.buildActivity(MakeVideoHorzActivity.class).setup();
        MakeVideoHorzActivity screen = controller.get();
        // Gives the screen time to set up its camera before the record tap.
        TestEnv.idleFor(1100);

        screen.findViewById(R.id.iv_record).performClick();
        TestEnv.idleFor(200);
        MediaRecorder recorder = recorderOf(screen);
        ShadowMediaRecorder shadow = Shadow.extract(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(SDManager.getFile() + "/tutor_video_horz.mp4", shadow.getOutputPath());
        // The 3000 ms of idle time between the taps is the take's length, so video_time is
        // expected to be 3000 / 1000 = 3.
        TestEnv.idleFor(3000);
        screen.findViewById(R.id.iv_record).performClick();
        screen.findViewById(R.id.tv_record_commit).performClick();

        Intent filter = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilterVideoActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(SDManager.getFile() + "/tutor_video_horz.mp4", filter.getStringExtra("file_path"));
        assertEquals(3, filter.getIntExtra("video_time", 0));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Reads the private recordingManager field of the screen, then the private recorder field of
     * the MediaRecorderManager returned by getRecorderManager(). Any reflection failure is
     * rethrown as an AssertionError so the test fails with its cause.
     */
    private static MediaRecorder recorderOf(MakeVideoHorzActivity screen) {
        try {
            java.lang.reflect.Field manager = MakeVideoHorzActivity.class.getDeclaredField("recordingManager");
            manager.setAccessible(true);
            java.lang.reflect.Field recorder = MediaRecorderManager.class.getDeclaredField("recorder");
            recorder.setAccessible(true);
            return (MediaRecorder) recorder.get(((VideoRecordingManager) manager.get(screen)).getRecorderManager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
