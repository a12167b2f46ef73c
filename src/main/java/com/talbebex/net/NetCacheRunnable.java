/*
 * Writes one key and value pair into the network cache table when run, on whatever thread the
 * caller uses, and logs the insert time in debug builds.
 */
package com.talbebex.net;

import com.talbebex.utils.Debug;

public class NetCacheRunnable implements Runnable {
    private String key;
    private String value;

    public NetCacheRunnable(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        NetCacheModel model = new NetCacheModel();
        model.setCacheValue(value);
        model.setSchemeKey(key);
        NetDBCacheManager.insert(model);
        if (Debug.DEBUG)
            Debug.log("jql", "insert time->" + (System.currentTimeMillis() - start));
    }
}
