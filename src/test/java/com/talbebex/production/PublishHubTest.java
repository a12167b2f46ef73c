/*
 * Opens the publish hub with a topic extra, then checks its title and the screen each of four
 * buttons leads to. assertOpens drains the main looper around a click, takes the next started
 * Intent from the hub's shadow and checks its target class. It returns that Intent so the caller
 * can check extras such as the topic and the help page's url.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: the publish hub, opened for a topic, leads to making audio, making a video (with the camera
 * allowed), scanning the computer's QR code and the upload help page, each keeping the topic.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishHubTest {

    @Test
    public void hubOpensEachWayToPublish() {
        // The camera, audio and storage permissions are granted up front, so the buttons that need
        // them start their screens rather than requesting permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlushProductionActivity.class).putExtra("topic", "夏日");
        PlushProductionActivity hub = Robolectric.buildActivity(PlushProductionActivity.class, open).setup().get();
        assertEquals("参加#夏日#活动", ((TextView) hub.findViewById(R.id.title)).getText().toString());

        assertEquals("夏日", assertOpens(hub, R.id.make_music, MakeAudioActivity.class).getStringExtra("topic"));
        assertEquals("夏日", assertOpens(hub, R.id.make_video, MakeVideoVertiActivity.class).getStringExtra("topic"));
        assertOpens(hub, R.id.btn_qrcode, CaptureActivity.class);
        Intent help = assertOpens(hub, R.id.tv_works, WebViewActivity.class);
        assertEquals("https://m.musicapp.example/about/upload", help.getStringExtra("url"));
    }

    private static Intent assertOpens(PlushProductionActivity hub, int button, Class<?> screen) {
        // Idling before the click runs work posted during setup. Idling after lets handlers that
        // post their startActivity call complete.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // getNextStartedActivity consumes the Intent it returns, so each call sees only what the
        // click just started.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
