/*
 * Starts WebViewActivity with and without a url extra and reads what its WebView loaded through
 * Robolectric's shadow. The shadow records loads and exposes the WebViewClient, so the test can
 * follow a link by calling the client directly.
 */
package com.talbebex.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talbebex.R;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web page screen loads its page with the signed-in user's token and id, and opens the
 * in-app links the page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageSignedInAndOpensAppLinks() {
        // login returns the token that must appear in the loaded URL.
        String token = TestEnv.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", TestEnv.serverUrl() + "share/app?from=test");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The given url already has a query, so the token and user_id are appended with &.
        assertEquals(TestEnv.serverUrl() + "share/app?from=test&token=" + token + "&user_id=1", shadow.getLastLoadedUrl());

        // An app-scheme profile link, passed the way the page's navigation would pass it.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "talbebex://profile.x?params=%7B%22user_id%22%3A%222%22%7D");
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensWithoutAUrl() {
        TestEnv.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Without a url extra the activity still opens, and the last loaded URL is empty.
        assertEquals("", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
