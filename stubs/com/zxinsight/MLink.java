/*
 * Stand-in for MagicWindow's MLink deep-link router (the SDK can't be had here), with no network.
 * register stores a callback under its key; router takes the key of an incoming link the way the
 * app's own links name their target (talbebex://profile.detail?... -> "profile": the host up to
 * its first dot) and calls that key's callback, or the default one, with the link's query
 * parameters. checkYYB answers that no deferred link is waiting.
 */
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;
import com.zxinsight.mlink.YYBCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {
    private static final MLink INSTANCE = new MLink();

    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    private MLink() {
    }

    public static MLink getInstance(Context context) {
        return INSTANCE;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void router(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        String key = uri.getHost();
        if (key != null && key.indexOf('.') >= 0) {
            key = key.substring(0, key.indexOf('.'));
        }
        MLinkCallback callback = key == null ? null : callbacks.get(key.toLowerCase());
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        callback.execute(params, uri, context);
    }

    public void checkYYB(Context context, YYBCallback callback) {
        if (callback != null) {
            callback.onFailed(context);
        }
    }
}
