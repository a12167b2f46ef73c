package com.talbebex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talbebex.R;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: signing out ends the session on the server and clears the user on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signOut() {
        String token = TestEnv.login("1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.tv_exit).performClick();
        TestEnv.idleUntil(activity::isFinishing);

        assertEquals("", TalbeBexSharedPrefrence.getToken(activity));
        assertEquals("", TalbeBexSharedPrefrence.getUserId(activity));
        assertNull(TestEnv.server().store().userByToken(token));
        assertTrue(TalbeBexSharedPrefrence.getRongPushEnable(activity));
    }
}
