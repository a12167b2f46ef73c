package com.talbebex.varietyDetail;

import static com.talbebex.testing.CommunityScreens.signInNewUser;
import static com.talbebex.testing.CommunityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.BuySongActivity;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.testing.TestEnv;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The variety (work detail) screen: playing a work with its danmaku and like, buying a paid
 * work, a work of a paid channel sending the viewer to the channel first, gifts paid with coins
 * (recharge offered at 0 coins), and the intro popup.
 */
@RunWith(RobolectricTestRunner.class)
public class VarietyTest {

    @org.junit.After
    public void closeScreens() {
        com.talbebex.testing.CommunityScreens.closeAll();
    }

    private static VarietyDetailActivity open(String worksId) {
        VarietyDetailActivity screen = com.talbebex.testing.CommunityScreens.open(VarietyDetailActivity.class,
                new Intent().putExtra("id", worksId));
        TestEnv.idleUntil(() -> screen.findViewById(R.id.work_title) != null && text(screen, R.id.work_title).length() > 0);
        TestEnv.idleFor(300);
        return screen;
    }

    private static Intent next(Activity from) {
        TestEnv.idleFor(100);
        return shadowOf(from).getNextStartedActivity();
    }

    private static List<JsonObject> commentsBy(String worksId, String userId) {
        return TestEnv.server().store().where("comments", c -> "works".equals(c.get("kind").getAsString())
                && worksId.equals(c.get("target").getAsString()) && userId.equals(c.get("user_id").getAsString()));
    }

    @Test
    public void playAWorkSendADanmakuAndLikeIt() {
        String me = signInNewUser("听歌人");
        VarietyDetailActivity screen = open("1");
        assertTrue(text(screen, R.id.work_title).contains("晚风"));

        screen.findViewById(R.id.like_layout).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_works", me, "1"));

        screen.findViewById(R.id.replyRL).performClick();
        TestEnv.idleFor(100);
        ((EditText) screen.findViewById(R.id.msg_input)).setText("副歌真好");
        screen.findViewById(R.id.btn_send).performClick();
        TestEnv.idleUntil(() -> commentsBy("1", me).size() == 1);
    }

    @Test
    public void buyAPaidWork() {
        signInNewUser("买歌人");
        VarietyDetailActivity screen = open("3");
        screen.findViewById(R.id.btn_buy).performClick();
        Intent buy = next(screen);
        assertEquals(BuySongActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("401", buy.getStringExtra("goods_id"));
    }

    @Test
    public void aWorkOfAPaidChannelSendsTheViewerToSubscribe() {
        signInNewUser("未订阅者");
        JsonObject work = TestEnv.server().store().get("works", "3").deepCopy();
        work.addProperty("channel_id", "2");
        work.addProperty("title", "影像日记·正片");
        String id = TestEnv.server().store().insert("works", work).get("id").getAsString();
        VarietyDetailActivity screen = open(id);
        screen.findViewById(R.id.btn_buy).performClick();
        Intent next = next(screen);
        assertEquals(ChannelIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("channel_id"));
    }

    @Test
    public void aGiftNeedsCoinsAndOffersRecharge() {
        String me = signInNewUser("送花人");
        VarietyDetailActivity screen = open("1");
        screen.findViewById(R.id.btn_gift).performClick();
        TestEnv.idleFor(300);
        DialogFragment gifts = (DialogFragment) screen.getFragmentManager().findFragmentByTag("gift_list");
        TestEnv.idleUntil(() -> gifts.getDialog() != null && gifts.getDialog().findViewById(R.id.rv_gift) != null
                && ((android.support.v7.widget.RecyclerView) gifts.getDialog().findViewById(R.id.rv_gift)).getAdapter().getItemCount() > 0);
        TestEnv.idleFor(300);
        gifts.getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("need_recharge_dialog") != null);
        assertTrue(TestEnv.server().store().where("gift_sends", "user_id", me).isEmpty());
        DialogFragment recharge = (DialogFragment) screen.getFragmentManager().findFragmentByTag("need_recharge_dialog");
        TestEnv.idleFor(100);
        recharge.getDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(RechargeActivity.class.getName(), next(screen).getComponent().getClassName());

        TestEnv.server().store().get("users", me).addProperty("vmoney", 5);
        TestEnv.idleFor(100);
        gifts.getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("gift_sends", "user_id", me).isEmpty());
        assertEquals(4, TestEnv.server().store().coins(TestEnv.server().store().get("users", me)));
    }

    @Test
    public void theIntroPopupOpens() {
        signInNewUser("看简介");
        VarietyDetailActivity screen = open("1");
        screen.findViewById(R.id.intro_btn).performClick();
        TestEnv.idleFor(100);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void joinTheAuthorsCircleFromTheStarsPopup() {
        String me = signInNewUser("入圈听众");
        VarietyDetailActivity screen = open("1");
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.variety_detail_listview_view);
        android.view.View more = null;
        for (int tries = 0; tries < 20 && more == null; tries++) {
            TestEnv.idleFor(100);
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 20000);
            more = list.findViewById(R.id.vote_text);
        }
        more.performClick();
        TestEnv.idleFor(100);
        android.widget.PopupWindow stars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView groups = (android.widget.ListView) stars.getContentView().findViewById(R.id.star_list);
        groups.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 1920);
        groups.findViewById(R.id.tv_follow).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("join_group", me, "1"));
    }
}
