/*
 * Each test inserts a draft for user 3 through the draft helper, which sets its length in seconds.
 * It opens DraftInfoActivity either by passing a link with URL-encoded JSON params to
 * SchemaFilterUtils.filtUrl, or directly with extras. The 2-second draft opens as free and goes on
 * to SubmitActivity. The 180-second draft opened by link starts on the first price option and goes
 * to SelectDemoActivity instead, while the same length opened for a channel stays free. Submitting
 * tests wait until the server has deleted the draft and then check the work row. Tests that do not
 * submit remove their draft in a finally block.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.testing.TestEnv;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: a draft uploaded from a computer, opened by its link, loaded into the draft editor and
 * submitted as a free work with its category and copyright roles; the server turns the draft into
 * the work.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftSubmitTest {

    @Test
    public void draftLinkOpensTheLoadedDraftAndSubmitsItAsAWork() throws Exception {
        TestEnv.login("3");
        String id = draft("草稿：午后", 2);
        // the link as a message or a push opens it, from the screen on top
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The params JSON carries the user id and draft id and is URL-encoded to fit in the link's
        // query.
        SchemaFilterUtils.filtUrl(host, "talbebex://draft_audio.edit?params="
                + URLEncoder.encode("{\"id\":\"3\",\"draft_id\":\"" + id + "\"}", "UTF-8"));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DraftInfoActivity.class.getName(), open.getComponent().getClassName());

        final DraftInfoActivity editor = Robolectric.buildActivity(DraftInfoActivity.class, open).setup().get();
        final TextView title = (TextView) editor.findViewById(R.id.draft_title);
        // The fields fill only after the draft request answers, so the checks wait for the title.
        TestEnv.idleUntil(() -> "草稿：午后".equals(title.getText().toString()));
        assertEquals("还没写完", ((TextView) editor.findViewById(R.id.draft_desc)).getText().toString());
        // A 2-second draft loads with the free option checked.
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_free)).isChecked());

        editor.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), next.getComponent().getClassName());
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, next).setup().get();
        ((RadioButton) submit.findViewById(R.id.rb_originality)).setChecked(true);
        // the copyright roles the author earns from
        ((CompoundButton) submit.findViewById(R.id.earning_check_1)).setChecked(true);
        ((CompoundButton) submit.findViewById(R.id.earning_check_3)).setChecked(true);
        submit.findViewById(R.id.submit).performClick();
        // The draft row is deleted by the server when it makes the work, so its absence marks the
        // end of the submit.
        TestEnv.idleUntil(() -> TestEnv.server().store().get("drafts", id) == null);

        List<JsonObject> made = TestEnv.server().store().where("works", "title", "草稿：午后");
        // Exactly one match means the draft was turned into a work once, not twice.
        assertEquals(1, made.size());
        JsonObject work = made.get(0);
        assertEquals("3", work.get("user_id").getAsString());
        // The work keeps the draft's own file.
        assertEquals("seed/d1.wav", work.get("file").getAsString());
        assertEquals("1", work.get("category").getAsString());
        assertEquals("0", work.get("price").getAsString());
        // Checking roles 1 and 3 is expected to give the roles 201 and 203, joined by a comma.
        assertEquals("201,203", work.get("role").getAsString());
        assertEquals("1", work.get("status").getAsString());
        assertNull(TestEnv.server().store().get("drafts", id));
    }

    @Test
    public void longDraftIsSoldWithAFreePreview() throws Exception {
        TestEnv.login("3");
        String id = draft("草稿：黄昏", 180);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchemaFilterUtils.filtUrl(host, "talbebex://draft_audio.edit?params="
                + URLEncoder.encode("{\"id\":\"3\",\"draft_id\":\"" + id + "\"}", "UTF-8"));
        final DraftInfoActivity editor = Robolectric.buildActivity(DraftInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The 180-second draft loads with the first price option checked; the test waits for it
        // because loading is asynchronous.
        TestEnv.idleUntil(() -> ((RadioButton) editor.findViewById(R.id.rb_price_1)).isChecked());

        editor.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        // A priced draft goes to choosing its free preview instead of to SubmitActivity.
        assertEquals(SelectDemoActivity.class.getName(), next.getComponent().getClassName());
        SelectDemoActivity preview = Robolectric.buildActivity(SelectDemoActivity.class, next).setup().get();
        // Accepts the preview without moving it, so the work below has a preview start of 0.
        preview.findViewById(R.id.btn_next).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().get("drafts", id) == null);

        JsonObject work = TestEnv.server().store().where("works", "title", "草稿：黄昏").get(0);
        assertEquals("1", work.get("price").getAsString());
        assertEquals("0", work.get("demo_seek_start").getAsString());
        assertEquals("seed/d1.wav", work.get("file").getAsString());
        // A priced work also gets a goods_id, which a free work is not checked for.
        assertTrue(work.has("goods_id"));
    }

    @Test
    public void longDraftOpenedForAChannelStaysFree() throws Exception {
        TestEnv.login("3");
        String id = draft("草稿：频道", 180);
        try {
            // Opened directly with extras, with is_channel set, the long draft must stay free.
            Intent open = new Intent().putExtra("type", "1").putExtra("user_id", "3").putExtra("draft_id", id)
                    .putExtra("is_channel", true);
            DraftInfoActivity editor = Robolectric.buildActivity(DraftInfoActivity.class, open).setup().get();
            TextView title = (TextView) editor.findViewById(R.id.draft_title);
            TestEnv.idleUntil(() -> "草稿：频道".equals(title.getText().toString()));
            assertTrue(((RadioButton) editor.findViewById(R.id.rb_free)).isChecked());
            editor.findViewById(R.id.submit).performClick();
            assertEquals(SubmitActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The draft was never submitted, so the server still holds it until it is removed
            // here.
            TestEnv.server().store().remove("drafts", TestEnv.server().store().get("drafts", id));
        }
    }

    @Test
    public void draftWhoseFileIsGoneStopsLoadingWhenPlayed() throws Exception {
        TestEnv.login("3");
        String id = draft("草稿：丢失", 30);
        // Points the draft at a file name the store is expected not to hold, so playing it has to
        // download and fail.
        TestEnv.server().store().get("drafts", id).addProperty("file", "seed/gone.wav");
        try {
            Intent open = new Intent().putExtra("type", "1").putExtra("user_id", "3").putExtra("draft_id", id);
            DraftInfoActivity editor = Robolectric.buildActivity(DraftInfoActivity.class, open).setup().get();
            TextView title = (TextView) editor.findViewById(R.id.draft_title);
            TestEnv.idleUntil(() -> "草稿：丢失".equals(title.getText().toString()));
            editor.findViewById(R.id.btn_start_stop).performClick();
            // Waits up to 5 seconds for the download-failed toast.
            TestEnv.idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
            // After the failure the loading overlay is hidden, so the screen does not stay in a
            // loading state.
            assertEquals(View.INVISIBLE, editor.findViewById(R.id.loading_layout).getVisibility());
        } finally {
            TestEnv.server().store().remove("drafts", TestEnv.server().store().get("drafts", id));
        }
    }

    /** A draft of user 3 as a computer upload leaves it (the seed's draft, seconds long). */
    private static String draft(String title, int seconds) {
        // Builds a type 1 draft with price 0, and its file_long holds the seconds that decide the
        // free or priced path; insert returns the stored row, whose id is returned.
        JsonObject d = new JsonObject();
        d.addProperty("user_id", "3");
        d.addProperty("type", 1);
        d.addProperty("title", title);
        d.addProperty("words", "还没写完");
        d.addProperty("file", "seed/d1.wav");
        d.addProperty("cover_photo", "seed/c4.png");
        d.addProperty("file_long", seconds);
        d.addProperty("price", 0);
        return TestEnv.server().store().insert("drafts", d).get("id").getAsString();
    }
}
