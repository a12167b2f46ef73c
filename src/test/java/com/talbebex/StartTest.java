package com.talbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.channel.fragment.ChannelMainFragment;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Start: the Application points the app at the server of the settings, the welcome screen hands
 * over to the main screen, whose tabs show and whose start-up calls sign the user in to chat and
 * load the user's own profile; a subscribe jump opens the main screen's subscribe tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensTheMainScreen() {
        assertEquals(TestEnv.serverUrl(), AppConstance.BASE_API);
        TestEnv.login("1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(100);
            return (next[0] = shadowOf(welcome).getNextStartedActivity()) != null;
        });
        assertEquals(MainNewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, next[0]).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab_strip)).getChildAt(0);
        assertEquals(main.getString(R.string.main_tab_subscribe), ((TextView) tabs.getChildAt(2)).getText().toString());
        TestEnv.idleUntil(() -> !TalbeBexSharedPrefrence.getChatToken(main).isEmpty());
        TestEnv.idleUntil(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        TestEnv.idleUntil(() -> "10001".equals(TalbeBexSharedPrefrence.getSyNum(main)));
    }

    @Test
    public void subscribeJumpOpensAllChannels() {
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        MainNewActivity.jump2SubscribeTab(main, true);
        // As a single-top activity: paused, handed the new intent, resumed.
        controller.pause().newIntent(shadowOf(main).getNextStartedActivity()).resume();
        TestEnv.idleFor(200);

        ViewPager tabs = (ViewPager) main.findViewById(R.id.main_pager);
        assertEquals(2, tabs.getCurrentItem());
        ChannelMainFragment subscribe = (ChannelMainFragment) main.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pager + ":2");
        ViewPager channels = (ViewPager) subscribe.getView().findViewById(R.id.view_pager);
        assertEquals(1, channels.getCurrentItem());
    }
}
