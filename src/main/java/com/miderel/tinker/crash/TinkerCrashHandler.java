/*
 * Handles uncaught exceptions for a Tinker-patched app, then forwards each one to the handler that
 * was the default when this handler was constructed. Before forwarding, it counts crashes within
 * ten seconds of start for each patch version and cleans the patch on the third. It also searches
 * the cause chain for an Xposed-related pre-verification error, which cleans the patch and
 * disables Tinker. Both checks do nothing unless Tinker loaded successfully.
 */
package com.miderel.tinker.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.miderel.tinker.utils.TinkerUtils;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.utils.Debug;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public class TinkerCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction, so an instance must be created before it is installed as the new
     * default handler.
     */
    private final Thread.UncaughtExceptionHandler ueh;
    
    public TinkerCrashHandler() {
        super();
        ueh = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Debug.log("info", "###uncaughtException:" + ex.getMessage(), getClass());
        tinkerFastCrashProtect();
        tinkerPreVerifiedCrashHandler(ex);
        ueh.uncaughtException(thread, ex);
    }

    /**
     * isXposed stays true once TinkerUtils reports Xposed for any throwable in the chain, so that
     * throwable and every deeper cause are then tested for the IllegalAccessError message, and the
     * first match ends the walk after cleanup.
     */
    private void tinkerPreVerifiedCrashHandler(Throwable ex) {
        Throwable throwable = ex;
        boolean isXposed = false;
        while (throwable != null) {
            if (!isXposed) {
                isXposed = TinkerUtils.isXposedExists(throwable);
            }

            if (isXposed) {
                ApplicationLike applicationLike = TalbeBexApplicationLike.getInstanceLike();
                if (applicationLike == null || applicationLike.getApplication() == null
                        || !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
                    return;
                }

                boolean isCausedByXposed = false;
                if (throwable instanceof IllegalAccessError) {
                    if (throwable.getMessage().contains("Class ref in pre-verified class resolved to unexpected implementation")) {
                        isCausedByXposed = true;
                    }
                }

                if (isCausedByXposed) {
                    Debug.log("have xposed: just clean tinker", getClass());
                    ShareTinkerInternals.killAllOtherProcess(applicationLike.getApplication());
                    TinkerApplicationHelper.cleanPatch(applicationLike);
                    ShareTinkerInternals.setTinkerDisableWithSharedPreferences(applicationLike.getApplication());
                    return;
                }
            }
            throwable = throwable.getCause();
        }
    }

    private boolean tinkerFastCrashProtect() {
        ApplicationLike applicationLike = TalbeBexApplicationLike.getInstanceLike();

        if (applicationLike == null || applicationLike.getApplication() == null
                || !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return false;
        }
        // Milliseconds since application start; a crash at or after 10000 ms is not counted as a
        // fast crash.
        long elapsedTime = SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime();
        //慢启动，跳过
        if (elapsedTime >= 10000) {
            return false;
        }

        String version = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (ShareTinkerInternals.isNullOrNil(version)) {
            return false;
        }

        SharedPreferences sp = applicationLike.getApplication().getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS);

        // Counts are keyed by patch version, so a new version starts at zero; a stored 2 becomes 3
        // and triggers cleanup without being saved, while a stored 0 becomes 1 and is saved.
        int fastCrashCount = sp.getInt(version, 0) + 1;

        if (fastCrashCount >= 3) {
            //crashed too often right after start, clean patch now!
            TinkerApplicationHelper.cleanPatch(applicationLike);
            Debug.log(String.format("tinker has fast crash more than %d, we just clean patch!", fastCrashCount), getClass());
            return true;
        } else {
            //update fast crash count
            sp.edit().putInt(version, fastCrashCount).commit();
            Debug.log(String.format("tinker has fast crash %d times", fastCrashCount), getClass());
            return false;
        }
    }
}
