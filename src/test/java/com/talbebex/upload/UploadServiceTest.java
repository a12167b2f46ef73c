/*
 * Runs the upload service under Robolectric against the test server's in-memory store. Each test
 * logs in, starts a service and takes its binder, writes video files under the SD folder and
 * inserts work rows. It then posts upload beans on the EventBus so the service queues them.
 * Progress is watched by polling the binder's list and the store's tables. The uploading tab of
 * UploadActivity is opened against the same binder whenever a row's retry button must be tapped.
 */
package com.talbebex.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.SDManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The upload queue's rules: an item that fails stays at the head and holds the queue until it is
 * retried or deleted; each item reaches the server once, tagged with its work; a sent or deleted
 * item's file is removed. An upload in pieces cut off midway goes on from its progress record
 * after the service restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    /**
     * Set only by openUploading and left null in tests that never open the tab, which is why close
     * checks it before ending the screen's lifecycle.
     */
    private ActivityController<UploadActivity> uploads;

    @After
    public void close() {
        // Takes the opened screen through pause, stop and destroy so it does not outlive its test.
        if (uploads != null) {
            uploads.pause().stop().destroy();
        }
    }

    @Test
    public void failedHeadHoldsTheQueueUntilRetriedThenEachFileGoesUpOnce() throws Exception {
        TestEnv.login("3");
        // Row count before the test; later checks compare against it rather than zero, since the
        // shared store may already hold upload rows.
        int sent = TestEnv.server().store().table("uploads").size();
        UploadService.UploadBinder binder = startService();
        // Only a path: the file is not written yet, so the head item fails when the service tries
        // to read it.
        File first = new File(SDManager.getFile(), "first.mp4");
        File second = write("second.mp4", 3000);
        String a = work("作品一"), b = work("作品二");

        // Posting order sets queue order: work a is the head and work b waits behind it.
        EventBus.getDefault().post(bean(a, first));
        EventBus.getDefault().post(bean(b, second));
        // Waits until both items are listed and the head has been marked failed, with b still
        // queued behind it.
        TestEnv.idleUntil(() -> binder.getList() != null && binder.getList().size() == 2
                && binder.getList().get(0).getUploadState() == UploadState.UPLOAD_ERROR.getState());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.works_file_error), ShadowToast.getTextOfLatestToast());
        // Gives the service time to send b if it wrongly skipped the failed head; the unchanged
        // count below shows nothing was sent.
        Thread.sleep(200);
        assertEquals(sent, TestEnv.server().store().table("uploads").size());

        // the uploading tab shows the failed head with its retry button
        write("first.mp4", 2000);
        // The missing file now exists with 2000 bytes, so a retry can succeed; both items are
        // still rows in the list.
        RecyclerView queue = openUploading(binder, 2);
        View retry = queue.getChildAt(0).findViewById(R.id.btn_upload_again);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // b reaching the server means the retried head went up and the queue moved on.
        TestEnv.idleUntil(() -> TestEnv.server().store().get("works", b).has("file"));
        TestEnv.idleUntil(() -> binder.getList().isEmpty());
        // Exactly two new upload rows: each file was sent once, and the retry sent nothing twice.
        assertEquals(sent + 2, TestEnv.server().store().table("uploads").size());
        // The stored lengths tie each file to its work: 2000 bytes were written for a, 3000 for b.
        assertEquals(2000, TestEnv.server().store().file(TestEnv.server().store().get("works", a).get("file").getAsString()).length);
        assertEquals(3000, TestEnv.server().store().file(TestEnv.server().store().get("works", b).get("file").getAsString()).length);
        // Polled because the local files are removed after their uploads, not necessarily at the
        // same moment.
        TestEnv.idleUntil(() -> !first.exists() && !second.exists());
    }

    /**
     * The head's file never exists. Deleting it through the binder must let b go up, while a never
     * gets a file.
     */
    @Test
    public void deletingTheFailedHeadDropsItAndSendsTheNext() throws Exception {
        TestEnv.login("3");
        int sent = TestEnv.server().store().table("uploads").size();
        UploadService.UploadBinder binder = startService();
        File missing = new File(SDManager.getFile(), "missing.mp4");
        File next = write("next.mp4", 1000);
        String a = work("坏的"), b = work("好的");
        EventBus.getDefault().post(bean(a, missing));
        EventBus.getDefault().post(bean(b, next));
        TestEnv.idleUntil(() -> binder.getList() != null && binder.getList().size() == 2
                && binder.getList().get(0).getUploadState() == UploadState.UPLOAD_ERROR.getState());

        // delete() is called while the failed item is at the head of the list.
        binder.delete();
        // Runs main-looper work posted by the delete, such as the toast checked at the end.
        shadowOf(Looper.getMainLooper()).idle();
        TestEnv.idleUntil(() -> TestEnv.server().store().get("works", b).has("file"));
        TestEnv.idleUntil(() -> binder.getList().isEmpty());
        assertFalse(TestEnv.server().store().get("works", a).has("file"));
        // Only b's upload is recorded.
        assertEquals(sent + 1, TestEnv.server().store().table("uploads").size());
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.works_deleted)));
    }

    /**
     * Deletes the head while its 1 MiB file is being sent, at least a quarter through, and checks
     * the cut-off transfer leaves no trace.
     */
    @Test
    public void deletingTheHeadWhileItIsSentLetsTheNextItemGoUp() throws Exception {
        TestEnv.login("3");
        UploadService.UploadBinder binder = startService();
        File big = write("big.mp4", 1024 * 1024);
        File small = write("small.mp4", 1000);
        String a = work("删掉的"), b = work("留下的");
        try {
            EventBus.getDefault().post(bean(a, big));
            EventBus.getDefault().post(bean(b, small));
            TestEnv.idleUntil(() -> binder.getList().size() == 2 && binder.getList().get(0).getProgress() != null
                    && binder.getList().get(0).getProgress() >= 25);

            // the deleted transfer ends neither in a failure shown on the next item nor on the server
            List<Integer> codes = new ArrayList<>();
            // Registered only after the transfer is under way, so it records result codes
            // broadcast from the delete onward; -1 marks a broadcast without the extra.
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    codes.add(intent.getIntExtra("broadcast_key_info", -1));
                }
            }, new IntentFilter("broadcast_upload_info_action"));
            binder.delete();
            TestEnv.idleUntil(() -> TestEnv.server().store().get("works", b).has("file"));
            TestEnv.idleUntil(() -> binder.getList().isEmpty());
            // Waits for any late result of the deleted transfer, then delivers pending local
            // broadcasts, so no broadcast after the delete may carry code 200.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(codes.contains(200));
            assertFalse(TestEnv.server().store().get("works", a).has("file"));
            assertEquals(1000, TestEnv.server().store().file(TestEnv.server().store().get("works", b).get("file").getAsString()).length);
        } finally {
            // Removes both work rows so later tests reading the shared store do not see them.
            TestEnv.server().store().remove("works", TestEnv.server().store().get("works", a));
            TestEnv.server().store().remove("works", TestEnv.server().store().get("works", b));
        }
    }

    /**
     * A 1 MiB random file is sent in pieces. The first service is destroyed after at least a
     * quarter has gone, and a second service finishes the upload.
     */
    @Test
    public void anUploadCutOffMidwayGoesOnFromItsRecordAfterTheServiceRestarts() throws Exception {
        TestEnv.login("3");
        Store store = TestEnv.server().store();
        byte[] whole = new byte[1024 * 1024];
        // Random bytes with a fixed seed, so the final byte-for-byte check can tell resent parts
        // from kept ones and every run is the same.
        new Random(7).nextBytes(whole);
        SDManager.checkAndMakeFile();
        File file = new File(SDManager.getFile(), "long.mp4");
        Files.write(file.toPath(), whole);
        String id = work("长视频");
        // Built by hand instead of through startService so the controller is kept and can be
        // destroyed midway.
        ServiceController<UploadService> first = Robolectric.buildService(UploadService.class).create();
        UploadService.UploadBinder binder = (UploadService.UploadBinder) first.get().onBind(new Intent());
        TestEnv.idleUntil(() -> binder.getList() != null);
        EventBus.getDefault().post(bean(id, file));

        // the service stops once the first piece (a quarter) has gone: the pieces sent are recorded
        TestEnv.idleUntil(() -> !binder.getList().isEmpty() && binder.getList().get(0).getProgress() != null
                && binder.getList().get(0).getProgress() >= 25);
        // Destroying the service mid-transfer leaves the head marked failed, as the next wait
        // shows, and the work without a file.
        first.destroy();
        TestEnv.idleUntil(() -> binder.getList().get(0).getUploadState() == UploadState.UPLOAD_ERROR.getState());
        assertFalse(store.get("works", id).has("file"));
        // what the first run sent stays on the server: a fresh start would send these marks instead
        long modified = file.lastModified();
        // Overwrites the first 256 KiB, the quarter already sent (1048576 / 4 = 262144 bytes),
        // with 'x'. If the second run sent from byte 0, the stored file would hold these marks and
        // differ from whole.
        byte[] marked = whole.clone();
        Arrays.fill(marked, 0, 256 * 1024, (byte) 'x');
        Files.write(file.toPath(), marked);
        // Puts back the old modification time, so apart from its bytes the file looks as it did
        // during the first run.
        file.setLastModified(modified);

        // A new service instance picks up the record left by the first one.
        UploadService.UploadBinder restarted = startService();
        openUploading(restarted, 1).getChildAt(0).findViewById(R.id.btn_upload_again).performClick();
        TestEnv.idleUntil(() -> store.get("works", id).has("file"));
        // Equality with whole shows the first quarter came from the first run and the rest from
        // the resumed one.
        assertArrayEquals(whole, store.file(store.get("works", id).get("file").getAsString()));
        TestEnv.idleUntil(() -> restarted.getList().isEmpty() && !file.exists());
    }

    /** The uploading tab of my uploads, bound to the given service, once it shows rows. */
    private RecyclerView openUploading(UploadService.UploadBinder binder, int rows) {
        // Makes any bindService to UploadService hand back this binder, so the tab shows this
        // service's queue.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class), binder);
        // A bare host activity lets UploadActivity.launch build its intent as the app does; that
        // started intent is then used to build the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UploadActivity.launch(host, 1);
        uploads = Robolectric.buildActivity(UploadActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final RecyclerView queue = (RecyclerView) uploads.get().findViewById(R.id.rv_uploading);
        // Each poll measures the list and lays it out at 720 by 1200 so adapter rows become child
        // views, then compares the count exactly.
        TestEnv.idleUntil(() -> {
            queue.measure(0, 0);
            queue.layout(0, 0, 720, 1200);
            return queue.getChildCount() == rows;
        });
        return queue;
    }

    private UploadService.UploadBinder startService() throws Exception {
        // The controller is dropped; the binder comes straight from onBind, and a non-null list is
        // taken as the sign the service is ready for beans.
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        final UploadService.UploadBinder binder = (UploadService.UploadBinder) service.onBind(new Intent());
        TestEnv.idleUntil(() -> binder.getList() != null);
        return binder;
    }

    /**
     * Inserts a work row owned by user 3, the user every test here logs in as, and returns its
     * generated id for a bean to point at.
     */
    private String work(String title) {
        JsonObject w = new JsonObject();
        w.addProperty("user_id", "3");
        w.addProperty("title", title);
        w.addProperty("type", 2);
        w.addProperty("status", "0");
        w.addProperty("online", "1");
        return TestEnv.server().store().insert("works", w).get("id").getAsString();
    }

    /**
     * Builds a waiting video bean for the work and file; the service receives it over the
     * EventBus.
     */
    private static UploadBean bean(String worksId, File file) {
        UploadBean bean = new UploadBean();
        bean.setWorksId(worksId);
        bean.setFilePath(file.getAbsolutePath());
        bean.setFileType("video/mpeg");
        bean.setUploadType(1);
        bean.setWidth(0);
        bean.setHeight(0);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setUploadState(UploadState.UPLOAD_WAIT.getState());
        return bean;
    }

    /**
     * Makes the folder if needed and writes size zero bytes; only lengths are checked, so the
     * content does not matter.
     */
    private static File write(String name, int size) throws Exception {
        SDManager.checkAndMakeFile();
        File file = new File(SDManager.getFile(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }
}
