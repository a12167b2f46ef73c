/*
 * Creates MusicService through Robolectric and takes the service out of its binder. It hands the
 * service a two-song play list starting at index 1 and waits until it plays. It then checks pause
 * and resume, and that a phone state broadcast stops playback.
 */
package com.talbebex.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talbebex.music.model.SongModel;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music service plays a play list item from the address the server gives for it, pauses on
 * request and when a phone call comes in.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    /**
     * Builds a song with only a works id and enable set to 1.
     */
    private static SongModel song(String worksId) {
        SongModel song = new SongModel();
        song.setWorksId(worksId);
        song.setEnable(1);
        return song;
    }

    @Test
    public void playsPausesAndStopsForCalls() {
        TestEnv.login("1");
        AppConstance.isWifi = true;
        MusicService service = ((MusicService.MusicBinder) Robolectric.buildService(MusicService.class).create().get()
                .onBind(new Intent())).getService();

        // Index 1 starts with the second song, works id "2".
        service.setPlayList(Arrays.asList(song("1"), song("2")), 1);
        TestEnv.idleUntil(service::isPlaying);
        assertEquals("2", service.getCurrentModel().getWorksId());
        assertEquals(2, service.getPlayList().size());
        // Lets one second of playback pass before pausing.
        TestEnv.idleFor(1000);

        service.pause();
        assertTrue(service.isPaused());
        service.resume();
        assertTrue(service.isPlaying());

        // A bare PHONE_STATE broadcast with no extras is enough for the service to stop playing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        TestEnv.idleFor(100);
        assertFalse(service.isPlaying());
    }
}
