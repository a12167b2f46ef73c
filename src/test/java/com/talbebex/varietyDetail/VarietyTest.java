/*
 * Drives VarietyDetailActivity under Robolectric against the TestEnv server. Each test signs in a
 * new user with CommunityScreens.signInNewUser, opens a work with open, taps views, and checks
 * store rows, started intents, dialog fragments or popup windows. Some tests add or change works
 * in the shared store first. inList and find locate row views inside the screen's detail ListView,
 * which is measured and laid out by hand so that its rows exist.
 */
package com.talbebex.varietyDetail;

import static com.talbebex.testing.CommunityScreens.next;
import static com.talbebex.testing.CommunityScreens.signInNewUser;
import static com.talbebex.testing.CommunityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.BuySongActivity;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The variety (work detail) screen: playing a work with its danmaku and like, buying a paid
 * work, a work of a paid channel sending the viewer to the channel first, gifts paid with coins
 * (recharge offered at 0 coins), and the intro, stars, features and popularity popups.
 */
@RunWith(RobolectricTestRunner.class)
public class VarietyTest {

    /**
     * Returns only once work_title exists and shows text. The further 300 ms of idle time gives
     * the screen's other loads a chance to arrive before a test taps anything.
     */
    private static VarietyDetailActivity open(String worksId) {
        VarietyDetailActivity screen = CommunityScreens.open(VarietyDetailActivity.class,
                new Intent().putExtra("id", worksId));
        TestEnv.idleUntil(() -> screen.findViewById(R.id.work_title) != null && text(screen, R.id.work_title).length() > 0);
        TestEnv.idleFor(300);
        return screen;
    }

    /**
     * Selects the comments rows whose kind is "works", whose target is this work and whose user_id
     * is this user.
     */
    private static List<JsonObject> commentsBy(String worksId, String userId) {
        return TestEnv.server().store().where("comments", c -> "works".equals(c.get("kind").getAsString())
                && worksId.equals(c.get("target").getAsString()) && userId.equals(c.get("user_id").getAsString()));
    }

    @Test
    public void playAWorkSendADanmakuAndLikeIt() {
        // me is the new user's id, which the store checks below use.
        String me = signInNewUser("听歌人");
        VarietyDetailActivity screen = open("1");
        assertTrue(text(screen, R.id.work_title).contains("晚风"));
        // Under the player, the list (title, author, comments) and the comment bar fit in the window.
        View list = screen.findViewById(R.id.variety_detail_listview_view), bar = screen.findViewById(R.id.bottom_root);
        // The list must have a height, and the comment bar must be shown with its bottom no lower
        // than its parent's height.
        assertTrue(list.getHeight() > 0 && bar.isShown() && bar.getBottom() <= ((View) bar.getParent()).getHeight());

        screen.findViewById(R.id.like_layout).performClick();
        // The like has landed once the store marks like_works for this user and work 1.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_works", me, "1"));

        screen.findViewById(R.id.replyRL).performClick();
        // replyRL brings up the input; the short idle lets it appear before text is typed.
        TestEnv.idleFor(100);
        ((EditText) screen.findViewById(R.id.msg_input)).setText("副歌真好");
        screen.findViewById(R.id.btn_send).performClick();
        // Exactly one comment is expected, because the new user had none on this work before.
        TestEnv.idleUntil(() -> commentsBy("1", me).size() == 1);
    }

    @Test
    public void buyAPaidWork() {
        signInNewUser("买歌人");
        VarietyDetailActivity screen = open("3");
        screen.findViewById(R.id.btn_buy).performClick();
        // Buying a paid work starts BuySongActivity with goods_id "401".
        Intent buy = next(screen);
        assertEquals(BuySongActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("401", buy.getStringExtra("goods_id"));
    }

    @Test
    public void aWorkOfAPaidChannelSendsTheViewerToSubscribe() {
        signInNewUser("未订阅者");
        // deepCopy keeps the new row apart from the stored work 3. The copy is moved to channel 2,
        // and insert gives it a fresh id.
        JsonObject work = TestEnv.server().store().get("works", "3").deepCopy();
        work.addProperty("channel_id", "2");
        work.addProperty("title", "影像日记·正片");
        String id = TestEnv.server().store().insert("works", work).get("id").getAsString();
        VarietyDetailActivity screen = open(id);
        screen.findViewById(R.id.btn_buy).performClick();
        // Because the work belongs to channel 2, the buy button leads to ChannelIntroduceActivity
        // for that channel instead of BuySongActivity.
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
        // The gift dialog is ready only when its RecyclerView exists and its adapter holds at
        // least one gift.
        TestEnv.idleUntil(() -> gifts.getDialog() != null && gifts.getDialog().findViewById(R.id.rv_gift) != null
                && ((android.support.v7.widget.RecyclerView) gifts.getDialog().findViewById(R.id.rv_gift)).getAdapter().getItemCount() > 0);
        TestEnv.idleFor(300);
        // A new user has 0 coins, so confirming a gift opens need_recharge_dialog and creates no
        // gift_sends row.
        gifts.getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("need_recharge_dialog") != null);
        assertTrue(TestEnv.server().store().where("gift_sends", "user_id", me).isEmpty());
        DialogFragment recharge = (DialogFragment) screen.getFragmentManager().findFragmentByTag("need_recharge_dialog");
        TestEnv.idleFor(100);
        // Confirming the recharge dialog starts RechargeActivity.
        recharge.getDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(RechargeActivity.class.getName(), next(screen).getComponent().getClassName());

        // Sets the balance to 5 in the store. The gift dialog is still shown, and a balance of 4
        // afterwards means the chosen gift cost 5 - 4 = 1 coin.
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
        // Tapping intro_btn must leave a popup window behind.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void joinTheAuthorsCircleFromTheStarsPopup() {
        String me = signInNewUser("入圈听众");
        VarietyDetailActivity screen = open("1");
        // The stars row's "more" carries no label (the popularity row's says 选手打榜).
        inList(screen, R.id.vote_text, "").performClick();
        TestEnv.idleFor(100);
        android.widget.PopupWindow stars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView groups = (android.widget.ListView) stars.getContentView().findViewById(R.id.star_list);
        // Measuring at 1080 wide and laying out by hand makes the popup's ListView create its
        // rows, so tv_follow can be found and tapped.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 1920);
        groups.findViewById(R.id.tv_follow).performClick();
        String joined = screen.getString(R.string.circle_has_join);
        // Waits for both the store's join_group mark and the button text to read circle_has_join.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("join_group", me, "1")
                && joined.equals(text(groups, R.id.tv_follow).trim()));
        // Scrolled off and back (bound again), the row still shows the circle as joined.
        ((android.widget.BaseAdapter) groups.getAdapter()).notifyDataSetChanged();
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 1920);
        assertEquals(joined, text(groups, R.id.tv_follow).trim());
    }

    @Test
    public void aWorkWhoseAuthorHasNoCircleShowsNoStarsRow() {
        signInNewUser("换着听");
        VarietyDetailActivity screen = open("1");
        // Fails early unless work 1 shows a stars row, which gives the empty result after the
        // switch its meaning.
        inList(screen, R.id.vote_text, "");
        // As a tap on a "may like" row does, move to work 5, whose author has no circle.
        screen.id = "5";
        screen.getIntent().putExtra("id", "5");
        screen.getRequests();
        TestEnv.idleUntil(() -> text(screen, R.id.work_title).contains("三十秒吉他"));
        TestEnv.idleFor(300);
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.variety_detail_listview_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Laid out 20000 tall so that every row is created before the stars "more" is looked for.
        list.layout(0, 0, 1080, 20000);
        assertNull(find(list, R.id.vote_text, ""));
    }

    @Test
    public void reachingTheEndOfTheCommentsLeavesNoWaitDialog() {
        signInNewUser("翻评论");
        VarietyDetailActivity screen = open("1");
        // Work 1's two comments are the whole first page, so no further page is asked for.
        screen.onScroll((android.widget.AbsListView) screen.findViewById(R.id.variety_detail_listview_view), 10, 5, 20);
        TestEnv.idleFor(300);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() {
        String me = signInNewUser("晚到的喜欢");
        // A copy of work 2 under a new id. The finally block removes it again.
        JsonObject work = TestEnv.server().store().insert("works", TestEnv.server().store().get("works", "2").deepCopy());
        try {
            VarietyDetailActivity screen = open(work.get("id").getAsString());
            // The author takes the work offline before the like arrives.
            work.addProperty("online", "0");
            screen.findViewById(R.id.like_layout).performClick();
            TestEnv.idleFor(500);
            // After 500 ms, the store holds no like for this user and work, and the screen's item
            // has isLike set back to 0.
            assertFalse(TestEnv.server().store().marked("like_works", me, work.get("id").getAsString()));
            assertEquals(0, screen.item.work.isLike);
        } finally {
            TestEnv.server().store().remove("works", work);
        }
    }

    @Test
    public void theFeaturesAndPopularityPopupsShowTheServersData() {
        signInNewUser("看花絮");
        VarietyDetailActivity screen = open("1");
        // A null label matches any feature_arrow, whatever its text.
        inList(screen, R.id.feature_arrow, null).performClick();
        TestEnv.idleFor(100);
        android.widget.PopupWindow features = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(features.isShowing());
        android.widget.ListView list = (android.widget.ListView) features.getContentView().findViewById(R.id.feature_list);
        // The first feature in the popup's adapter must carry the title the server sent.
        assertEquals("雨天练习曲", ((com.talbebex.detail.model.RecommendWorkSubItem) list.getAdapter().getItem(0)).title);
        features.dismiss();

        // The popularity row's "more" opens popular_rl with the 人气榜 title. The fragment in
        // frame_content gets its url argument as the server URL plus "share/topic/1".
        inList(screen, R.id.vote_text, "选手打榜").performClick();
        TestEnv.idleFor(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.popular_rl).getVisibility());
        assertEquals("人气榜", text(screen, R.id.popularity_title));
        android.app.Fragment page = screen.getFragmentManager().findFragmentById(R.id.frame_content);
        assertEquals(TestEnv.serverUrl() + "share/topic/1", page.getArguments().getString("url"));
    }

    /** The first view of the screen's list with that id (and, for a label, that text), once the list shows it. */
    private static View inList(VarietyDetailActivity screen, int id, String label) {
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.variety_detail_listview_view);
        // Up to 20 rounds of 100 ms idle and a fresh layout, which is about two seconds of idle
        // time. If the view never shows, it fails with the id's resource entry name.
        for (int tries = 0; tries < 20; tries++) {
            TestEnv.idleFor(100);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 20000);
            View found = find(list, id, label);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not in the list: " + screen.getResources().getResourceEntryName(id));
    }

    private static View find(View view, int id, String label) {
        // Depth-first, checking the view itself before its children, and the first match in child
        // order wins. With a label, the view is cast to TextView and its trimmed text must equal
        // the label; with null, the id alone decides.
        if (view.getId() == id && (label == null || label.equals(((android.widget.TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
