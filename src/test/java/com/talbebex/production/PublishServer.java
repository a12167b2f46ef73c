package com.talbebex.production;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.qiniu.android.storage.Configuration;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import server.Store;

/**
 * The replacement server in process for the publish tests, with the app pointed at it (API base
 * and Qiniu uploads, as the server setting does at start-up) and a signed-in user.
 */
public class PublishServer extends ExternalResource {
    private ApiServer server;

    @Override
    protected void before() throws Throwable {
        enableClicks();
        server = new ApiServer();
        String base = server.start();
        Application app = RuntimeEnvironment.getApplication();
        TalbeBexSharedPrefrence.setDebugApiEnvirment(app, base);
        AppConstance.BASE_API = base;
        TalbeBexApplicationLike like = TalbeBexApplicationLike.getInstanceLike();
        Method config = TalbeBexApplicationLike.class.getDeclaredMethod("configQiniu");
        config.setAccessible(true);
        like.configuration = (Configuration) config.invoke(like);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public Store store() {
        return server.store();
    }

    /**
     * Signs the seed user in, as the phone login would.
     */
    public void login(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        TalbeBexSharedPrefrence.setToken(app, store().issueToken(userId));
        TalbeBexSharedPrefrence.setUserId(app, userId);
    }

    /**
     * Butterknife's click listeners ignore clicks until the main looper has run the re-enabling
     * post of the last one; a post dropped with the looper of an earlier test would keep every
     * later click out, so each test starts with clicks enabled.
     */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
