/*
 * Stand-in for Tencent MTA's StatService (the analytics service can't be had here): every call is
 * accepted and nothing is recorded or sent.
 */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

public final class StatService {

    private StatService() {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void reportQQ(Context context, String qq) {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
    }
}
