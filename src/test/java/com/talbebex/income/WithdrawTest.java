package com.talbebex.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.schema.IncomeSchema;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The income page (the income link's web page) and withdrawing earnings from it: a WeChat wallet
 * must be bound first; a bound one withdraws today's limit.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static WithdrawActivity fromIncomePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IncomeSchema().process(host, null, "");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("from_income", page.getStringExtra("from"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        web.findViewById(R.id.btn_finish).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        TestEnv.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_today_can_withdraw)).getText().toString().matches("¥[0-9]+\\.[0-9]{2}"));
        return screen;
    }

    private static DialogFragment dialog(Activity screen, String tag) {
        TestEnv.idleFor(100);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", dialog);
        return dialog;
    }

    @Test
    public void withdrawTodaysEarningsToABoundWallet() {
        TestEnv.login("2");
        JsonObject income = new JsonObject();
        income.addProperty("user_id", "2");
        income.addProperty("amount", "12.5");
        TestEnv.server().store().insert("incomes", income);
        JsonObject me = TestEnv.server().store().need("users", "2");
        me.addProperty("weixin_bound", true);
        WithdrawActivity screen = fromIncomePage();
        // 12.50 earned here, plus what other tests' paid orders gave this seller
        String shown = ((TextView) screen.findViewById(R.id.tv_today_can_withdraw)).getText().toString();
        assertTrue(shown, Double.parseDouble(shown.substring(1)) >= 12.5);

        screen.findViewById(R.id.tv_withdraw).performClick();
        dialog(screen, "withdraw_dialog").getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("withdrawals", "user_id", "2").isEmpty());
        assertEquals(Double.parseDouble(shown.substring(1)),
                TestEnv.server().store().where("withdrawals", "user_id", "2").get(0).get("amount").getAsDouble(), 0.001);
        TestEnv.idleUntil(() -> "¥0.00".equals(((TextView) screen.findViewById(R.id.tv_can_withdraw_totle)).getText().toString()));
    }

    @Test
    public void anUnboundWalletAsksToBindFirst_andTheBindingIsRefused() {
        TestEnv.login("1");
        JsonObject income = new JsonObject();
        income.addProperty("user_id", "1");
        income.addProperty("amount", "3");
        TestEnv.server().store().insert("incomes", income);
        WithdrawActivity screen = fromIncomePage();
        screen.findViewById(R.id.tv_withdraw).performClick();
        dialog(screen, "bind_wechat_dialog");
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("withdraw_dialog"));

        HashMap<String, String> bound = new HashMap<>();
        bound.put("action", "wx_bind");
        bound.put("code", "code-from-wechat");
        org.greenrobot.eventbus.EventBus.getDefault().post(bound);
        TestEnv.idleFor(500);
        screen.findViewById(R.id.tv_withdraw).performClick();
        TestEnv.idleFor(100);
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("withdraw_dialog"));
        assertTrue(TestEnv.server().store().where("withdrawals", "user_id", "1").isEmpty());
    }
}
