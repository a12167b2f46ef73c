/*
 * Tests the WeChat Pay round trip. It logs in user 2, inserts an unpaid order into the store, and
 * opens ChoosePaymentActivity for it with WeChat chosen. The request the pay screen starts is fed
 * as the answer intent into WXPayEntryActivity. While this runs, the test is registered on the
 * default EventBus and records the "action" of every HashMap event. It then checks the cancel
 * toast, the entry screen finishing, the order's payment_type and status, and that no
 * "pay_success" action was posted. The order is removed in finally.
 */
package com.talbebex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.pay.ChoosePaymentActivity;
import com.talbebex.testing.TestEnv;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The glue to WeChat Pay: the pay screen hands the server's order to WeChat, whose answer (the
 * stand-in's user cancels) reaches the pay entry screen, which says so and posts no payment
 * success; the order stays unpaid. (WeChat's sign-in answers: LoginTest and WithdrawTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    /**
     * Holds the "action" value of each HashMap event received while this test is registered.
     */
    private final List<String> actions = new ArrayList<>();

    @Subscribe
    public void onEvent(HashMap<String, String> params) {
        actions.add(params.get("action"));
    }

    @Test
    public void wechatPayIsCancelledAndTheOrderStaysUnpaid() {
        TestEnv.login("2");
        // Registered before the pay flow so that any pay_success event from the entry screen would
        // be recorded.
        EventBus.getDefault().register(this);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", "glue-wx");
        o.addProperty("user_id", "2");
        o.addProperty("type", "2");
        o.addProperty("goods_id", "1");
        o.addProperty("pay_money", "6");
        // Status 0 is the unpaid state, which must still hold at the end.
        o.addProperty("status", 0);
        TestEnv.server().store().insert("orders", o);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePaymentActivity.class);
            intent.putExtra("order_no", "glue-wx");
            intent.putExtra("type", "2");
            ChoosePaymentActivity pay = Robolectric.buildActivity(ChoosePaymentActivity.class, intent).setup().get();
            pay.findViewById(R.id.ll_wechat).performClick();
            TestEnv.idleFor(50);
            pay.findViewById(R.id.tv_pay).performClick();
            // peekNextStartedActivity leaves the intent in the queue; getNextStartedActivity then
            // takes it. The request is started from the application, not from the pay screen.
            TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
            assertEquals(pay.getString(R.string.payment_pay_cancel_text), ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            // The pay step wrote payment_type 2 onto the order, yet the cancel left its status at
            // 0.
            assertEquals("2", o.get("payment_type").getAsString());
            // Idles so that any late event or status change would show up in the checks below.
            TestEnv.idleFor(300);
            assertEquals(0, o.get("status").getAsInt());
            assertFalse(actions.contains("pay_success"));
            assertFalse(pay.isFinishing());
        } finally {
            TestEnv.server().store().remove("orders", o);
        }
    }
}
