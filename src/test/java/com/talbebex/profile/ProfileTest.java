/*
 * Exercises a user's profile screen under Robolectric against the test server's seeded store. The
 * open helper builds ProfileActivity for a user id and waits until the nickname is filled, which
 * signals that the profile head has loaded. Every test except the paid-answer one goes through
 * open. Each test logs in as a viewer first, then acts through clicks and checks both the views
 * and the marks in the server store. tapPaidAnswer holds the tap-and-confirm flow that the
 * paid-answer test runs twice, first without coins and then with them.
 */
package com.talbebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.detail.dialog.NeedPayVGoodsDialog;
import com.talbebex.home.FeedAdapter2;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A user's profile: the head from the server, following and unfollowing (with the confirm
 * dialog), the following and followers lists, joining a circle from the circle tab, and playing
 * a paid answer from the works tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A non-empty nickname is the readiness signal; callers read the other head fields only after
     * this returns.
     */
    private static ProfileActivity open(String userId) {
        Intent intent = new Intent().putExtra("user_id", userId);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView nickname = (TextView) profile.findViewById(R.id.tv_nickname);
        TestEnv.idleUntil(() -> nickname.getText().length() > 0);
        return profile;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void viewAProfileThenFollowAndUnfollow() {
        TestEnv.login("5");
        ProfileActivity profile = open("2");
        assertEquals("周默", text(profile, R.id.tv_nickname));
        assertEquals("影像创作者", text(profile, R.id.tv_main_identity));
        assertEquals(profile.getString(R.string.attention), text(profile, R.id.tv_attention));
        // Keeps the starting fan count so follow and unfollow can be checked relative to it: for
        // example, 10 fans must show 11 after following and 10 again after unfollowing.
        int fans = Integer.parseInt(text(profile, R.id.fans_num));

        profile.findViewById(R.id.tv_attention).performClick();
        // Waits for the follow mark in the store first, then for the button text, and only then
        // reads the fan count.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", "5", "2"));
        TestEnv.idleUntil(() -> text(profile, R.id.tv_attention).equals(profile.getString(R.string.attention_checked)));
        assertEquals(String.valueOf(fans + 1), text(profile, R.id.fans_num));

        // Unfollowing asks first.
        profile.findViewById(R.id.tv_attention).performClick();
        // A fixed 100 ms idle before the confirm dialog is looked up by its tag.
        TestEnv.idleFor(100);
        TitleDialog confirm = (TitleDialog) profile.getFragmentManager().findFragmentByTag("attention_confirm");
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().marked("follow", "5", "2"));
        TestEnv.idleUntil(() -> text(profile, R.id.tv_attention).equals(profile.getString(R.string.attention)));
        assertEquals(String.valueOf(fans), text(profile, R.id.fans_num));
    }

    @Test
    public void renamingMyselfLeavesAnotherUsersProfileHead() {
        TestEnv.login("5");
        ProfileActivity profile = open("2");
        // Changes the signed-in user's stored nickname and posts the nickname-change event; the
        // open head belongs to another user, so it must keep that user's name.
        com.talbebex.utils.TalbeBexSharedPrefrence.setNickname(profile, "新名字");
        java.util.HashMap<String, String> event = new java.util.HashMap<>();
        event.put("action", "action_modify_nickname");
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        // A fixed 50 ms idle lets the posted event be handled before the nickname is checked.
        TestEnv.idleFor(50);
        assertEquals("周默", text(profile, R.id.tv_nickname));
    }

    @Test
    public void followersListOpensFromTheProfile() {
        TestEnv.login("4");
        ProfileActivity profile = open("3");
        // The click only records a started intent; the test builds ProfileFansActivity from that
        // intent itself.
        profile.findViewById(R.id.fans_parent).performClick();
        Intent fansIntent = shadowOf(profile).getNextStartedActivity();
        ProfileFansActivity fans = Robolectric.buildActivity(ProfileFansActivity.class, fansIntent).setup().get();
        assertEquals(profile.getString(R.string.fans), text(fans, R.id.title));
        ListView list = (ListView) fans.findViewById(R.id.listview_fans);
        TestEnv.idleUntil(() -> list.getAdapter().getCount() > 1);
        // User 1 follows user 3 in the seed.
        assertEquals("林夏", ((com.talbebex.profile.model.FollowItem) list.getAdapter().getItem(0)).nickname);
    }

    @Test
    public void joinACircleFromTheCircleTab() {
        TestEnv.login("5");
        ProfileActivity profile = open("1");
        RecyclerView circles = (RecyclerView) profile.findViewById(R.id.rv_circle_list);
        TestEnv.idleUntil(() -> circles.getAdapter() != null && circles.getAdapter().getItemCount() > 0);
        // An AT_MOST height lets the RecyclerView size itself to its content, up to 1920; the
        // layout then binds holders so position 0 can be found.
        circles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        circles.layout(0, 0, 1080, 1920);
        TextView join = (TextView) circles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        // The join button's selected state tracks membership: it is unselected before the click
        // and selected after.
        assertFalse(join.isSelected());
        join.performClick();
        TestEnv.idleUntil(join::isSelected);
        assertEquals(profile.getString(R.string.circle_has_join), join.getText().toString());
        assertTrue(TestEnv.server().store().marked("join_group", "5", "1"));
    }

    /** Taps the answer's play button on the works tab of user 2's profile (user 2 answered question 2, 10 coins to hear). */
    private static ListView tapPaidAnswer(ActivityController<ProfileActivity> controller) {
        ProfileActivity profile = controller.get();
        ((android.support.v4.view.ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(2);
        // Both conditions must hold: the tab's list has to be findable and hold more than one
        // entry.
        TestEnv.idleUntil(() -> profile.findViewById(R.id.listview_profile) != null
                && ((ListView) profile.findViewById(R.id.listview_profile)).getCount() > 1);
        ListView works = (ListView) profile.findViewById(R.id.listview_profile);
        // A 20000-pixel AT_MOST height, laid out at the measured height, lets the list lay out as
        // many rows as it measures, so the answer row is among its children even when it sits far
        // down.
        works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        works.layout(0, 0, 1080, works.getMeasuredHeight());
        View play = null;
        // Scans every laid-out row; when several rows show a visible answer button, the last one
        // found is the one tapped.
        for (int i = 0; i < works.getChildCount(); i++) {
            View button = works.getChildAt(i).findViewById(R.id.btn_answer_layout);
            if (button != null && button.getVisibility() == View.VISIBLE)
                play = button;
        }
        play.performClick();
        TestEnv.idleFor(100);
        // After a 100 ms idle the pay-confirm dialog is found by its tag and its sure button is
        // tapped; what follows depends on the user's coins.
        NeedPayVGoodsDialog pay = (NeedPayVGoodsDialog) profile.getFragmentManager().findFragmentByTag("question_confirm");
        pay.getDialog().findViewById(R.id.tv_sure).performClick();
        return works;
    }

    @Test
    public void aPaidAnswerOnTheWorksTab_withNoCoinsOffersARecharge_withCoinsItPlays() {
        // A new listener with no coins.
        com.google.gson.JsonObject me = TestEnv.server().store().insert("users", new com.google.gson.JsonObject());
        me.addProperty("nickname", "听众");
        String id = me.get("id").getAsString();
        TestEnv.login(id);
        ActivityController<ProfileActivity> first = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user_id", "2")).setup();
        tapPaidAnswer(first);
        // With no coins the tap ends in the recharge dialog and nothing is bought.
        TestEnv.idleUntil(() -> first.get().getFragmentManager().findFragmentByTag("need_recharge_dialog") != null);
        assertFalse(TestEnv.server().store().marked("bought_answer", id, "2"));
        // The first screen is torn down before a second one is built for the retry.
        first.pause().stop().destroy();

        // coins given through the server's store
        me.addProperty("vmoney", 12);
        ActivityController<ProfileActivity> second = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user_id", "2")).setup();
        ListView works = tapPaidAnswer(second);
        // With 12 coins and a 10-coin price the purchase goes through: the bought and listened
        // marks appear, and 12 − 10 = 2 coins remain.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("listened_answer", id, "2"));
        assertTrue(TestEnv.server().store().marked("bought_answer", id, "2"));
        assertEquals(2, TestEnv.server().store().coins(me));
        // Headers make the list wrap its adapter in a HeaderViewListAdapter; unwrapping gives the
        // FeedAdapter2, whose playing id must be the answer to question 2.
        assertEquals("2", ((FeedAdapter2) ((HeaderViewListAdapter) works.getAdapter()).getWrappedAdapter()).getPlayingId());
        second.pause().stop().destroy();
    }
}
