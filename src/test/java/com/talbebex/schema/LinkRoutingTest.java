/*
 * Checks in-app link routing from three sides: a view intent handed to the main screen, every
 * filter name in SchemeConstants passed to SchemaFilterUtils.filtUrl, and the query parsing of
 * SchemaFilterUtils.getParams. Links are built by link(). Each test reads the page the code tried
 * to open from the host's next started activity under Robolectric, so an assertion sees only a
 * start left by the action before it.
 */
package com.talbebex.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talbebex.MainNewActivity;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.testing.TestEnv;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In-app links, talbebex://NAME.anything?params={json}: the main screen opens the link the welcome
 * screen hands it (a MagicWindow key under its filter's name), every name of SchemeConstants opens
 * its page, and the parts of a link are read as SchemaFilterUtils reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
    /**
     * The one params object the loop sends to every filter name, so it holds the keys of all of
     * them at once; user ids are 2 and the other ids are 1.
     */
    private static final String PARAMS = "{\"id\":\"1\",\"draft_id\":\"1\",\"works_id\":\"1\",\"question_id\":\"1\",\"type\":\"1\","
            + "\"to_user_id\":\"2\",\"user_id\":\"2\",\"url\":\"https://m.musicapp.example/about\",\"title\":\"t\",\"topic_id\":\"1\","
            + "\"scheme\":\"feed/follow\",\"method\":\"feed/follow\",\"scheme_hot\":\"feed/follow\",\"scheme_new\":\"feed/follow\","
            + "\"style\":\"1\",\"dest\":\"0\",\"channel_id\":\"1\",\"subject_id\":\"1\",\"event_id\":\"1\",\"repost_id\":\"1\","
            + "\"article_id\":\"1\",\"group_id\":\"1\",\"live_id\":\"1\",\"recommend_id\":\"1\",\"share_url\":\"https://m.musicapp.example/about\"}";

    private static String link(String name, String json) throws Exception {
        // The JSON is URL-encoded so its quotes and braces travel as one query value; a profile
        // link with user_id 2 ends in params=%7B%22user_id%22%3A%222%22%7D after the name and the
        // .x suffix.
        return "talbebex://" + name + ".x?params=" + URLEncoder.encode(json, "UTF-8");
    }

    private static Intent opened(Intent data) {
        // setup() runs create, start and resume with the view intent as the launch intent, and the
        // page started from the link is read straight after, with no idling.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, data).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensTheHandedOverLink() throws Exception {
        Intent profile = opened(new Intent(Intent.ACTION_VIEW, Uri.parse(link("profile", "{\"user_id\":\"2\"}"))));
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The user_id from the params JSON arrives as a string extra, not as a number.
        assertEquals("2", profile.getStringExtra("user_id"));

        Intent work = opened(new Intent(Intent.ACTION_VIEW, Uri.parse(link("work", "{\"works_id\":\"1\"}"))));
        assertEquals(VarietyDetailActivity.class.getName(), work.getComponent().getClassName());
    }

    @Test
    public void everyLinkNameOpensItsPage() throws Exception {
        // Routing runs with user 1 signed in, while PARAMS names user 2, so user links point to a
        // user other than the signed-in one.
        TestEnv.login("1");
        for (Map.Entry<String, String> entry : SchemeConstants.mSchemeFilterLists.entrySet()) {
            // A fresh plain Activity for each name, so each assertion reads only the start made by
            // that name's link.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SchemaFilterUtils.filtUrl(host, link(entry.getKey(), PARAMS));
            // Idling 100 ms lets a start posted to the looper, not made at once, still be seen.
            TestEnv.idleFor(100);
            assertNotNull(entry.getKey() + " opened nothing", shadowOf(host).getNextStartedActivity());
        }
    }

    @Test
    public void linkParts() throws Exception {
        // The appended &r=ab shows that every query pair lands in the map, and that params comes
        // back URL-decoded to the raw JSON.
        HashMap<String, String> params = SchemaFilterUtils.getParams(link("profile", "{\"user_id\":\"2\"}") + "&r=ab");
        assertEquals("{\"user_id\":\"2\"}", params.get("params"));
        assertEquals("ab", params.get("r"));
        // A link with no query gives an empty map, not null.
        assertTrue(SchemaFilterUtils.getParams("talbebex://login.x").isEmpty());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown name and a non-app scheme both start nothing; the single assertNull covers
        // both calls, since neither may leave a start behind.
        SchemaFilterUtils.filtUrl(host, "talbebex://no_such_page.x?params=%7B%7D");
        SchemaFilterUtils.filtUrl(host, "https://elsewhere.example/page");
        assertNull(shadowOf(host).getNextStartedActivity());
        // Scheme and name in upper or mixed case still route to the profile page, and a different
        // suffix after the dot changes nothing.
        SchemaFilterUtils.filtUrl(host, "TALBEBEX://Profile.Detail?params=" + URLEncoder.encode("{\"user_id\":\"2\"}", "UTF-8"));
        assertEquals(ProfileActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
