/*
 * Exercises app start-up against the test server using activities built by Robolectric, with the
 * shared server store and sign-in state prepared through TestEnv. The welcome-screen tests advance
 * looper time until the next activity starts or the advert appears. The main-screen tests build
 * MainNewActivity and wait until preferences, the chat client or the fragment manager show the
 * effect of its start-up requests. Tests that change store rows restore them in finally, because
 * later tests use the same store.
 */
package com.talbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.channel.fragment.ChannelMainFragment;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;

/**
 * Start: the Application points the app at the server of the settings, the welcome screen hands
 * over to the main screen, whose tabs show and whose start-up calls sign the user in to chat and
 * load the user's own profile; a subscribe jump opens the main screen's subscribe tab; the
 * advert's tap is reported and its link handed on; a token the server refuses signs the user out;
 * a newer version is offered; a hot-fix patch is fetched once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensTheMainScreen() {
        // The test Application writes the server URL before the real start-up runs, so BASE_API
        // must already equal it.
        assertEquals(TestEnv.serverUrl(), AppConstance.BASE_API);
        TestEnv.login("1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Each poll first advances 100 ms of looper time, because the welcome screen hands over
        // after a delay. The intent found is kept in a one-element array, since a lambda can only
        // capture effectively final variables.
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(100);
            return (next[0] = shadowOf(welcome).getNextStartedActivity()) != null;
        });
        assertEquals(MainNewActivity.class.getName(), next[0].getComponent().getClassName());
        // The welcome screen finishes itself when it hands over.
        assertTrue(welcome.isFinishing());

        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, next[0]).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab_strip)).getChildAt(0);
        // The strip's tabs sit in its first child; index 2 is the subscribe tab.
        assertEquals(main.getString(R.string.main_tab_subscribe), ((TextView) tabs.getChildAt(2)).getText().toString());
        // The chat token, the chat client's user id and the stored profile number each come from
        // separate asynchronous work, so each one is awaited on its own.
        TestEnv.idleUntil(() -> !TalbeBexSharedPrefrence.getChatToken(main).isEmpty());
        TestEnv.idleUntil(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        TestEnv.idleUntil(() -> "10001".equals(TalbeBexSharedPrefrence.getSyNum(main)));
    }

    @Test
    public void subscribeJumpOpensAllChannels() {
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        // Robolectric only records the intent that the jump starts for the running activity; the
        // test delivers it itself through newIntent.
        MainNewActivity.jump2SubscribeTab(main, true);
        // As a single-top activity: paused, handed the new intent, resumed.
        controller.pause().newIntent(shadowOf(main).getNextStartedActivity()).resume();
        TestEnv.idleFor(200);

        ViewPager tabs = (ViewPager) main.findViewById(R.id.main_pager);
        // Index 2 of the main pager is the subscribe tab.
        assertEquals(2, tabs.getCurrentItem());
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the fragment at position 2.
        ChannelMainFragment subscribe = (ChannelMainFragment) main.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pager + ":2");
        ViewPager channels = (ViewPager) subscribe.getView().findViewById(R.id.view_pager);
        // Passing true to the jump shows up here: the channel pager inside the subscribe tab is
        // moved to index 1.
        assertEquals(1, channels.getCurrentItem());
    }

    @Test
    public void advertTapIsReportedAndItsLinkHandedOn() {
        Store store = TestEnv.server().store();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View advert = welcome.findViewById(R.id.iv_advert);
        // The advert image becomes visible only after its data loads, so each poll advances 100 ms
        // of looper time.
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(100);
            return advert.getVisibility() == View.VISIBLE;
        });
        advert.performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The advert's link is handed to the main screen as the intent's data, in the form of a
        // work detail app link.
        assertTrue(next.getDataString().startsWith("talbebex://work_detail.x?params="));
        // Reported as an advert opened with its link (result 1).
        TestEnv.idleUntil(() -> !store.where("tracking", e -> "launch_graph_on_click".equals(e.get("event").getAsString())
                && "1".equals(e.get("event_result").getAsString()) && next.getDataString().equals(e.get("item_id").getAsString())).isEmpty());
    }

    @Test
    public void refusedTokenSignsTheUserOut() {
        TestEnv.login("1");
        // Replaces the token that login stored with one the server does not know, so the screen's
        // authenticated requests are refused.
        TalbeBexSharedPrefrence.setToken(RuntimeEnvironment.getApplication(), "no-such-token");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TestEnv.idleUntil(() -> !TalbeBexSharedPrefrence.getIsLogin(main));
        // Extra looper time lets the sign-out finish clearing the chat token after the login flag
        // has dropped.
        TestEnv.idleFor(300);
        assertTrue(TalbeBexSharedPrefrence.getChatToken(main).isEmpty());
    }

    @Test
    public void newerVersionIsOffered() {
        // The config table's first row is the app configuration the server returns; setting
        // version_code to 999 makes it announce a newer version.
        JsonObject config = TestEnv.server().store().table("config").get(0);
        config.addProperty("version_code", 999);
        config.addProperty("version_title", "新版本");
        try {
            MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            TestEnv.idleUntil(() -> main.getFragmentManager().findFragmentByTag("update_dialog") != null);
            assertEquals(999, TalbeBexSharedPrefrence.getNewVersionCode(main));
            assertTrue(((DialogFragment) main.getFragmentManager().findFragmentByTag("update_dialog")).getDialog().isShowing());
        } finally {
            config.addProperty("version_code", 0);
            config.addProperty("version_title", "");
        }
    }

    @Test
    public void hotfixPatchIsFetchedOnce() {
        Store store = TestEnv.server().store();
        JsonObject patch = new JsonObject();
        patch.addProperty("file", "seed/p1.png");
        // Inserting the row gives it an id, which is read back below and expected as the stored
        // patch version.
        store.insert("patches", patch);
        try {
            MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            String id = patch.get("id").getAsString();
            TestEnv.idleUntil(() -> id.equals(TalbeBexSharedPrefrence.getPatchVer(main)));
            // The patch is saved in the SD directory under a name built from its id.
            File file = new File(SDManager.getFile(), "patch_" + id + ".apk");
            // A file the same length as the seed file shows the download completed.
            assertEquals(store.file("seed/p1.png").length, file.length());

            // Deletes the file and starts the main screen again; the file staying absent shows
            // that the stored patch version prevents a second fetch.
            file.delete();
            Robolectric.buildActivity(MainNewActivity.class).setup();
            TestEnv.idleFor(500);
            assertTrue(!file.exists());
        } finally {
            // Removing the row keeps later tests from fetching the patch.
            store.remove("patches", patch);
        }
    }
}
