package com.miderel.tinker.utils;

import com.miderel.tinker.crash.TinkerCrashHandler;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Sets Tinker up once per process: the crash handler that cleans a patch which keeps crashing
 * right after start, and the installation with Tinker's default reporters and listener.
 */
public class TinkerManager {
    private static boolean isInstalled = false;
    private static TinkerCrashHandler crashHandler;

    public static void initFastCrashProtect() {
        if (crashHandler == null) {
            crashHandler = new TinkerCrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            return;
        }
        TinkerInstaller.install(appLike);
        isInstalled = true;
    }
}
