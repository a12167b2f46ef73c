/*
 * Exercises SettingActivity: sign-out against the test server with and without a reachable API,
 * cache clearing of a file written into the app's cache directory, the three info rows that open
 * WebViewActivity, and the server-choice row shown only when Debug.DEBUG is set. Static switches
 * such as AppConstance.BASE_API and Debug.DEBUG are changed inside try and restored in finally, so
 * other tests see their usual values.
 */
package com.talbebex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FileUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: signing out ends the session on the server and clears the user on the device (a
 * failed attempt keeps both and may be retried); clearing the cache; the info pages; the server
 * choice of the development mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signOut() {
        // login returns the session token, which is later looked up in the server store to show
        // whether the session ended.
        String token = TestEnv.login("1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.tv_exit).performClick();
        TestEnv.idleUntil(activity::isFinishing);

        // After sign-out, the stored token and user id read as empty strings.
        assertEquals("", TalbeBexSharedPrefrence.getToken(activity));
        assertEquals("", TalbeBexSharedPrefrence.getUserId(activity));
        assertNull(TestEnv.server().store().userByToken(token));
        // Sign-out leaves the Rong push flag reading true.
        assertTrue(TalbeBexSharedPrefrence.getRongPushEnable(activity));
    }

    @Test
    public void aSignOutThatCannotReachTheServerKeepsTheUserAndMayBeRetried() {
        String token = TestEnv.login("1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String api = AppConstance.BASE_API;
        AppConstance.BASE_API = "http://127.0.0.1:1/";
        try {
            activity.findViewById(R.id.tv_exit).performClick();
            // 1500 ms of idling gives the failed request time to report back before the checks
            // that nothing was cleared.
            TestEnv.idleFor(1500);
        } finally {
            AppConstance.BASE_API = api;
        }
        assertFalse(activity.isFinishing());
        assertEquals(token, TalbeBexSharedPrefrence.getToken(activity));
        assertNotNull(TestEnv.server().store().userByToken(token));

        // The second tap, with the API restored, must succeed, so the failed attempt left the
        // screen able to retry.
        activity.findViewById(R.id.tv_exit).performClick();
        TestEnv.idleUntil(activity::isFinishing);
        assertNull(TestEnv.server().store().userByToken(token));
    }

    @Test
    public void clearingTheCacheEmptiesItOnce() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 20 KB file in the directory FileUtils names as the cache gives the first clear
        // something to delete.
        File cached = new File(FileUtils.getCacheFile(activity), "cover.jpg");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[20 * 1024]);
        out.close();

        activity.findViewById(R.id.stv_clear).performClick();
        // The toast and the deletion are checked straight after the click, with no idling.
        assertEquals("清理完成！", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Idling the main looper between the taps lets anything the first tap posted run before
        // the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.stv_clear).performClick();
        // The second clear finds nothing and shows the no-data toast.
        assertEquals("没有数据哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoPagesOpenInTheWebScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.stv_about, R.id.stv_user_dell, R.id.stv_banquan};
        String[] pages = {"about", "agreement", "copyright"};
        for (int i = 0; i < rows.length; i++) {
            // The looper is idled before each tap, so getNextStartedActivity yields the start made
            // by that tap.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(rows[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // Only the url's ending is checked, for example /about for the first row, so the base
            // address may vary.
            assertTrue(page.getStringExtra("url").endsWith("/" + pages[i]));
        }
    }

    @Test
    public void theServerChoiceShowsOnlyInDevelopmentModeAndIsSaved() {
        // Built while Debug.DEBUG is false, this screen hides the row; it is used again after the
        // finally to read the saved preference.
        SettingActivity plain = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.stv_api).getVisibility());

        Debug.DEBUG = true;
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.stv_api).getVisibility());
            activity.findViewById(R.id.stv_api).performClick();
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            // Picks the third item of the choice list; the expected API below is the value saved
            // for that item.
            shadowOf(choice).clickOnItem(2);
        } finally {
            Debug.DEBUG = false;
        }
        // The preference is read through the first screen's context, since the value is stored in
        // preferences rather than in either activity.
        assertEquals("http://staging.api.musicapp.example:8081/",
                TalbeBexSharedPrefrence.getDebugApiEnvirment(plain));
    }
}
