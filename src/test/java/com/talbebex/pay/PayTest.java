/*
 * Drives the buy and recharge screens as a given user and finds the order the server stored for
 * that user and goods id. It then opens the payment screen from whatever intent the previous
 * screen started. Tests steer the client's confirmation path by changing the order row in the
 * shared store directly: its status, or a paid mark through TestPayments. They also post the
 * EventBus map that the tests treat as WeChat's answer. Each test uses its own pair of user and
 * goods id, so no test reads another's orders.
 */
package com.talbebex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.detail.BuySongActivity;
import com.talbebex.testing.TestEnv;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import server.TestPayments;

/**
 * Buying a work or a tip, topping up coins, the payment screen (the pay stand-ins answer unpaid,
 * Alipay at once; a test pays an order through TestPayments) and the transaction history.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Matches both user_id and goods_id; the pairs used are 4/401, 3/401, 1/401, 2/401, 5/102 and
     * 5/401, so each lookup sees only its own test's orders.
     */
    private static List<JsonObject> orders(String userId, String goodsId) {
        return TestEnv.server().store().where("orders", o -> userId.equals(o.get("user_id").getAsString())
                && goodsId.equals(o.get("goods_id").getAsString()));
    }

    /**
     * Polls because the order request is asynchronous and the next screen starts only after its
     * answer; getNextStartedActivity consumes the intent, so the lambda keeps it in started[0] for
     * use after the wait.
     */
    private static ChoosePaymentActivity payment(Activity from) {
        // The server holds the order before its answer reaches the screen.
        Intent[] started = new Intent[1];
        TestEnv.idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertNotNull("the payment screen opened", next);
        assertEquals(ChoosePaymentActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent gives the payment screen the extras the buy or recharge
        // screen put on it.
        return Robolectric.buildActivity(ChoosePaymentActivity.class, next).setup().get();
    }

    /**
     * Posts a map with action pay_success on the default EventBus; the tests below expect the
     * payment screen to react by querying the order's status.
     */
    private static void weChatAnswered() {
        HashMap<String, String> event = new HashMap<>();
        event.put("action", "pay_success");
        EventBus.getDefault().post(event);
    }

    /**
     * The base price is 6, so the entered price decides the path: 5 is refused on screen, while 6
     * to 9 create an order for goods 401.
     */
    private static BuySongActivity buyScreen(String price) {
        Intent intent = new Intent().putExtra("owner_name", "林夏").putExtra("goods_id", "401")
                .putExtra("base_price", "6").putExtra("r", "");
        BuySongActivity buy = Robolectric.buildActivity(BuySongActivity.class, intent).setup().get();
        ((EditText) buy.findViewById(R.id.edit_price)).setText(price);
        buy.findViewById(R.id.btn_next).performClick();
        return buy;
    }

    @Test
    public void buyAPricedWork_theOrderStaysUnpaidWithTheStandInWallet() {
        TestEnv.login("4");
        BuySongActivity buy = buyScreen("8");
        TestEnv.idleUntil(() -> !orders("4", "401").isEmpty());
        JsonObject order = orders("4", "401").get(0);
        assertEquals("8", order.get("pay_money").getAsString());
        assertEquals("401", order.get("goods_id").getAsString());

        ChoosePaymentActivity pay = payment(buy);
        pay.findViewById(R.id.ll_wechat).performClick();
        // Lets the payment method choice settle on the main looper before the pay tap reads it.
        TestEnv.idleFor(50);
        pay.findViewById(R.id.tv_pay).performClick();
        // The server records payment_type when the client requests payment; WeChat's choice is
        // stored as "2".
        TestEnv.idleUntil(() -> order.has("payment_type"));
        assertEquals("2", order.get("payment_type").getAsString());
        // Gives the flow time to go wrong, so the status, screen and bought checks below prove
        // that nothing was completed.
        TestEnv.idleFor(300);
        assertEquals(0, order.get("status").getAsInt());
        assertFalse(pay.isFinishing());
        assertFalse(TestEnv.server().store().marked("bought_works", "4", "3"));
    }

    @Test
    public void alipayAnswersUnpaidAtOnce_andThePayScreenSaysSo() {
        TestEnv.login("3");
        BuySongActivity buy = buyScreen("7");
        TestEnv.idleUntil(() -> !orders("3", "401").isEmpty());
        JsonObject order = orders("3", "401").get(0);
        ChoosePaymentActivity pay = payment(buy);
        pay.findViewById(R.id.ll_alipay).performClick();
        TestEnv.idleFor(50);
        pay.findViewById(R.id.tv_pay).performClick();
        // Alipay's choice is stored as "1"; the test waits up to 3 seconds for the payment-failed
        // toast, and the order still stays unpaid.
        TestEnv.idleUntil(() -> pay.getString(R.string.payment_pay_faile_text).equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("1", order.get("payment_type").getAsString());
        assertEquals(0, order.get("status").getAsInt());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anOrderInAnotherStatusEndsTheWaitAfterWeChatAnswers() {
        TestEnv.login("1");
        BuySongActivity buy = buyScreen("9");
        TestEnv.idleUntil(() -> !orders("1", "401").isEmpty());
        JsonObject order = orders("1", "401").get(0);
        try {
            ChoosePaymentActivity pay = payment(buy);
            // A status that is neither 0 nor paid makes the query after the event end the wait;
            // the dialog must close while the screen stays open.
            order.addProperty("status", 2);
            weChatAnswered();
            TestEnv.idleFor(500);
            assertFalse("the wait dialog closed", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertFalse(pay.isFinishing());
        } finally {
            // The order's status was altered by hand, so it is removed even when an assertion
            // fails, and does not stay in the shared store.
            TestEnv.server().store().remove("orders", order);
        }
    }

    @Test
    public void aPriceBelowTheWorksPriceIsRefusedOnScreen() {
        TestEnv.login("2");
        BuySongActivity buy = buyScreen("5");
        // Waits long enough for any request to reach the server, so the empty order list below
        // really shows that none was sent.
        TestEnv.idleFor(300);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_error).getVisibility());
        assertTrue(orders("2", "401").isEmpty());
    }

    @Test
    public void aPaidOrderIsConfirmedByPolling_andCoinsArrive() {
        TestEnv.login("5");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView goods = (RecyclerView) recharge.findViewById(R.id.rv_goods);
        // The goods list loads asynchronously, so the test waits for both the adapter and laid-out
        // rows before touching row 1.
        TestEnv.idleUntil(() -> goods.getAdapter() != null && goods.getChildCount() > 0);
        // Row index 1 is the second goods item, which the assertion below shows is goods 102.
        goods.getChildAt(1).findViewById(R.id.ll_goods).performClick();
        TestEnv.idleFor(50);
        recharge.findViewById(R.id.tv_next).performClick();
        TestEnv.idleUntil(() -> !orders("5", "102").isEmpty());
        JsonObject order = orders("5", "102").get(0);
        assertEquals("102", order.get("goods_id").getAsString());
        ChoosePaymentActivity pay = payment(recharge);

        // WeChat reports success but the order is unpaid: three queries, then the wait ends
        weChatAnswered();
        // Long enough for the three queries the comment above describes; the screen must stay open
        // and only the dialog close.
        TestEnv.idleFor(3500);
        assertFalse(pay.isFinishing());
        assertFalse("the wait dialog closed", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // markOrderPaid returns true only if it found the order by its order_no, so a wrong number
        // fails here rather than later.
        assertTrue(TestPayments.markOrderPaid(TestEnv.server().store(), order.get("order_no").getAsString()));
        weChatAnswered();
        TestEnv.idleUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // After the paid order, user 5's coin total read from the store must be 300.
        assertEquals(300, TestEnv.server().store().coins(TestEnv.server().store().need("users", "5")));
    }

    @Test
    public void theHistoryListsMyOrders() {
        TestEnv.login("5");
        // Creates an order for user 5 first, so the history has at least one entry to show.
        buyScreen("6");
        TestEnv.idleUntil(() -> !orders("5", "401").isEmpty());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("from", "from_menu")).setup().get();
        recharge.findViewById(R.id.btn_finish).performClick();
        Intent next = shadowOf(recharge).getNextStartedActivity();
        RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_recharge_history);
        // The history loads asynchronously, so the test waits for items in the adapter and for
        // laid-out children before searching them.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // The list must contain a row with this text, found through WorkDetailTest's view helper.
        assertNotNull(com.talbebex.detail.WorkDetailTest.viewWith(list, "未发行的小样"));
    }
}
