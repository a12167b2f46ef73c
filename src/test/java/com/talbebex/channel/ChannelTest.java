/*
 * Drives the channel screens under Robolectric against the test server that TestEnv holds, and
 * checks both what each screen shows and the records its store keeps. Most tests sign in a fresh
 * user through signInNewUser, so subscriptions, coins and created channels start empty; a few log
 * in as seeded users by id. A tap's result is read in one of two ways: from the intent the screen
 * starts, via next, or by polling the store with TestEnv.idleUntil until the expected mark or row
 * appears. The subscribe-tab and home-page tests remove the works they insert in finally blocks,
 * so channel 1 goes back to its seeded works afterwards.
 */
package com.talbebex.channel;

import static com.talbebex.testing.CommunityScreens.data;
import static com.talbebex.testing.CommunityScreens.fragment;
import static com.talbebex.testing.CommunityScreens.next;
import static com.talbebex.testing.CommunityScreens.open;
import static com.talbebex.testing.CommunityScreens.row;
import static com.talbebex.testing.CommunityScreens.rows;
import static com.talbebex.testing.CommunityScreens.signInNewUser;
import static com.talbebex.testing.CommunityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.channel.fragment.ChannelHomePageFragment;
import com.talbebex.channel.fragment.ChannelMainFragment;
import com.talbebex.channel.fragment.ChannelSubscribedFragment;
import com.talbebex.channel.fragment.ChannelTryWatchFragment;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.testing.TestEnv;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Channels: a channel's introduction (free subscription and its cancelling, the paid channel's
 * trial and pay buttons), paying for a subscription with coins, the free-trial list, a channel's
 * home page, my channels, the channel hub and the subscribe tab, and applying to create one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Waits until the left footer has been given text, so callers assert on the footer and click
     * it only after it has been filled in.
     */
    private static ChannelIntroduceActivity intro(String channelId) {
        ChannelIntroduceActivity intro = open(ChannelIntroduceActivity.class, new Intent().putExtra("channel_id", channelId));
        TestEnv.idleUntil(() -> text(intro, R.id.foot_left).length() > 0);
        return intro;
    }

    @Test
    public void subscribeToAFreeChannelThenCancel() {
        // A fresh user, so channel 1 starts unsubscribed and the footer offers the free
        // subscription.
        String me = signInNewUser("订阅者甲");
        ChannelIntroduceActivity intro = intro("1");
        assertEquals(intro.getString(R.string.channel_subscribe_free), text(intro, R.id.foot_left));
        intro.findViewById(R.id.foot_left).performClick();
        // The subscription is made in the background: wait first for the store to record the
        // subscribe mark for this user and channel, then for the footer to switch to the
        // subscribed label.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("subscribe", me, "1"));
        TestEnv.idleUntil(() -> text(intro, R.id.foot_left).equals(intro.getString(R.string.already_subscribe2)));

        // A second tap asks before cancelling.
        intro.findViewById(R.id.foot_left).performClick();
        // The confirm dialog is a DialogFragment added through the fragment manager, so idling
        // lets that transaction commit before findFragmentByTag looks for it.
        TestEnv.idleFor(100);
        DialogFragment ask = (DialogFragment) intro.getFragmentManager().findFragmentByTag("cancle_subscribe_dialog");
        // Only confirming in the dialog cancels, so the wait is for the mark to leave the store.
        ask.getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().marked("subscribe", me, "1"));
    }

    @Test
    public void aPaidChannelOffersItsTrialListAndPayment() {
        signInNewUser("订阅者乙");
        // deepCopy keeps the store's own work 6 unchanged, and the copy is filed under the paid
        // channel 2 as the work the trial list must show.
        JsonObject trial = TestEnv.server().store().get("works", "6").deepCopy();
        trial.addProperty("channel_id", "2");
        trial.addProperty("title", "影像日记·试看");
        TestEnv.server().store().insert("works", trial);

        // For a paid channel the left footer offers the free trial instead of a subscription, and
        // the right footer shows the price.
        ChannelIntroduceActivity intro = intro("2");
        assertEquals(intro.getString(R.string.channel_watch_free), text(intro, R.id.foot_left));
        // Paid in coins, as the pay screen says.
        assertEquals("订阅30乐币", text(intro, R.id.foot_right));

        intro.findViewById(R.id.foot_left).performClick();
        // The intent the trial button started is used to open the trial-list screen, so its extras
        // alone must be enough to load channel 2's works.
        Intent trialIntent = next(intro);
        ChannelTryWatchActivity trials = open(ChannelTryWatchActivity.class, trialIntent);
        ChannelTryWatchFragment list = fragment(trials, ChannelTryWatchFragment.class);
        // Waits for the trial list to load, then expects the inserted work in the first position.
        TestEnv.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("影像日记·试看", list.getAdapter().getItem(0).title);

        // The pay button leads to PayChannelActivity with goods id 601, the same id the next test
        // pays for.
        intro.findViewById(R.id.foot_right).performClick();
        Intent pay = next(intro);
        assertEquals(PayChannelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("601", pay.getStringExtra("goods_id"));
    }

    @Test
    public void payForASubscriptionNeedsCoins() {
        String me = signInNewUser("订阅者丙");
        // Builds by hand the intent the pay screen reads: goods 601, price text 30, and the title,
        // which the screen shows inside 《》.
        Intent pay = new Intent().putExtra("goods_id", "601").putExtra("price_text", "30").putExtra("channel_title", "影像日记");
        PayChannelActivity screen = open(PayChannelActivity.class, pay);
        assertEquals("《影像日记》", text(screen, R.id.tv_channel_name));

        // Coins start at 0: the order is refused and the recharge dialog opens.
        screen.findViewById(R.id.tv_channel_pay).performClick();
        // A new user has 0 coins, so the order is refused: the recharge dialog appears and no
        // subscribe mark for channel 2 is made.
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("need_recharge_dialog") != null);
        assertFalse(TestEnv.server().store().marked("subscribe", me, "2"));

        // Sets vmoney to 40 directly in the store; paying 30 must then leave 40 minus 30 = 10
        // coins, as the assertion below checks.
        TestEnv.server().store().get("users", me).addProperty("vmoney", 40);
        screen.findViewById(R.id.tv_channel_pay).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("subscribe", me, "2"));
        assertEquals(10, TestEnv.server().store().coins(TestEnv.server().store().get("users", me)));
        // After a successful payment the screen opens the main screen with jump_type set, so the
        // user lands on the subscribe tab.
        Intent main = next(screen);
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("jump_type_subscribe", main.getStringExtra("jump_type"));
    }

    @Test
    public void theSubscribeTabOfTheMainScreenListsSubscribedChannels() {
        // Logs in as seeded user 3, whose subscriptions the tab is expected to list.
        TestEnv.login("3");
        Intent jump = new Intent().putExtra("jump_type", "jump_type_subscribe").putExtra("is_all_subscribe", false);
        MainNewActivity main = open(MainNewActivity.class, jump);
        // The jump_type extra selects index 2 of the main pager.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        // Idles so the pager's fragments are attached before the lookups below.
        TestEnv.idleFor(200);
        fragment(main, ChannelMainFragment.class);
        ChannelSubscribedFragment subscribed = fragment(main, ChannelSubscribedFragment.class);
        TestEnv.idleUntil(() -> subscribed.getAdapter().getCount() > 0);
        assertEquals("夜听", ((ChannelBean) subscribed.getAdapter().getItem(0)).name);
        // Its rows are laid out on the screen.
        android.widget.ListView list = (android.widget.ListView) subscribed.getView().findViewById(R.id.listview);
        // Items in the adapter do not show that rows were drawn; the ListView's child count does.
        TestEnv.idleUntil(() -> list.getChildCount() > 0);
    }

    /** The update note of the first row of the main screen's subscribe tab, opened afresh. */
    private static String subscribedUpdateNote() {
        // Every call opens a new main screen, so each call counts as another opening of the
        // subscribe list.
        Intent jump = new Intent().putExtra("jump_type", "jump_type_subscribe").putExtra("is_all_subscribe", false);
        MainNewActivity main = open(MainNewActivity.class, jump);
        TestEnv.idleFor(200);
        ChannelSubscribedFragment subscribed = fragment(main, ChannelSubscribedFragment.class);
        TestEnv.idleUntil(() -> subscribed.getAdapter().getCount() > 0);
        // Renders row 0 from the adapter with a throwaway FrameLayout parent and reads its update
        // note from that view.
        return text(subscribed.getAdapter().getView(0, null, new FrameLayout(main)), R.id.channel_update_num);
    }

    @Test
    public void aSubscribedChannelNotesOnlyTheWorksNewSinceTheListWasLastOpened() {
        String me = signInNewUser("订阅者丁");
        // Marks channel 1 as subscribed directly in the store. On the first opening the seeded
        // work counts as new, which gives the note for 1 work.
        TestEnv.server().store().setMark("subscribe", me, "1", true);
        assertEquals("更新1个作品", subscribedUpdateNote());
        // Opened again with nothing new: no note.
        assertEquals("", subscribedUpdateNote());

        // Adding a copy of work 6 makes exactly one work newer than the last opening, so the third
        // opening must note 1 work, not 2.
        JsonObject work = TestEnv.server().store().get("works", "6").deepCopy();
        work.addProperty("title", "夜听·第二期");
        TestEnv.server().store().insert("works", work);
        try {
            assertEquals("更新1个作品", subscribedUpdateNote());
        } finally {
            // Runs even if the assertion fails, so later tests see only the seeded works.
            TestEnv.server().store().remove("works", work);
        }
    }

    @Test
    public void channelHomePageShowsItsWorks() {
        signInNewUser("听众");
        // Adds a copy of work 6 as a second work. The page numbers works by the order they were
        // put in and shows the newest on top, so the copy is number 2 and the seeded work is
        // number 1.
        JsonObject second = TestEnv.server().store().get("works", "6").deepCopy();
        second.addProperty("title", "夜听·第二期");
        TestEnv.server().store().insert("works", second);
        try {
            ChannelHomePageActivity home = open(ChannelHomePageActivity.class, new Intent().putExtra("channel_id", "1"));
            ChannelHomePageFragment page = fragment(home, ChannelHomePageFragment.class);
            // Waits for more than one item, so both works have loaded before their rows are
            // rendered.
            TestEnv.idleUntil(() -> page.getAdapter().getCount() > 1);
            // Numbered in the order they were put in the channel, the newest first.
            assertEquals("2.夜听·第二期", text(page.getAdapter().getView(0, null, new FrameLayout(home)), R.id.work_name).trim());
            assertEquals("1.夜听·第一期", text(page.getAdapter().getView(1, null, new FrameLayout(home)), R.id.work_name).trim());
        } finally {
            TestEnv.server().store().remove("works", second);
        }
    }

    @Test
    public void myChannelsAndTheHub() {
        // Seeded user 2 is expected to own both channels checked below.
        TestEnv.login("2");
        MyChannelActivity mine = open(MyChannelActivity.class, new Intent());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_channel_list);
        // data reads the RecyclerView's items. The names are collected so the checks do not depend
        // on the order the server returns them in.
        TestEnv.idleUntil(() -> data(list).size() >= 2);
        List<String> names = new ArrayList<>();
        for (Object c : data(list)) {
            names.add(((ChannelBean) c).name);
        }
        assertTrue(names.contains("夜听") && names.contains("影像日记"));
        // An approved channel says so and opens its home page.
        View approved = row(list, names.indexOf("夜听"));
        // The approved channel shows the has_online status; tapping its root row opens its home
        // page with channel id 1.
        assertEquals(mine.getString(R.string.has_online), text(approved, R.id.tv_channel_status));
        approved.findViewById(R.id.rl_channel_root).performClick();
        Intent home = next(mine);
        assertEquals(ChannelHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("channel_id"));

        // The hub's third tab must move its pager to index 2, and btn_finish then leads to the
        // apply screen.
        SubscribeChannelActivity hub = open(SubscribeChannelActivity.class, new Intent());
        hub.findViewById(R.id.stv_third).performClick();
        TestEnv.idleFor(100);
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.vp_channel)).getCurrentItem());
        hub.findViewById(R.id.btn_finish).performClick();
        assertEquals(ApplyCreateChannelActivity.class.getName(), next(hub).getComponent().getClassName());
    }

    @Test
    public void applyToCreateAFreeChannel() throws Exception {
        String me = signInNewUser("新主播");
        ApplyCreateChannelActivity apply = open(ApplyCreateChannelActivity.class, new Intent());
        // The free option sends channel=free_channel to the create screen.
        apply.findViewById(R.id.rl_free_channel).performClick();
        Intent createIntent = next(apply);
        assertEquals("free_channel", createIntent.getStringExtra("channel"));
        CreateChannelActivity create = open(CreateChannelActivity.class, createIntent);
        ((EditText) create.findViewById(R.id.et_channel_name)).setText("清晨练习");
        ((EditText) create.findViewById(R.id.et_channel_introduce)).setText("每天一段练习");
        ((EditText) create.findViewById(R.id.et_channel_desc)).setText("吉他与钢琴");

        // Without a cover the form is refused.
        create.findViewById(R.id.submit).performClick();
        // With name, introduction and description filled in but no cover, submitting is refused
        // with the update_channel_cover toast.
        assertEquals(create.getString(R.string.update_channel_cover), ShadowToast.getTextOfLatestToast());

        JsonObject channel = submitWithACover(create, me);
        assertEquals("清晨练习", channel.get("name").getAsString());
        // A free channel is stored with price 0.
        assertEquals("0", channel.get("price").getAsString());
    }

    /** Picks the cover from the album, submits the form and answers the channel made. */
    private static JsonObject submitWithACover(CreateChannelActivity create, String me) throws Exception {
        TestEnv.idleFor(100);
        // Grants the storage permission before the cover tap, which leads to the picture chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.channel_cover).performClick();
        TestEnv.idleFor(100);
        // The first choice of pic_choose_dialog starts the picker; its intent is kept only so the
        // result can be handed back to it.
        DialogFragment choose = (DialogFragment) create.getFragmentManager().findFragmentByTag("pic_choose_dialog");
        choose.getDialog().findViewById(R.id.tv_fir).performClick();
        Intent picker = next(create);
        assertNotNull(picker);
        // The picked item must point at a real file, so the seeded image ch1.png is copied into a
        // temp file.
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), TestEnv.server().store().file("seed/ch1.png"));
        ImageItem item = new ImageItem();
        item.path = cover.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Hands back the picker's result with request code 1004 and the one-item list under
        // extra_result_items.
        shadowOf(create).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        TestEnv.idleFor(100);

        create.findViewById(R.id.submit).performClick();
        // The submit includes the cover upload, so the wait is raised to 20000 ms. The channel is
        // looked up by owner id, which matches only this test's channel because the user is new.
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("channels", "user_id", me).isEmpty(), 20000);
        return TestEnv.server().store().where("channels", "user_id", me).get(0);
    }

    @Test
    public void applyToCreateAPaidChannel_onlyThePickedPriceIsMarked() throws Exception {
        String me = signInNewUser("付费主播");
        ApplyCreateChannelActivity apply = open(ApplyCreateChannelActivity.class, new Intent());
        apply.findViewById(R.id.rl_pay_channel).performClick();
        CreateChannelActivity create = open(CreateChannelActivity.class, next(apply));
        ((EditText) create.findViewById(R.id.et_channel_name)).setText("和声课");
        ((EditText) create.findViewById(R.id.et_channel_introduce)).setText("每周一课");
        ((EditText) create.findViewById(R.id.et_channel_desc)).setText("四部和声");
        RecyclerView prices = rows((RecyclerView) create.findViewById(R.id.rv_channel_price), 2);
        // A picked price is drawn in white, so text colour shows which row is marked.
        int white = create.getResources().getColor(R.color.white);
        // Nothing is marked before a price is picked: the form asks for one.
        create.findViewById(R.id.submit).performClick();
        // With no price picked, submitting is refused with the choose_channel_updatetime toast,
        // and row 0 is not white.
        assertEquals(create.getString(R.string.choose_channel_updatetime), ShadowToast.getTextOfLatestToast());
        assertFalse(((TextView) row(prices, 0).findViewById(R.id.tv_channel_price)).getCurrentTextColor() == white);

        // Picking row 1 must mark only that row; row 0 stays unmarked.
        row(prices, 1).findViewById(R.id.tv_channel_price).performClick();
        assertEquals(white, ((TextView) row(prices, 1).findViewById(R.id.tv_channel_price)).getCurrentTextColor());
        assertFalse(((TextView) row(prices, 0).findViewById(R.id.tv_channel_price)).getCurrentTextColor() == white);

        JsonObject channel = submitWithACover(create, me);
        // Row 1's price is 30. The channel also gets its own goods record, whose type is checked
        // next.
        assertEquals("30", channel.get("price").getAsString());
        assertEquals("8", TestEnv.server().store().get("goods", channel.get("goods_id").getAsString()).get("type").getAsString());
    }

    @Test
    public void aGuestIsSentToLogInToSubscribe() {
        ChannelIntroduceActivity intro = intro("1");
        // No user is signed in, so the subscribe tap must lead to LoginActivity.
        intro.findViewById(R.id.foot_left).performClick();
        assertEquals(com.talbebex.user.login.LoginActivity.class.getName(), next(intro).getComponent().getClassName());
    }
}
