/*
 * Robolectric tests for the offline download service, driven through EventBus. A test posts a
 * SongModel in the wait state; the service asks the test server for the work's link, which marks
 * the work as listened by user 3, writes the file and posts a HashMap event that onEvent records
 * in done. Tests that touch the screen first call openDownloads, which keeps the service's binder
 * in queue and opens the downloading list, and then read and touch its rows with row, text and
 * tap. The synchronized (store) blocks wrap the steps that must happen before the server answers
 * for the file, and @After unregisters and tears down whatever screen a test opened.
 */
package com.talbebex.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.detail.WorkDetailTest;

import com.talbebex.download.model.DownloadState;
import com.talbebex.download.service.DownloadService;
import com.talbebex.music.DBManager;
import com.talbebex.music.MusicDownloadActivity;
import com.talbebex.music.MusicSongActivity;
import com.talbebex.music.model.SongModel;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.SDManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;

/**
 * Job: the offline download queue. A song handed to the download service is saved as waiting,
 * its address is asked of the server, the file is downloaded into the app folder and the song is
 * marked done. On the downloads page (my lists' "下载的音乐") a tap pauses a downloading row and
 * a second tap resumes it; a link that fails shows the row's error and a tap retries it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    /**
     * Works ids in the order their done events arrived; one test asserts that order, so this stays
     * a list and not a set.
     */
    private final List<String> done = new ArrayList<>();

    /**
     * EventBus hands every posted HashMap to this method, but only those with the done action are
     * recorded; nothing arrives unless the test registered first.
     */
    @Subscribe
    public void onEvent(HashMap<String, String> event) {
        if ("eventbus_download_done".equals(event.get("action"))) {
            done.add(event.get("works_id"));
        }
    }

    /**
     * Set only by tests that open a screen and left null by the others, which is why teardown
     * checks it.
     */
    private ActivityController<? extends Activity> player;
    /**
     * Filled by openDownloads; its task list shows when a task's transfer has been created
     * (getdTask not null), which the pause tests wait for.
     */
    private DownloadService.DownloadBinder queue;

    @After
    public void unregister() {
        // The default EventBus is process-wide, so without this the next test's posts would also
        // reach this instance.
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.pause().stop().destroy();
        }
    }

    @Test
    public void queuedSongIsDownloadedAndMarkedDone() throws Exception {
        // Signs in before the service starts, because the link request is made as user 3, the user
        // linkIssued checks.
        TestEnv.login("3");
        EventBus.getDefault().register(this);
        // Creates the service without binding it; here the posted song alone starts the download.
        Robolectric.buildService(DownloadService.class).create().get();
        SongModel song = new SongModel();
        song.setWorksId("1");
        song.setSongTitle("晚风");
        song.setSinger("林夏");
        song.setIsDownload(DownloadState.WAIT.state);
        EventBus.getDefault().post(song);

        TestEnv.idleUntil(() -> done.contains("1"));
        SongModel saved = DBManager.getInstance().getMusic("1");
        assertEquals(DownloadState.DONE.state, saved.getIsDownload());
        // The saved file must match the server's seed file byte for byte.
        assertArrayEquals(TestEnv.server().store().file("seed/w1.wav"), Files.readAllBytes(new File(saved.getFilePath()).toPath()));

        // MusicDownloadActivity shows the downloads page, the song among the finished downloads
        player = Robolectric.buildActivity(MusicDownloadActivity.class).setup();
        View finished = player.get().findViewById(R.id.rv_download_done);
        TestEnv.idleUntil(() -> WorkDetailTest.viewWith(finished, "晚风") != null);
    }

    @Test
    public void downloadResumesFromTheBytesAlreadyThere() throws Exception {
        TestEnv.login("3");
        EventBus.getDefault().register(this);
        byte[] whole = TestEnv.server().store().file("seed/w4.wav");
        // The partial file sits at the same path the service uses for this URL, so the download
        // finds it.
        File partial = new File(SDManager.getDownloadPath(TestEnv.server().store().url("seed/w4.wav")));
        // what an interrupted download left (marked, so a fresh download would show)
        byte[] kept = new byte[1000];
        Arrays.fill(kept, (byte) 'x');
        FileOutputStream out = new FileOutputStream(partial);
        out.write(kept);
        out.close();
        Robolectric.buildService(DownloadService.class).create().get();
        SongModel song = new SongModel();
        song.setWorksId("4");
        song.setSongTitle("雨天练习曲");
        song.setIsDownload(DownloadState.WAIT.state);
        EventBus.getDefault().post(song);

        TestEnv.idleUntil(() -> done.contains("4"));
        // Expected is the whole file with its first 1000 bytes replaced by the kept 'x' bytes:
        // only the rest is fetched, from offset 1000, so a fresh download would overwrite the
        // marks and fail this check.
        byte[] expected = whole.clone();
        System.arraycopy(kept, 0, expected, 0, kept.length);
        assertArrayEquals(expected, Files.readAllBytes(partial.toPath()));
    }

    @Test
    public void tappingADownloadingRowPausesItAndTappingAgainResumes() throws Exception {
        Store store = TestEnv.server().store();
        // 100000 bytes is enough that the pause arrives before the file is complete.
        byte[] whole = bytes(100000);
        String id = work("暂停的歌", whole);
        RecyclerView rows = openDownloads();
        EventBus.getDefault().post(song(id));

        // the link is issued; its file is not served until the row has been tapped
        linkIssued(id);
        // The state check and the tap run while this thread holds the store's lock.
        synchronized (store) {
            TestEnv.idleUntil(() -> queue.getTasks().get(0).getdTask() != null);
            assertEquals("正在下载", text(row(rows), R.id.tv_state));
            tap(row(rows));
        }
        TestEnv.idleUntil(() -> DBManager.getInstance().getMusic(id).getIsDownload() == DownloadState.PAUSE.state);
        assertEquals("已暂停，点击继续下载", text(row(rows), R.id.tv_state));
        File file = new File(DBManager.getInstance().getMusic(id).getFilePath());
        // A file shorter than the whole shows the pause stopped the transfer part way.
        assertTrue(file.length() < whole.length);

        // Lets the pause settle before the second tap resumes the download.
        TestEnv.idleFor(500);
        tap(row(rows));
        TestEnv.idleUntil(() -> done.contains(id));
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
        // A finished song leaves the downloading list, so its row disappears.
        TestEnv.idleUntil(() -> row(rows) == null);
    }

    @Test
    public void aPausedSongThatFinishesAnywayIsTheOneReportedDone() throws Exception {
        Store store = TestEnv.server().store();
        byte[] first = bytes(60000);
        byte[] second = bytes(7000);
        String a = work("先暂停的歌", first);
        String b = work("已下完的歌", second);
        // b's file is already whole on disk: its download finishes at its first answer, paused or not
        File bFile = new File(SDManager.getDownloadPath(store.url(store.get("works", b).get("file").getAsString())));
        FileOutputStream out = new FileOutputStream(bFile);
        out.write(second);
        out.close();
        RecyclerView rows = openDownloads();
        EventBus.getDefault().post(song(a));
        linkIssued(a);
        synchronized (store) {
            TestEnv.idleUntil(() -> queue.getTasks().get(0).getdTask() != null);
            // Row 0 is a, the only task so far; this tap pauses it.
            tap(row(rows, 0));
        }
        TestEnv.idleUntil(() -> DBManager.getInstance().getMusic(a).getIsDownload() == DownloadState.PAUSE.state);

        EventBus.getDefault().post(song(b));
        linkIssued(b);
        synchronized (store) {
            // b's download waits for its file's answer while b is paused and a resumed (the loop
            // starts a, first in the list)
            TestEnv.idleUntil(() -> queue.getTasks().size() == 2 && queue.getTasks().get(1).getdTask() != null);
            // Thread.sleep passes time without running the main looper; idleFor runs it.
            Thread.sleep(500);
            TestEnv.idleFor(500);
            tap(row(rows, 1));
            TestEnv.idleFor(500);
            tap(row(rows, 0));
            TestEnv.idleUntil(() -> queue.getTasks().get(0).getState() == DownloadState.DOWNLOADING.state);
        }
        TestEnv.idleUntil(() -> done.size() == 2);
        // b is reported first even though it was paused, because its file was already whole; a
        // finishes only after it is resumed.
        assertEquals(Arrays.asList(b, a), done);
        assertArrayEquals(first, Files.readAllBytes(new File(DBManager.getInstance().getMusic(a).getFilePath()).toPath()));
    }

    @Test
    public void aLinkWhoseFileIsGoneShowsTheErrorAndATapRetries() throws Exception {
        Store store = TestEnv.server().store();
        byte[] whole = bytes(5000);
        String id = work("丢失的歌", whole);
        // The store key of the work's file, used to remove it and later put it back.
        String key = store.get("works", id).get("file").getAsString();
        RecyclerView rows = openDownloads();
        EventBus.getDefault().post(song(id));

        // the link is issued, then its file goes, so the download meets a 404
        linkIssued(id);
        store.putFile(key, null, null);
        TestEnv.idleUntil(() -> row(rows) != null && "下载失败，请重试".equals(text(row(rows), R.id.tv_state)));
        // The stored state, not only the row text, must be the error state.
        assertEquals(DownloadState.ERROR.state, (int) DBManager.getInstance().getMusic(id).getIsDownload());

        // The file is restored before the tap, so the retry can succeed.
        store.putFile(key, whole, null);
        tap(row(rows));
        TestEnv.idleUntil(() -> done.contains(id));
        assertArrayEquals(whole, Files.readAllBytes(new File(DBManager.getInstance().getMusic(id).getFilePath()).toPath()));
    }

    @Test
    public void aSongWhoseLinkIsRefusedShowsTheErrorAndTheNextSongStillDownloads() throws Exception {
        String offline = work("下线的歌", bytes(3000));
        // A work marked offline makes the server refuse its link.
        TestEnv.server().store().get("works", offline).addProperty("online", "0");
        String next = work("下一首", bytes(4000));
        RecyclerView rows = openDownloads();
        EventBus.getDefault().post(song(offline));
        EventBus.getDefault().post(song(next));

        // The refused song must not block the queue: the next song still completes.
        TestEnv.idleUntil(() -> done.contains(next));
        // The refused song stays as row 0 and shows the error text.
        TestEnv.idleUntil(() -> "下载失败，请重试".equals(text(row(rows), R.id.tv_state)));
    }

    /** Signed in, the download service running, the downloads page opened from the player's lists. */
    private RecyclerView openDownloads() {
        TestEnv.login("3");
        EventBus.getDefault().register(this);
        // Calling onBind directly gives the binder, and registering it with the shadow application
        // means the screen's bindService receives this same binder.
        queue = (DownloadService.DownloadBinder) Robolectric.buildService(DownloadService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), queue);
        player = Robolectric.buildActivity(MusicSongActivity.class).setup();
        ListView lists = (ListView) player.get().findViewById(R.id.dan_listview);
        // The player's list rows load asynchronously, so the test waits for the downloads entry.
        TestEnv.idleUntil(() -> listRow(lists, "下载的音乐") != null);
        WorkDetailTest.clickableWith(listRow(lists, "下载的音乐"), "下载的音乐").performClick();
        TestEnv.idleUntil(() -> player.get().findViewById(R.id.rv_downloading) != null);
        return (RecyclerView) player.get().findViewById(R.id.rv_downloading);
    }

    /**
     * Waits, without running the main looper, until the server has issued the work's link: its
     * answer is then not yet handed to the queue, so no download of it has started.
     */
    private static void linkIssued(String worksId) throws InterruptedException {
        // Polls for up to about 10 seconds (1000 × 10 ms) without idling the main looper.
        for (int i = 0; i < 1000 && !TestEnv.server().store().marked("listened_works", "3", worksId); i++) {
            Thread.sleep(10);
        }
        // Fails the test if the link was never issued in time.
        assertTrue(TestEnv.server().store().marked("listened_works", "3", worksId));
    }

    private static View listRow(ListView list, String text) {
        // The adapter is null until the lists load; getView with a null convertView builds a new
        // row rather than returning the one on screen.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (WorkDetailTest.viewWith(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    private static View row(RecyclerView rows) {
        return row(rows, 0);
    }

    private static View row(RecyclerView rows, int index) {
        // Child rows exist only after a layout pass, so each lookup measures and lays out the list
        // at 720 × 1200 first.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1200);
        // Returns null when the list has no more than index rows, so waits can poll for a row that
        // is not there yet.
        return rows.getChildCount() <= index ? null : rows.getChildAt(index);
    }

    private static String text(View row, int id) {
        // A null row gives null, so a condition can compare the text before any row exists.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(View row) {
        // Sends only a down event at (0, 0); the tests rely on the row acting on that event alone.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static SongModel song(String worksId) {
        SongModel song = new SongModel();
        song.setWorksId(worksId);
        song.setSongTitle(TestEnv.server().store().get("works", worksId).get("title").getAsString());
        song.setIsDownload(DownloadState.WAIT.state);
        return song;
    }

    /** A free, online work of user 1 with a file of its own. */
    private static String work(String title, byte[] file) {
        Store store = TestEnv.server().store();
        // A random key gives each work its own file, so tests never share downloads.
        String key = "t/" + store.randomHex() + ".wav";
        store.putFile(key, file, null);
        JsonObject w = new JsonObject();
        w.addProperty("user_id", "1");
        w.addProperty("title", title);
        w.addProperty("type", 1);
        w.addProperty("file", key);
        w.addProperty("price", "0");
        w.addProperty("status", "1");
        w.addProperty("online", "1");
        // Returns the id the store assigned to the new work.
        return store.insert("works", w).get("id").getAsString();
    }

    private static byte[] bytes(int size) {
        byte[] b = new byte[size];
        // Seeding with the size makes the content repeatable for a given length.
        new Random(size).nextBytes(b);
        return b;
    }
}
