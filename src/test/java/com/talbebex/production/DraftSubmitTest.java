package com.talbebex.production;

import static com.talbebex.production.PublishServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.schema.SchemaFilterUtils;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: a draft uploaded from a computer, opened by its link, loaded into the draft editor and
 * submitted as a free work with its category; the server turns the draft into the work.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftSubmitTest {
    @Rule
    public Screens screens = new Screens();

    @Rule
    public PublishServer server = new PublishServer();

    @Test
    public void draftLinkOpensTheLoadedDraftAndSubmitsItAsAWork() throws Exception {
        server.login("3");
        // the link as a message or a push opens it, from the screen on top
        Activity host = screens.open(Activity.class);
        SchemaFilterUtils.filtUrl(host, "talbebex://draft_audio.edit?params="
                + URLEncoder.encode("{\"id\":\"3\",\"draft_id\":\"1\"}", "UTF-8"));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DraftInfoActivity.class.getName(), open.getComponent().getClassName());

        final DraftInfoActivity editor = screens.open(DraftInfoActivity.class, open);
        final TextView title = (TextView) editor.findViewById(R.id.draft_title);
        waitFor(() -> "草稿：午后".equals(title.getText().toString()));
        assertEquals("还没写完", ((TextView) editor.findViewById(R.id.draft_desc)).getText().toString());
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_free)).isChecked());

        editor.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), next.getComponent().getClassName());
        SubmitActivity submit = screens.open(SubmitActivity.class, next);
        ((RadioButton) submit.findViewById(R.id.rb_originality)).setChecked(true);
        submit.findViewById(R.id.submit).performClick();
        waitFor(() -> server.store().table("drafts").isEmpty());

        List<JsonObject> made = server.store().where("works", "title", "草稿：午后");
        assertEquals(1, made.size());
        JsonObject work = made.get(0);
        assertEquals("3", work.get("user_id").getAsString());
        assertEquals("seed/d1.wav", work.get("file").getAsString());
        assertEquals("1", work.get("category").getAsString());
        assertEquals("0", work.get("price").getAsString());
        assertEquals("1", work.get("status").getAsString());
        assertNull(server.store().get("drafts", "1"));
    }

    @Test
    public void longDraftIsSoldWithAFreePreview() throws Exception {
        server.login("3");
        server.store().get("drafts", "1").addProperty("file_long", 180);
        Activity host = screens.open(Activity.class);
        SchemaFilterUtils.filtUrl(host, "talbebex://draft_audio.edit?params="
                + URLEncoder.encode("{\"id\":\"3\",\"draft_id\":\"1\"}", "UTF-8"));
        final DraftInfoActivity editor = screens.open(DraftInfoActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> ((RadioButton) editor.findViewById(R.id.rb_price_1)).isChecked());

        editor.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectDemoActivity.class.getName(), next.getComponent().getClassName());
        SelectDemoActivity preview = screens.open(SelectDemoActivity.class, next);
        preview.findViewById(R.id.btn_next).performClick();
        waitFor(() -> server.store().table("drafts").isEmpty());

        JsonObject work = server.store().where("works", "title", "草稿：午后").get(0);
        assertEquals("1", work.get("price").getAsString());
        assertEquals("0", work.get("demo_seek_start").getAsString());
        assertEquals("seed/d1.wav", work.get("file").getAsString());
        assertTrue(work.has("goods_id"));
    }
}
