/*
 * Sends GET requests through BaseApi to the test server and records which listener callback fires
 * and what it gets. A token the server never issued brings a sign-in status, which the tests
 * expect to clear the token, post one logout action on the event bus and start the login screen. A
 * valid call, an unknown path and an address with nothing listening must each end in success,
 * statsError or error.
 */
package com.talbebex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.testing.TestEnv;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How BaseApi hands the server's answer on: status 0 to success, the sign-in statuses
 * 10000-10003 sign the user out and open the login screen, any other status to statsError with
 * the server's message, no answer to error.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    /**
     * Subscriber that records the "action" value of each map event posted on the event bus, in
     * order.
     */
    public static class Actions {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(HashMap<String, String> event) {
            seen.add(event.get("action"));
        }
    }

    /**
     * result[0] holds the name of the callback that fired and result[1] its model or message; the
     * loop idles until one fires. The params and extra arguments are null.
     */
    private static Object[] call(Activity activity, String base, String path) {
        final Object[] result = new Object[2];
        BaseApi.getInstance().get(activity, base, null, null, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel model) {
                result[0] = "success";
                result[1] = model;
            }

            @Override
            public void statsError(BaseStatuModel model) {
                result[0] = "statsError";
                result[1] = model;
            }

            @Override
            public void error(String msg) {
                result[0] = "error";
                result[1] = msg;
            }
        }, path);
        TestEnv.idleUntil(() -> result[0] != null);
        return result;
    }

    @Test
    public void signInStatusSignsOutAndOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        TestEnv.login("1");
        // A token the server never issued is expected to bring a sign-in status.
        TalbeBexSharedPrefrence.setToken(app, "not-issued-by-the-server");
        Actions actions = new Actions();
        // Registered before the call, so the logout event is recorded.
        EventBus.getDefault().register(actions);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Object[] result = call(activity, TestEnv.serverUrl(), "user");

        assertEquals("statsError", result[0]);
        BaseStatuModel model = (BaseStatuModel) result[1];
        assertTrue("status " + model.status, model.status >= 10000 && model.status <= 10003);
        // The sign-in status arrives with an empty message.
        assertEquals("", model.msg);
        assertEquals("", TalbeBexSharedPrefrence.getToken(app));
        // Exactly one action is posted, the logout.
        assertEquals("[action_logout]", actions.seen.toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAnswersReachTheirCallbacks() {
        TestEnv.login("1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("success", call(activity, TestEnv.serverUrl(), "user")[0]);

        // An unknown path brings a non-zero status with a message but does not sign the user out.
        Object[] missing = call(activity, TestEnv.serverUrl(), "no/such/call");
        assertEquals("statsError", missing[0]);
        assertTrue(((BaseStatuModel) missing[1]).msg.length() > 0);
        assertTrue(TalbeBexSharedPrefrence.getIsLogin(activity));

        // Nothing answers on port 1 at the loopback address here, so no answer arrives and the
        // error callback fires.
        assertEquals("error", call(activity, "http://127.0.0.1:1/", "user")[0]);
    }
}
