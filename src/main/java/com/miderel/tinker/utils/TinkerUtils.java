package com.miderel.tinker.utils;

/**
 * Helpers for TinkerCrashHandler.
 */
public class TinkerUtils {
    private static final String XPOSED_PACKAGE = "de.robv.android.xposed";

    /**
     * True when Xposed's hooks show in the throwable's own stack, the sign that a pre-verified
     * class was swapped under a loaded patch.
     */
    public static boolean isXposedExists(Throwable thr) {
        for (StackTraceElement element : thr.getStackTrace()) {
            if (element.getClassName().startsWith(XPOSED_PACKAGE)) {
                return true;
            }
        }
        return false;
    }
}
