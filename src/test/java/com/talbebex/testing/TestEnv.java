package com.talbebex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.base.service.MusicService;
import com.talbebex.net.BaseApi;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import server.ApiServer;

/**
 * What every part's tests share: the replacement server (started once per JVM, or the one the
 * launcher started, named by -Dtalbebex.api), the server setting that the Application applies at
 * start-up (written by com.talbebex.TestTalbeBexApplication2 before onCreate), sign-in with a
 * token the server issued, and a main-looper idle loop for answers that arrive from Volley's and
 * Qiniu's threads.
 */
public final class TestEnv {
    private static ApiServer server;
    private static String baseUrl;

    private TestEnv() {
    }

    /** "http://127.0.0.1:PORT/", the base the app's BASE_API is set to. */
    public static synchronized String serverUrl() {
        if (baseUrl == null) {
            String given = System.getProperty("talbebex.api");
            try {
                if (given != null && !given.isEmpty()) {
                    baseUrl = given;
                } else {
                    server = new ApiServer();
                    baseUrl = server.start();
                }
            } catch (Exception e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
        }
        return baseUrl;
    }

    /**
     * The device as the app meets it on a phone: on Wi-Fi, and binding the music service hands
     * out that service's binder (Robolectric's own bindService hands out none).
     */
    public static void setUpDevice(Application app) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        Intent intent = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MusicService.class), music.onBind(intent));
    }

    /** The in-process server, to read what it now holds (null when the launcher's server is used). */
    public static ApiServer server() {
        serverUrl();
        return server;
    }

    /**
     * Signs the user in as the app does after a phone login: the server issues a token for the
     * seeded user, and the token, id and nickname are stored where the app reads them.
     */
    public static String login(String userId) {
        Context context = RuntimeEnvironment.getApplication();
        String token = server().store().issueToken(userId);
        JsonObject user = server().store().need("users", userId);
        TalbeBexSharedPrefrence.setToken(context, token);
        TalbeBexSharedPrefrence.setUserId(context, userId);
        TalbeBexSharedPrefrence.setNickname(context, user.get("nickname").getAsString());
        return token;
    }

    /** Idles the main looper (real time passes for the network threads) until cond holds. */
    public static void idleUntil(BooleanSupplier cond) {
        idleUntil(cond, 10000);
    }

    public static void idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            step(0);
        }
    }

    /** Moves the app's clock on by ms (delayed messages fire), letting the network threads work. */
    public static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 50) {
            step(50);
        }
    }

    /**
     * Moves the clock on, then runs the tasks now due, a bounded number of them: a view that posts
     * itself again at once (a scroller on the stopped clock) would keep the looper busy forever.
     */
    private static void step(long clockMs) {
        if (clockMs > 0) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(clockMs));
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * After each test: the screens opened through CommunityScreens.open are ended (their timers,
     * players and layout listeners would run on into the next test), the requests still in flight
     * are cancelled, so no late answer reaches the
     * main looper while the next test sets up; the app's process-wide singletons that Robolectric
     * does not reset (the API client holding the old Application's request queue, the event bus holding the old screens,
     * butterknife's click guard waiting for a re-enable post the test did not idle, the local
     * broadcast manager still delivering the player broadcasts to earlier tests' music services:
     * with it kept, a played Q&A answer left the next request unanswered) start afresh for the
     * next test's Application.
     */
    public static void reset() {
        CommunityScreens.closeAll();
        TalbeBexApplicationLike like = TalbeBexApplicationLike.getInstanceLike();
        if (like != null && like.mQueue != null) {
            like.mQueue.cancelAll(request -> true);
            like.mQueue.stop();
        }
        setStatic(BaseApi.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
