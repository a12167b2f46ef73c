package com.talbebex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.pay.ChoosePaymentActivity;
import com.talbebex.testing.TestEnv;
import com.talbebex.user.login.LoginActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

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
 * The glue to WeChat: sign-in and pay ask for WeChat, which this device lacks (the order stays
 * unpaid); WeChat's cancelled answers reach the entry screens, which end the login wait and post
 * no payment success.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAndLoginGlueTest {
    private final List<String> actions = new ArrayList<>();

    @Subscribe
    public void onEvent(HashMap<String, String> params) {
        actions.add(params.get("action"));
    }

    @Test
    public void wechatPayLeavesTheOrderUnpaid() {
        TestEnv.login("2");
        JsonObject o = new JsonObject();
        o.addProperty("order_no", "glue-wx");
        o.addProperty("user_id", "2");
        o.addProperty("type", "2");
        o.addProperty("goods_id", "1");
        o.addProperty("pay_money", "6");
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
            TestEnv.idleUntil(() -> "请下载安装微信".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("2", o.get("payment_type").getAsString());
            assertEquals(0, o.get("status").getAsInt());
            assertFalse(pay.isFinishing());
        } finally {
            TestEnv.server().store().remove("orders", o);
        }
    }

    @Test
    public void wechatLoginAsksForWechat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wechat_login).performClick();
        TestEnv.idleFor(100);
        assertEquals("请下载安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void cancelledAnswersEndTheWaitAndPayNothing() {
        EventBus.getDefault().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SendAuth.Req auth = new SendAuth.Req();
        auth.transaction = "talbebex_wx_login";
        TalbeBexApplicationLike.getInstanceLike().getWxApi().sendReq(auth);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        TalbeBexApplicationLike.getInstanceLike().getWxApi().sendReq(new PayReq());
        answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity payEntry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals(host.getString(R.string.payment_pay_cancel_text), ShadowToast.getTextOfLatestToast());
        assertTrue(payEntry.isFinishing());
        assertEquals(1, actions.size());
        assertEquals("action_talbebex_login_cancel", actions.get(0));
    }
}
