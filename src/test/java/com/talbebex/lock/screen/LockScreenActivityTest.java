/*
 * Binds the music service, waits for its binder, gives it a song model and the path of an empty
 * temporary file to play, then builds the lock screen. It checks that the screen's labels show
 * that model's title and singer and that its play/stop button stops playback. The one-element
 * array carries the service out of the connection callback to the test body.
 */
package com.talbebex.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.service.MusicService;
import com.talbebex.music.model.SongModel;
import com.talbebex.testing.TestEnv;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Lock-screen player: it shows the song the music service is playing, and its button pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsThePlayingSongAndPausesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous connection, which can only capture final locals,
        // hand the service back.
        final MusicService[] music = new MusicService[1];
        app.bindService(new Intent(app, MusicService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                music[0] = ((MusicService.MusicBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Binding is asynchronous and onServiceConnected runs only when the looper is idled, so
        // music[0] is still null until this wait ends.
        TestEnv.idleUntil(() -> music[0] != null);
        SongModel song = new SongModel();
        song.setWorksId("w1");
        song.setSongTitle("夜空中最亮的星");
        song.setSinger("逃跑计划");
        // The folder rule creates this file empty and removes it after the test, so only its path
        // matters to the service.
        File track = folder.newFile("w1.mp3");
        music[0].addModel(song);
        // The model is added before play is given the track path; the lock screen's labels are
        // then expected to show this model's title and singer.
        music[0].play(track.getPath());
        TestEnv.idleUntil(music[0]::isPlaying);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // Idling lets work that the screen posted during setup run before its labels are read.
        TestEnv.idleFor(200);

        assertEquals("夜空中最亮的星", ((TextView) lock.findViewById(R.id.tv_music_name)).getText().toString());
        assertEquals("逃跑计划", ((TextView) lock.findViewById(R.id.tv_music_singer)).getText().toString());
        // Playback is confirmed first so that the false value after the click can only come from
        // the button; the click is checked with no idling in between.
        assertTrue(music[0].isPlaying());
        lock.findViewById(R.id.btn_play_stop).performClick();
        assertFalse(music[0].isPlaying());
    }
}
