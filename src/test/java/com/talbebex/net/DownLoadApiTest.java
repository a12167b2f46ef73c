/*
 * Calls DownLoadApi.getDownLoadUrl as logged-in user 1 against the test server and waits for the
 * answer. The success and error callbacks both write into one shared slot. The wait ends on
 * whichever arrives first, and the assertions then tell the two apart. The reported address must
 * lie under the server's files path and must resolve to a non-empty stored file.
 */
package com.talbebex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talbebex.base.model.DownLoadModel;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A work's play address (resource/downloadUrl) is reported once a two-byte probe of that very
 * address shows an audio or video file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadApiTest {

    @Test
    public void workAddressIsProbedAndReported() {
        TestEnv.login("1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand its answer back, since a captured
        // local must be effectively final; a DownLoadModel there means success and a String means
        // the error message.
        final Object[] result = new Object[1];
        DownLoadApi.getInstance().getDownLoadUrl(activity, "0", "1", true, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel model) {
                result[0] = model;
            }

            @Override
            public void error(String msg) {
                result[0] = msg;
            }
        });
        // Without this wait the assertions would run before either callback and see null.
        TestEnv.idleUntil(() -> result[0] != null);

        assertTrue("got " + result[0], result[0] instanceof DownLoadModel);
        String url = ((DownLoadModel) result[0]).data.url;
        assertTrue(url, url.startsWith(TestEnv.serverUrl() + "files/"));
        // The store key is derived from the URL itself, so an address that only looks right but
        // names no stored file, or an empty one, fails here.
        assertEquals(TestEnv.server().store().file(TestEnv.server().store().key(url)).length > 0, true);
    }
}
