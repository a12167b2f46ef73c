/*
 * Covers the video recorder, the import path through the folder and video pickers, and the filter
 * screen. Permissions are granted before each test, and LocalMediaProvider's video rows are
 * cleared after it. chooseImported writes a small file, adds a matching media row and registers
 * the provider, then walks from the recorder through the folder grid and video grid. It stores
 * recorder, folders and clip in fields that the import tests read afterwards, so those tests must
 * call it first. click and waitForRows drain the main looper and force layout, so clicks and row
 * lookups see current views.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.talbebex.R;
import com.talbebex.production.filter.FilterVideoActivity;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.SDManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs: recording a music video and importing a local one (of at most 1200 s), both handed to the
 * filter screen; the filter screen's compression, which this host's codecs cannot run, ends in a
 * retryable failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoMakingTest {

    /**
     * Runs before each test. The permission test first denies these permissions and later calls
     * this method again directly to grant them.
     */
    @Before
    public void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clear() {
        // VIDEO is static, so without this the rows from one import test would appear in the next
        // test's grids.
        LocalMediaProvider.VIDEO.clear();
    }

    @Test
    public void recordingGoesToTheFilterScreenWithItsFileAndLength() {
        MakeVideoVertiActivity recorder = Robolectric.buildActivity(MakeVideoVertiActivity.class).setup().get();
        click(recorder, R.id.btn_recording_img);
        // The recording length follows this simulated looper time: 3 s of idling between start and
        // stop yields a video_time of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(recorder, R.id.btn_recording_img);
        click(recorder, R.id.btn_next);

        Intent filter = shadowOf(recorder).getNextStartedActivity();
        assertEquals(FilterVideoActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(SDManager.getFile() + "/tutor_video.mp4", filter.getStringExtra("file_path"));
        assertEquals(3, filter.getIntExtra("video_time", 0));
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void recordingStartsOnceItsPermissionsAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MakeVideoVertiActivity recorder = Robolectric.buildActivity(MakeVideoVertiActivity.class).setup().get();
        click(recorder, R.id.btn_recording_img);
        // With the permissions denied, the first click only requests them, and the request is
        // captured so it can be answered by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(recorder).getLastRequestedPermission();
        // Clears any earlier started activities, so the check below sees only what starts after
        // the grant.
        shadowOf(recorder).clearNextStartedActivities();
        allow();
        // A zero-filled array means every permission is granted, since PERMISSION_GRANTED is 0.
        int[] granted = new int[request.requestedPermissions.length];
        recorder.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Answering the request starts no activity. Recording begins in place, and after 2 s one
        // click stops it.
        assertNull(shadowOf(recorder).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(recorder, R.id.btn_recording_img);
        click(recorder, R.id.btn_next);

        Intent filter = shadowOf(recorder).getNextStartedActivity();
        assertEquals(FilterVideoActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(SDManager.getFile() + "/tutor_video.mp4", filter.getStringExtra("file_path"));
    }

    @Test
    public void importedVideoFromAFolderGoesToTheFilterScreen() throws Exception {
        // A duration of 42000 ms reaches the filter screen as a video_time of 42, in seconds.
        ChooseLeadVideoActivity chooser = chooseImported("trip.mp4", "42000");
        click(chooser, R.id.btn_finish);

        // The filter screen is started from the recorder rather than the chooser, and the folder
        // screen finishes.
        Intent filter = shadowOf(recorder).getNextStartedActivity();
        assertEquals(FilterVideoActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), filter.getStringExtra("file_path"));
        assertEquals(42, filter.getIntExtra("video_time", 0));
        assertTrue(folders.isFinishing());
    }

    @Test
    public void importedVideoOver1200SecondsIsRefused() throws Exception {
        // 1201000 ms is 1201 s, one second over the 1200 s limit.
        ChooseLeadVideoActivity chooser = chooseImported("long.mp4", "1201000");
        click(chooser, R.id.btn_finish);

        assertEquals(chooser.getString(R.string.lead_video_limit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());
        // A refused video starts no filter screen and leaves the chooser open.
        assertNull(shadowOf(recorder).getNextStartedActivity());
    }

    /**
     * Set by chooseImported and read by the test that called it. JUnit makes a new instance for
     * each test, so these values never carry over between tests.
     */
    private MakeVideoVertiActivity recorder;
    private LeadVideoActivity folders;
    private File clip;

    /** The recorder's import: the device's one video (of the given length) picked in its folder's grid. */
    private ChooseLeadVideoActivity chooseImported(String name, String durationMs) throws Exception {
        // The file goes in a Camera folder under the app's external files directory, matching the
        // bucket name given to its media row.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Camera");
        dir.mkdirs();
        clip = new File(dir, name);
        FileOutputStream out = new FileOutputStream(clip);
        // 4096 zero bytes, matching the SIZE value in the row.
        out.write(new byte[4096]);
        out.close();
        Map<String, String> row = new HashMap<>();
        row.put(MediaStore.Video.Media.DATA, clip.getAbsolutePath());
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, "Camera");
        row.put(MediaStore.Video.Media.SIZE, "4096");
        LocalMediaProvider.VIDEO.add(row);
        // Registered after the row is added, although the provider reads the static list only when
        // it is queried.
        Robolectric.setupContentProvider(LocalMediaProvider.class, "media");

        recorder = CommunityScreens.open(MakeVideoVertiActivity.class, new Intent());
        click(recorder, R.id.btn_import_video);
        folders = CommunityScreens.open(LeadVideoActivity.class, shadowOf(recorder).getNextStartedActivity());
        RecyclerView folderList = (RecyclerView) folders.findViewById(R.id.rv_videoList);
        waitForRows(folderList);
        // Child 0 is taken in both grids, since VIDEO holds only this clip after the previous
        // test's clear.
        folderList.getChildAt(0).findViewById(R.id.rl_root).performClick();

        ChooseLeadVideoActivity chooser = CommunityScreens.open(ChooseLeadVideoActivity.class, shadowOf(folders).getNextStartedActivity());
        RecyclerView videos = (RecyclerView) chooser.findViewById(R.id.rv_choose_list);
        waitForRows(videos);
        videos.getChildAt(0).findViewById(R.id.rl_root).performClick();
        return chooser;
    }

    @Test
    public void compressionThatFailsLetsTheUserRetry() throws Exception {
        SDManager.checkAndMakeFile();
        File video = new File(SDManager.getFile(), "tutor_video.mp4");
        // An empty file at the recorder's output path is all this screen gets as input.
        new FileOutputStream(video).close();
        Intent intent = new Intent().putExtra("file_path", video.getAbsolutePath()).putExtra("video_time", 3000);
        // left open: its GL preview never starts on this host, and closing it expects one
        FilterVideoActivity screen = Robolectric.buildActivity(FilterVideoActivity.class, intent).setup().get();
        RecyclerView filters = (RecyclerView) screen.findViewById(R.id.list_filters);
        waitForRows(filters);
        // Nine filters are expected. Child 3 is clicked to pick a filter before compressing.
        assertEquals(9, filters.getAdapter().getItemCount());
        filters.getChildAt(3).performClick();

        click(screen, R.id.btn_finish);
        // The failure toast is polled for, and the finish button must be clickable again
        // afterwards so the user can retry.
        TestEnv.idleUntil(() -> "合成失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_finish).isClickable());
    }

    @Test
    public void playTappedBeforeThePreviewStartsThenClosingTheFilterScreenDoesNotCrash() throws Exception {
        SDManager.checkAndMakeFile();
        File video = new File(SDManager.getFile(), "tutor_video.mp4");
        new FileOutputStream(video).close();
        Intent intent = new Intent().putExtra("file_path", video.getAbsolutePath()).putExtra("video_time", 3000);
        ActivityController<FilterVideoActivity> screen = Robolectric.buildActivity(FilterVideoActivity.class, intent).setup();
        // Play is tapped right after setup, before any preview exists, and then the screen runs
        // through pause, stop and destroy.
        click(screen.get(), R.id.btn_start_stop);
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    private static void click(android.app.Activity activity, int id) {
        // Idling before makes views reflect posted work, and idling after runs whatever the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForRows(RecyclerView list) throws Exception {
        TestEnv.idleUntil(() -> {
            // measure(0, 0) is an unspecified spec in both directions, and layout then gives a 720
            // by 2000 frame. Rows bound since the last pass become children, and this repeats on
            // every poll until at least one appears.
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildCount() > 0;
        });
    }
}
