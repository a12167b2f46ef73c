/*
 * Logging gate: every overload writes at error level only while the static DEBUG flag, false by
 * default, is true. A null or empty message is replaced by a fixed warning line.
 */
package com.talbebex.utils;

import android.text.TextUtils;
import android.util.Log;

public class Debug {
    public static boolean DEBUG = false;

    public static void log(String tag, String debugInfo) {
        if (Debug.DEBUG) {
            if (TextUtils.isEmpty(debugInfo)) {
                Log.e(tag, "Warning:No content");

            } else {
                Log.e(tag, debugInfo);
            }
        }
    }

    public static void log(String debugInfo) {
        String tag = "suiyue";
        if (Debug.DEBUG) {
            if (TextUtils.isEmpty(debugInfo)) {
                Log.e(tag, "Warning:No content");

            } else {
                Log.e(tag, debugInfo);
            }
        }
    }

    /**
     * Uses the fixed tag "tinker". The class form prefixes the message, so log("hi", Foo.class)
     * emits "【Foo】 hi".
     */
    public static void log(String debugInfo, Class<?> clazz) {
        String tag = "tinker";
        log(tag, debugInfo, clazz);
    }

    public static void log(String tag, String debugInfo, Class<?> clazz) {
        if (Debug.DEBUG) {
            // A null class is treated the same as an empty message.
            if (TextUtils.isEmpty(debugInfo) || clazz == null) {
                Log.e(tag, "Warning:No content");

            } else {
                String className = "【" + clazz.getSimpleName() + "】";
                debugInfo = className + " " + debugInfo;
                Log.e(tag, debugInfo);
            }
        }
    }
}
