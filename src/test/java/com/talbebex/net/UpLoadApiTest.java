/*
 * Repeats one upload for each of two sizes. Each pass writes seeded random bytes to a temp file,
 * calls UpLoadApi.uploadData and waits for the Qiniu completion handler. The domain arrives
 * through BackDomainListener apart from the completion callback, so both are captured before
 * anything is checked. The domain must equal the test server's files path, and the bytes stored
 * under the returned key must equal the bytes written.
 */
package com.talbebex.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.talbebex.testing.TestEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Upload (UpLoadApi: a token from resource/uploadToken, then the Qiniu SDK) reaches the server the
 * server setting names: a small file in one form post, a large one in blocks whose closing
 * mkfile call keeps the server's port.
 */
@RunWith(RobolectricTestRunner.class)
public class UpLoadApiTest {

    @Test
    public void smallAndBlockUploadsArriveAtTheServer() throws Exception {
        TestEnv.login("1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One size for each upload path, so a break in either the single post or the block
        // sequence fails this test; 600 * 1024 is 614400 bytes.
        for (int size : new int[]{2000, 600 * 1024}) {
            byte[] data = new byte[size];
            // Seeding Random with the size gives the same bytes on every run, so a failing pass
            // can be reproduced.
            new Random(size).nextBytes(data);
            File file = File.createTempFile("upload", ".bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            final String[] domain = new String[1];
            // answer[0] gets the ResponseInfo and answer[1] the JSON body; the wait below checks
            // only the first, since both are set in the same callback.
            final Object[] answer = new Object[2];
            UpLoadApi.getInstance().uploadData(activity, 1, file.getAbsolutePath(), new UpLoadApi.BackDomainListener() {
                @Override
                public void domain(String d) {
                    domain[0] = d;
                }

                @Override
                public void error() {
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    answer[0] = info;
                    answer[1] = response;
                }
            }, null);
            // The longer 20-second limit allows for the block upload's several requests.
            TestEnv.idleUntil(() -> answer[0] != null, 20000);

            assertTrue(answer[0].toString(), ((ResponseInfo) answer[0]).isOK());
            String key = ((JSONObject) answer[1]).getString("key");
            assertEquals(TestEnv.serverUrl() + "files/", domain[0]);
            // A byte-for-byte comparison catches blocks joined out of order, dropped or truncated,
            // not just a missing file.
            assertArrayEquals(data, TestEnv.server().store().file(key));
        }
    }
}
