/*
 * Inserts an open, unanswered question from user 3 to user 1 into the server store. It then logs
 * in as user 1 and opens the answer screen with the new id. Once the question text has loaded, two
 * taps on the record button record about three seconds, and the commit button publishes. The test
 * then waits until the server row gains an answer. That answer must name a file in the store,
 * answer_long must be at least 2, and the screen must then finish.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.profile.AnswerActivity;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: answering a question with a recording. The tutor records a reply and publishes it: the
 * recording goes up through Qiniu and the question is answered with it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerRecordingTest {

    @Test
    public void recordedReplyIsUploadedAndAnswersTheQuestion() {
        // Both permissions are granted before the screen is built, so recording and file writing
        // are allowed when the record button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject question = new JsonObject();
        question.addProperty("user_id", "3");
        question.addProperty("answerer_id", "1");
        question.addProperty("question", "副歌怎么写才抓耳？");
        question.addProperty("is_open", "1");
        question.addProperty("price", "9.9");
        question.addProperty("status", 0);
        // insert returns the stored row with the id the store assigned; that id opens the screen
        // and reads the row back.
        String id = TestEnv.server().store().insert("questions", question).get("id").getAsString();
        TestEnv.login("1");

        Intent open = new Intent().putExtra("question_id", id);
        AnswerActivity screen = Robolectric.buildActivity(AnswerActivity.class, open).setup().get();
        TextView desc = (TextView) screen.findViewById(R.id.desc);
        // The question loads asynchronously, so the text checks wait for it to fill in.
        TestEnv.idleUntil(() -> desc.getText().length() > 0);
        assertEquals("副歌怎么写才抓耳？", desc.getText().toString());
        assertEquals("小鱼", ((TextView) screen.findViewById(R.id.name)).getText().toString());

        screen.findViewById(R.id.iv_record).performClick();
        // About 3 seconds of recording between the two taps; checking answer_long against 2 leaves
        // a margin for timing.
        TestEnv.idleFor(3000);
        screen.findViewById(R.id.iv_record).performClick();
        screen.findViewById(R.id.tv_record_commit).performClick();
        // Waits on the server row rather than the screen, because the answer field appears there
        // only after the client has sent the answer.
        TestEnv.idleUntil(() -> TestEnv.server().store().get("questions", id).has("answer"));

        JsonObject answered = TestEnv.server().store().get("questions", id);
        assertNotNull(TestEnv.server().store().file(answered.get("answer").getAsString()));
        assertTrue(answered.get("answer_long").getAsInt() >= 2);
        // The screen closes only after publishing, so this wait comes last.
        TestEnv.idleUntil(screen::isFinishing);
    }
}
