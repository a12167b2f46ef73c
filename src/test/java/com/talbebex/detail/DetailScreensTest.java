/*
 * Covers the screens reached from the work screen: the report form, the recommendation detail and
 * its comments, the tutor's voice review, and a work's comment list. Each case builds an activity
 * with Robolectric and acts on its views. It then polls the TestEnv server store until the
 * expected row appears, or it idles a fixed time and asserts that nothing was written. The
 * deletion case inserts its own comment rows and removes them in a finally block, so they do not
 * outlive the case even when it fails.
 */
package com.talbebex.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The screens the work screen leads to: reporting, a tutor's recommendation with its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Looks up the report rows stored for one user by user_id, reading the store fresh on each
     * call.
     */
    private static List<JsonObject> reports(String userId) {
        return TestEnv.server().store().where("reports", "user_id", userId);
    }

    @Test
    public void reportAComment_aReasonAndAPhoneAreNeeded() {
        TestEnv.login("4");
        // The type 3 and id 2 extras become the report's type and target_id, as the final
        // assertions check.
        FeedBackActivity report = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "3")).setup().get();
        ((EditText) report.findViewById(R.id.et_phone)).setText("13800000004");
        // A valid phone with no reason checked must leave the reason prompt in the tip line.
        report.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleFor(200);
        assertEquals("请选择举报原因", ((TextView) report.findViewById(R.id.tv_input_tip)).getText().toString());

        ((CheckBox) report.findViewById(R.id.cb_bad_marketing)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_phone)).setText("12345");
        // With a reason checked but a five-digit phone, the tip switches to phone_tip and no
        // report row is written.
        report.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleFor(200);
        assertEquals(report.getString(R.string.phone_tip), ((TextView) report.findViewById(R.id.tv_input_tip)).getText().toString());
        assertTrue(reports("4").isEmpty());

        ((EditText) report.findViewById(R.id.et_phone)).setText("13800000004");
        report.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleUntil(() -> !reports("4").isEmpty());
        JsonObject row = reports("4").get(0);
        assertEquals("3", row.get("type").getAsString());
        assertEquals("2", row.get("target_id").getAsString());
        assertEquals(report.getString(R.string.bad_marketing), row.get("report_reason").getAsString());
        // The phone is stored under the key concat.
        assertEquals("13800000004", row.get("concat").getAsString());
    }

    @Test
    public void theReportCounterTurnsBackUnderTheLimit() {
        // No login here, since only the input counter and tip are exercised.
        FeedBackActivity report = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "3")).setup().get();
        TextView count = (TextView) report.findViewById(R.id.tv_input_count);
        TextView tip = (TextView) report.findViewById(R.id.tv_input_tip);
        // The counter's color before any typing is the baseline it must return to.
        int color = count.getCurrentTextColor();
        EditText content = (EditText) report.findViewById(R.id.et_content);
        // Builds a string of 201 copies of one character. That is one over the 200 the tip text is
        // formatted with.
        content.setText(new String(new char[201]).replace('\0', '字'));
        assertEquals(report.getString(R.string.input_count_tip, 200), tip.getText().toString());
        // Back under the limit, the counter shows the length 2, takes back its color and the tip
        // empties.
        content.setText("字字");
        assertEquals("2", count.getText().toString());
        assertEquals(color, count.getCurrentTextColor());
        assertEquals("", tip.getText().toString());
    }

    @Test
    public void readARecommendationAndCommentOnIt() {
        TestEnv.login("3");
        RecommentDetailActivity screen = Robolectric.buildActivity(RecommentDetailActivity.class,
                new Intent().putExtra("recommend_id", "1")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_recommend_list);
        // Waits until the work's title shows in the list, which means the detail has loaded.
        TestEnv.idleUntil(() -> WorkDetailTest.viewWith(list, "晚风") != null);

        EditText input = (EditText) screen.findViewById(R.id.input_view);
        input.setText("点评得真好");
        // The comment is sent through the field's send editor action, as the keyboard key would
        // send it. No button is pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.idleUntil(() -> WorkDetailTest.find(TestEnv.server().store().where("comments", "kind", "recommend"), "点评得真好") != null);
        JsonObject c = WorkDetailTest.find(TestEnv.server().store().where("comments", "kind", "recommend"), "点评得真好");
        // The stored comment has kind recommend, its target is the recommend_id extra, and its
        // user is the logged-in user 3.
        assertEquals("1", c.get("target").getAsString());
        assertEquals("3", c.get("user_id").getAsString());
        TestEnv.idleUntil(() -> WorkDetailTest.viewWith(list, "点评得真好") != null);
    }

    @Test
    public void deleteMyCommentFromTheQuoteOfAReply_theReplyStays() {
        server.Store store = TestEnv.server().store();
        // Inserts a comment by user 3 and a reply by user 4 whose origin_id points at it, so the
        // reply row quotes user 3's comment.
        JsonObject mine = store.insert("comments", server.Json.o("kind", "recommend", "target", "1", "user_id", "3", "words", "编曲很用心", "status", "1"));
        JsonObject reply = store.insert("comments", server.Json.o("kind", "recommend", "target", "1", "user_id", "4", "words", "同意", "status", "1",
                "origin_id", mine.get("id").getAsString()));
        try {
            TestEnv.login("3");
            RecommentDetailActivity screen = Robolectric.buildActivity(RecommentDetailActivity.class,
                    new Intent().putExtra("recommend_id", "1")).setup().get();
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_recommend_list);
            TestEnv.idleUntil(() -> WorkDetailTest.viewWith(list, "回复@小鱼:同意") != null);
            ((View) WorkDetailTest.viewWith(list, "回复@小鱼:同意").getParent()).findViewById(R.id.content).performClick();
            // tv_reply_first in reply_dialog deletes the quoted comment. The wait ends once its
            // row is gone from the store.
            WorkDetailTest.dialogView(screen, "reply_dialog", R.id.tv_reply_first).performClick();
            TestEnv.idleUntil(() -> store.get("comments", mine.get("id").getAsString()) == null);
            // The extra idle lets the list refresh after the deletion.
            TestEnv.idleFor(300);
            View row = (View) WorkDetailTest.viewWith(list, "回复@小鱼:同意").getParent();
            // The reply row stays, and its content now shows the deleted text in place of the
            // quoted words.
            assertEquals("小鱼：已删除", ((TextView) row.findViewById(R.id.content)).getText().toString());
        } finally {
            store.remove("comments", reply);
            store.remove("comments", mine);
        }
    }

    /** Records a few seconds on the voice review screen and commits it. */
    private static TutorCommentActivity recordAndCommit(String worksId) {
        // Audio and storage permissions are granted so recording starts without a request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TutorCommentActivity screen = Robolectric.buildActivity(TutorCommentActivity.class,
                new Intent().putExtra("work_id", worksId)).setup().get();
        screen.findViewById(R.id.iv_record).performClick();
        // Two taps on the record button 1.5 s apart make one short recording, and the commit tap
        // then sends it.
        TestEnv.idleFor(1500);
        screen.findViewById(R.id.iv_record).performClick();
        TestEnv.idleFor(100);
        screen.findViewById(R.id.tv_record_commit).performClick();
        return screen;
    }

    @Test
    public void aTutorRecordsAVoiceReview_someoneElseIsRefused() {
        TestEnv.login("2");
        TutorCommentActivity screen = recordAndCommit("4");
        // Waits up to 15 s for a recommends row on work 4 by user 2, which covers the upload of
        // the recording.
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("recommends", r -> "4".equals(r.get("works_id").getAsString())
                && "2".equals(r.get("user_id").getAsString())).isEmpty(), 15000);
        JsonObject review = TestEnv.server().store().where("recommends", "works_id", "4").get(0);
        assertEquals("1", review.get("mood").getAsString());
        // The row's file must name a file the server has stored.
        assertTrue(TestEnv.server().store().file(review.get("file").getAsString()) != null);
        TestEnv.idleUntil(screen::isFinishing);

        // User 5 goes through the same steps. After 2 s that screen is still open and work 4 still
        // has only one review row.
        TestEnv.login("5");
        TutorCommentActivity refused = recordAndCommit("4");
        TestEnv.idleFor(2000);
        assertFalse(refused.isFinishing());
        assertEquals(1, TestEnv.server().store().where("recommends", "works_id", "4").size());
    }

    @Test
    public void aWorksCommentList() {
        ReplyListActivity screen = Robolectric.buildActivity(ReplyListActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.listview);
        // Polls until the adapter exists and has at least one row.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no convertView and searched for the exact text. shown
            // stays true once any row matches.
            shown |= WorkDetailTest.viewWith(list.getAdapter().getView(i, null, list), "好听！") != null;
        }
        assertTrue(shown);
    }
}
