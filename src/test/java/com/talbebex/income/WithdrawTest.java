/*
 * Robolectric test that walks from the income schema through its web page to the withdraw screen.
 * It checks that the first withdrawal asks to bind a WeChat wallet, and that a second one, made
 * after the sign-in answer returns, records a withdrawal on the server. fromIncomePage builds that
 * chain of activities and waits for today's amount to load. dialog looks up a shown dialog by its
 * tag.
 */
package com.talbebex.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.schema.IncomeSchema;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;
import com.talbebex.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The income page (the income link's web page) and withdrawing earnings from it: a WeChat wallet
 * is bound first (through WeChat's sign-in), then today's limit goes to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static WithdrawActivity fromIncomePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Processing the income schema from a bare host activity starts the web page marked
        // "from_income".
        new IncomeSchema().process(host, null, "");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("from_income", page.getStringExtra("from"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The web page's finish button starts the withdraw screen, whose intent is taken from the
        // web activity's shadow.
        web.findViewById(R.id.btn_finish).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        // The wait lasts until today's amount reads as yuan with two decimals, for example ¥12.50,
        // which means the income has loaded.
        TestEnv.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_today_can_withdraw)).getText().toString().matches("¥[0-9]+\\.[0-9]{2}"));
        return screen;
    }

    private static DialogFragment dialog(Activity screen, String tag) {
        // A short idle lets a dialog that a tap has just shown be committed to the fragment
        // manager.
        TestEnv.idleFor(100);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", dialog);
        return dialog;
    }

    @Test
    public void anUnboundWalletIsBoundThroughWeChat_thenTodaysEarningsGoToIt() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "withdraw-phone");
        String me = CommunityScreens.signInNewUser("提现的人");
        JsonObject income = new JsonObject();
        income.addProperty("user_id", me);
        income.addProperty("amount", "12.5");
        TestEnv.server().store().insert("incomes", income);
        WithdrawActivity screen = fromIncomePage();
        // An income of "12.5" shows with two decimals as ¥12.50.
        assertEquals("¥12.50", ((TextView) screen.findViewById(R.id.tv_today_can_withdraw)).getText().toString());
        screen.findViewById(R.id.tv_withdraw).performClick();
        dialog(screen, "bind_wechat_dialog").getDialog().findViewById(R.id.tv_sure).performClick();
        // Without a bound wallet, only the bind dialog appears; the withdraw dialog is not shown.
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("withdraw_dialog"));

        // WeChat's answer comes back through the app's entry screen.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building the entry screen with that intent delivers the sign-in answer, which binds the
        // wallet.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        JsonObject user = TestEnv.server().store().need("users", me);
        TestEnv.idleUntil(() -> user.has("weixin_unionid") && "微信钱包已绑定".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.tv_withdraw).performClick();
        dialog(screen, "withdraw_dialog").getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("withdrawals", "user_id", me).isEmpty());
        JsonObject withdrawal = TestEnv.server().store().where("withdrawals", "user_id", me).get(0);
        // The withdrawal records the whole 12.5 and the user's union id at the moment of binding.
        assertEquals(12.5, withdrawal.get("amount").getAsDouble(), 0.001);
        assertEquals(user.get("weixin_unionid").getAsString(), withdrawal.get("weixin_unionid").getAsString());
        // After the withdrawal, the total that can still be withdrawn drops to ¥0.00.
        TestEnv.idleUntil(() -> "¥0.00".equals(((TextView) screen.findViewById(R.id.tv_can_withdraw_totle)).getText().toString()));
    }
}
