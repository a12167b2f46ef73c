package com.talbebex.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talbebex.download.model.DownloadState;
import com.talbebex.download.service.DownloadService;
import com.talbebex.music.DBManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: the offline download queue. A song handed to the download service is saved as waiting,
 * its address is asked of the server, the file is downloaded into the app folder and the song is
 * marked done.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    private final List<String> done = new ArrayList<>();

    @Subscribe
    public void onEvent(HashMap<String, String> event) {
        if ("eventbus_download_done".equals(event.get("action"))) {
            done.add(event.get("works_id"));
        }
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void queuedSongIsDownloadedAndMarkedDone() throws Exception {
        TestEnv.login("3");
        EventBus.getDefault().register(this);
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
        assertArrayEquals(TestEnv.server().store().file("seed/w1.wav"), Files.readAllBytes(new File(saved.getFilePath()).toPath()));
    }

    @Test
    public void downloadResumesFromTheBytesAlreadyThere() throws Exception {
        TestEnv.login("3");
        EventBus.getDefault().register(this);
        byte[] whole = TestEnv.server().store().file("seed/w4.wav");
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
        byte[] expected = whole.clone();
        System.arraycopy(kept, 0, expected, 0, kept.length);
        assertArrayEquals(expected, Files.readAllBytes(partial.toPath()));
    }
}
