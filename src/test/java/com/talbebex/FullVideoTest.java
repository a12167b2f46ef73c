/*
 * Opens a work's full-screen video the way another screen would: it calls FullVideoActivity.launch
 * and then starts the recorded intent. After that it taps the danmaku post button. When signed in,
 * the tap shows the input dialog tagged msg_input, and sending text stores a comment on the test
 * server, which the test reads back through its store. When signed out, the same tap starts the
 * login screen and adds no dialog.
 */
package com.talbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talbebex.music.model.SongModel;
import com.talbebex.testing.TestEnv;
import com.talbebex.user.login.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * A work's video full screen: a danmaku typed in the input dialog reaches the server as a
 * comment with its play time; without sign-in the post button asks for the login first.
 */
@RunWith(RobolectricTestRunner.class)
public class FullVideoTest {

    /**
     * A bare Activity acts as the caller, so the intent that launch builds, extras included, can
     * be captured and replayed.
     */
    private static FullVideoActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SongModel model = new SongModel();
        model.setWorksId("1");
        model.setSongTitle("晚风");
        // The model and the two numbers go into the intent through launch; the test does not read
        // them back.
        FullVideoActivity.launch(host, model, 1280, 720);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FullVideoActivity full = Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
        // Gives the activity's start-up loading half a second of looper time before the test
        // interacts with it.
        TestEnv.idleFor(500);
        return full;
    }

    @Test
    public void postedDanmakuReachesTheServer() {
        // Signs in user 2, which the stored comment's user_id is later checked against.
        TestEnv.login("2");
        FullVideoActivity full = open();
        full.findViewById(R.id.btn_post_danmaku).performClick();
        TestEnv.idleFor(200);
        DialogFragment input = (DialogFragment) full.getFragmentManager().findFragmentByTag("msg_input");
        View root = input.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.input_view)).setText("好听的弹幕");
        root.findViewById(R.id.btn_send).performClick();

        Store store = TestEnv.server().store();
        // The comment reaches the server through an asynchronous request, so the test waits for a
        // row with these words before reading its fields.
        TestEnv.idleUntil(() -> !store.where("comments", c -> "好听的弹幕".equals(c.get("words").getAsString())).isEmpty());
        List<JsonObject> posted = store.where("comments", c -> "好听的弹幕".equals(c.get("words").getAsString()));
        // The target is the works id "1" that open() set on the model.
        assertEquals("1", posted.get(0).get("target").getAsString());
        assertEquals("2", posted.get(0).get("user_id").getAsString());
        // Only the presence of play_time is checked, not its value.
        assertEquals(true, posted.get(0).has("play_time"));
    }

    @Test
    public void postWithoutSignInAsksForLogin() {
        FullVideoActivity full = open();
        full.findViewById(R.id.btn_post_danmaku).performClick();
        // No one is signed in here, so the tap must route to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        assertFalse(full.getFragmentManager().findFragmentByTag("msg_input") != null);
    }
}
