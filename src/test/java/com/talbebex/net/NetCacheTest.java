/*
 * Runs NetCacheRunnable directly on the test thread rather than posting it, so each write is done
 * before the next line. It then reads the answers back through NetDBCacheManager.getCacheModel to
 * cover an overwrite, an empty answer and a key never written.
 */
package com.talbebex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The answer cache (greenDAO table NET_CACHE_MODEL) keeps the latest answer per request key.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCacheTest {

    @Test
    public void latestAnswerPerKeyIsKept() {
        new NetCacheRunnable("feed/navigation", "{\"data\":1}").run();
        new NetCacheRunnable("feed/navigation", "{\"data\":2}").run();
        // An empty answer leaves getCacheModel returning null for its key, the same as a key never
        // written.
        new NetCacheRunnable("homepage", "").run();

        assertEquals("{\"data\":2}", NetDBCacheManager.getCacheModel("feed/navigation"));
        assertNull(NetDBCacheManager.getCacheModel("homepage"));
        assertNull(NetDBCacheManager.getCacheModel("never/cached"));
    }
}
