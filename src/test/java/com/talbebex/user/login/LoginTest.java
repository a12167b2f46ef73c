/*
 * Drives the real sign-in screens under Robolectric against the TestEnv server, whose store
 * supplies SMS codes, issues tokens and holds the user rows that are checked afterwards. Each test
 * taps views, waits with TestEnv.idleUntil for the screen to finish or a view to change, then
 * follows the started intent to the next screen. Results are checked three ways: the intents the
 * screens start, the login state kept by TalbeBexSharedPrefrence, and the rows in the server
 * store. A code can only be typed after requestCode has returned, because the code is read from
 * the store.
 */
package com.talbebex.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.profile.QuestionListActivity;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.wxapi.WXEntryActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in: by phone and SMS code against the server (a new number completes its account), by
 * WeChat, QQ and Weibo (a new account completes its profile, a known one signs straight in), and
 * a link behind "log in first", which opens its screen once the user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Opens a fresh phone login screen, enters the number and taps the code button. It returns
     * only once the store holds a code for that number and the tips line shows text, so callers
     * can read the code straight from the store and assert on the tip.
     */
    private static PhoneLoginActivity requestCode(String phone) {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(phone);
        login.findViewById(R.id.tv_sms_code).performClick();
        // Both conditions are needed. The code can reach the store before the screen shows the
        // reply, and the caller's check on the tip text would then see an empty line.
        TestEnv.idleUntil(() -> TestEnv.server().store().smsCode(phone) != null
                && ((TextView) login.findViewById(R.id.tv_tips)).getText().length() > 0);
        return login;
    }

    @Test
    public void aNewNumberSignsInByItsCodeAndCompletesTheAccount() {
        // The test expects this number to have no account yet, so a correct code leads to the
        // profile step rather than straight in.
        String phone = "13900000021";
        PhoneLoginActivity login = requestCode(phone);
        assertEquals("验证码已发送,请接收", ((TextView) login.findViewById(R.id.tv_tips)).getText().toString());
        ((EditText) login.findViewById(R.id.et_input_code)).setText(TestEnv.server().store().smsCode(phone));
        login.findViewById(R.id.tv_next).performClick();
        // The screen must finish before its started intents are read. getNextStartedActivity
        // removes each intent it returns, so it is read only once.
        TestEnv.idleUntil(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginSecondActivity.class.getName(), next.getComponent().getClassName());
        // The login's intent is passed on as it is, so any extras it carries reach the profile
        // screen.
        LoginSecondActivity second = Robolectric.buildActivity(LoginSecondActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.et_nickname)).setText("新来的");
        second.findViewById(R.id.tv_login).performClick();
        TestEnv.idleUntil(second::isFinishing);

        // Index 0 relies on completing the account having made a row for this phone number.
        List<JsonObject> users = TestEnv.server().store().where("users", "phone", phone);
        assertEquals("新来的", users.get(0).get("nickname").getAsString());
        // The id kept on the device must be the id of the server row just created.
        assertEquals(users.get(0).get("id").getAsString(), TalbeBexSharedPrefrence.getUserId(second));
        assertTrue(TalbeBexSharedPrefrence.getIsLogin(second));
    }

    @Test
    public void aWrongCodeKeepsTheScreenAndSaysSo() {
        // The typed code must differ from the one the server issued for this number.
        PhoneLoginActivity login = requestCode("13800000004");
        ((EditText) login.findViewById(R.id.et_input_code)).setText("0000");
        login.findViewById(R.id.tv_next).performClick();
        // Waits for the tips line to change to the error text, then checks that the screen stays
        // open and that nothing was marked as logged in.
        TestEnv.idleUntil(() -> "验证码错误".equals(((TextView) login.findViewById(R.id.tv_tips)).getText().toString()));
        assertFalse(login.isFinishing());
        assertFalse(TalbeBexSharedPrefrence.getIsLogin(login));
    }

    @Test
    public void aLinkBehindLogInFirstOpensTheLoginThenItsScreenOnceLoggedIn() {
        // This screen only serves as the activity the link is opened from.
        PhoneLoginActivity host = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // While logged out, the link starts LoginActivity instead of its own screen.
        SchemaFilterUtils.filtUrl(host, "talbebex://question.x?params=%7B%22type%22%3A%222%22%7D");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Because each read removes an intent, a null here means the link started exactly one
        // screen.
        assertNull(shadowOf(host).getNextStartedActivity());

        String phone = "13800000003";
        PhoneLoginActivity login = requestCode(phone);
        ((EditText) login.findViewById(R.id.et_input_code)).setText(TestEnv.server().store().smsCode(phone));
        login.findViewById(R.id.tv_next).performClick();
        TestEnv.idleUntil(login::isFinishing);
        // The store already has an account with id 3 for this number, and this is the id the app
        // keeps after signing in.
        assertEquals("3", TalbeBexSharedPrefrence.getUserId(login));
        // Clears the host's queue so the next read sees only what the second link starts.
        shadowOf(host).clearNextStartedActivities();

        // The same link, now logged in, opens QuestionListActivity with "to" set to "to_my_asker".
        SchemaFilterUtils.filtUrl(host, "talbebex://question.x?params=%7B%22type%22%3A%222%22%7D");
        Intent question = shadowOf(host).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("to_my_asker", question.getStringExtra("to"));
    }

    /**
     * The profile step of a new account: the keyboard's Done key, the screen recreated while the
     * crop screen is open, and an avatar upload that fails, which brings the camera prompt back.
     */
    @Test
    public void theProfileStepSurvivesDoneARecreationDuringTheCropAndAFailedAvatarUpload() {
        // Starts the profile step directly, with a token the store issues for user "4".
        Intent start = new Intent().putExtra("token", TestEnv.server().store().issueToken("4"));
        ActivityController<LoginSecondActivity> controller = Robolectric.buildActivity(LoginSecondActivity.class, start).setup();
        ((EditText) controller.get().findViewById(R.id.et_nickname)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // secClick and the two results below run on the first instance. recreate() then replaces
        // it, so the result for request code 8 reaches the new activity that
        // controller.recreate().get() returns.
        controller.get().secClick();
        controller.get().onActivityResult(7, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));

        LoginSecondActivity second = controller.recreate().get();
        second.onActivityResult(8, Activity.RESULT_OK, null);
        // The camera icon becoming visible again, together with the toast, marks the failed
        // upload.
        TestEnv.idleUntil(() -> second.findViewById(R.id.iv_camera).getVisibility() == View.VISIBLE);
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
        // Takes the recreated screen through pause, stop and destroy so it does not stay alive
        // after the test.
        controller.pause().stop().destroy();
    }

    /** Taps a sign-in on a new login screen, ended once it is done; WeChat answers through its entry screen. */
    private static LoginActivity signInWith(int button) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.findViewById(button).performClick();
        // Only WeChat answers through a second activity. Its request is started from the
        // application, so it is read from the application's queue and fed to WXEntryActivity to
        // deliver the answer; QQ and Weibo need no such step.
        if (button == R.id.iv_wechat_login) {
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        }
        TestEnv.idleUntil(login::isFinishing);
        // The screen has already finished. Destroying it leaves the returned object readable for
        // its started intents and preferences.
        controller.pause().stop().destroy();
        return login;
    }

    @Test
    public void weChatQQAndWeiboSignIns_aNewAccountIsCompleted_aKnownOneGoesStraightIn() {
        // Gives the device a fixed ANDROID_ID, which every sign-in in the loop reads.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "login-phone");
        // buttons[i] and names[i] belong together: each service signs up under its own nickname.
        int[] buttons = {R.id.iv_wechat_login, R.id.iv_qq_login, R.id.iv_sina_login};
        String[] names = {"微信新人", "扣扣新人", "微博新人"};
        for (int i = 0; i < buttons.length; i++) {
            LoginActivity login = signInWith(buttons[i]);
            // The first sign-in with each service finds no account, so the login screen starts the
            // profile step.
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(LoginSecondActivity.class.getName(), next.getComponent().getClassName());
            LoginSecondActivity second = Robolectric.buildActivity(LoginSecondActivity.class, next).setup().get();
            ((EditText) second.findViewById(R.id.et_nickname)).setText(names[i]);
            second.findViewById(R.id.tv_login).performClick();
            TestEnv.idleUntil(second::isFinishing);
            String id = TalbeBexSharedPrefrence.getUserId(second);
            // need fetches the user row by the id now stored on the device, and the nickname typed
            // in the profile step must be on it.
            assertEquals(names[i], TestEnv.server().store().need("users", id).get("nickname").getAsString());

            // Empties the stored token so the repeat sign-in with the same service does not start
            // from the first round's token.
            TalbeBexSharedPrefrence.setToken(second, "");
            LoginActivity again = signInWith(buttons[i]);
            // A known account goes straight in: nothing is started, and the preferences hold the
            // same id and nickname as the first round.
            assertNull(shadowOf(again).getNextStartedActivity());
            assertEquals(id, TalbeBexSharedPrefrence.getUserId(again));
            assertEquals(names[i], TalbeBexSharedPrefrence.getNickname(again));
            assertTrue(TalbeBexSharedPrefrence.getIsLogin(again));
        }
    }
}
