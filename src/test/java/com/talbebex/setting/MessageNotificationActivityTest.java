/*
 * Tests the notification settings screen against the test server's record for user 1: the switches
 * load from its message_setting object, and leaving the screen writes them back. The first test
 * seeds that object and removes it in finally, so later tests see the user without it. The second
 * test points AppConstance.BASE_API at an unreachable address for the save on leaving, and
 * restores it in finally.
 */
package com.talbebex.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Message notifications: the switches show the server's settings, "who may send me private
 * letters" is chosen on its own screen, and leaving saves everything on the server (when the
 * server can't be reached, the screen closes and the device keeps its settings).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationActivityTest {

    @Test
    public void switchesShowTheServersSettingsAndLeavingSavesTheChoices() {
        TestEnv.login("1");
        JsonObject me = TestEnv.server().store().need("users", "1");
        JsonObject seeded = new JsonObject();
        seeded.addProperty("voice_comment_notice", false);
        // Only voice_comment_notice is seeded, set to false; the words switch, whose key is
        // absent, is then expected to show checked.
        me.add("message_setting", seeded);
        try {
            MessageNotificationActivity activity = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
            final SwitchCompat voice = (SwitchCompat) activity.findViewById(R.id.switch_receive_voice);
            // The voice switch turning off is the sign that the server's settings have been
            // applied.
            TestEnv.idleUntil(() -> !voice.isChecked());
            SwitchCompat words = (SwitchCompat) activity.findViewById(R.id.switch_receive_words);
            assertTrue(words.isChecked());

            words.setChecked(false);
            voice.setChecked(true);
            activity.findViewById(R.id.stv_send_me).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivity();
            SendMePrivateLetterActivity letters = Robolectric.buildActivity(SendMePrivateLetterActivity.class, pick).setup().get();
            // Choosing the followed-people row and pressing back sets the choice as that screen's
            // result.
            letters.findViewById(R.id.stv_attention_person).performClick();
            letters.onBackPressed();
            // Robolectric does not pass results between activities, so the result the letters
            // screen set is handed to the first screen by hand, under the intent that started it.
            shadowOf(activity).receiveResult(pick, shadowOf(letters).getResultCode(), shadowOf(letters).getResultIntent());
            activity.onBackPressed();
            // Leaving triggers the save; once the screen is finishing, the store is expected to
            // hold the saved object.
            TestEnv.idleUntil(activity::isFinishing);

            JsonObject saved = me.getAsJsonObject("message_setting");
            assertFalse(saved.get("text_comment_notice").getAsBoolean());
            // received_message false comes from the followed-people choice made on the letters
            // screen.
            assertFalse(saved.get("received_message").getAsBoolean());
            assertTrue(saved.get("voice_comment_notice").getAsBoolean());
            // The device's stored words setting follows the switch that was turned off.
            assertFalse(TalbeBexSharedPrefrence.getReceiveWords(activity));
        } finally {
            // Removed so the seeded setting doesn't carry over to other tests that share the
            // store.
            me.remove("message_setting");
        }
    }

    @Test
    public void aSaveThatCannotReachTheServerClosesTheScreenAndKeepsTheDevicesSettings() {
        TestEnv.login("1");
        MessageNotificationActivity activity = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        // 300 ms lets the settings load before the switch is changed.
        TestEnv.idleFor(300);
        ((SwitchCompat) activity.findViewById(R.id.switch_receive_words)).setChecked(false);
        String api = AppConstance.BASE_API;
        // Only the save made on leaving goes to the unreachable address, and the address is put
        // back in finally even if the wait fails.
        AppConstance.BASE_API = "http://127.0.0.1:1/";
        try {
            activity.onBackPressed();
            TestEnv.idleUntil(activity::isFinishing);
        } finally {
            AppConstance.BASE_API = api;
        }
        // The words switch was turned off, yet the device still reads it as on, so a failed save
        // leaves the device setting untouched.
        assertTrue(TalbeBexSharedPrefrence.getReceiveWords(activity));
        // Nor did any setting reach the server's record.
        assertFalse(TestEnv.server().store().need("users", "1").has("message_setting"));
    }
}
