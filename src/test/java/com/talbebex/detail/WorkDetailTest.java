/*
 * Exercises the work screen against the TestEnv server. Each case opens a work with open, which
 * waits for the title to load. It then clicks views in the header, the bottom bar and the list,
 * and polls the server store until the expected row or mark appears. Comment rows are found by
 * building the ListView adapter's views directly, filtered by item view type. Dialogs are
 * DialogFragments found by tag through dialogView. The coin cases set the user's vmoney in the
 * store first, so the first attempt ends in the recharge dialog and a later one is paid.
 */
package com.talbebex.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.qq.QQShareActivity;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The work screen: it opens a work from the server; danmaku, replies, deleting and reporting a
 * comment, likes, follows, collecting, gifts and sharing reach the server from its bottom bar,
 * header and comment rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailTest {

    /**
     * The title is filled only after the work arrives from the server, so a non-empty title marks
     * the screen as loaded.
     */
    static WorkDetailActivity open(String worksId) {
        Intent intent = new Intent().putExtra("id", worksId);
        WorkDetailActivity screen = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
        TestEnv.idleUntil(() -> ((TextView) screen.findViewById(R.id.work_title)).getText().length() > 0);
        return screen;
    }

    /**
     * Returns every stored comment of kind works on one work, danmaku and replies alike, read
     * fresh from the store on each call.
     */
    static List<JsonObject> comments(String worksId) {
        return TestEnv.server().store().where("comments", c -> "works".equals(c.get("kind").getAsString())
                && worksId.equals(c.get("target").getAsString()));
    }

    /**
     * Returns the first row whose words equal the text exactly, or null when none does. The waits
     * read null as "not yet written" or "already deleted".
     */
    static JsonObject find(List<JsonObject> rows, String words) {
        for (JsonObject row : rows) {
            if (words.equals(row.get("words").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Types into the bottom bar and presses the keyboard's send key (a danmaku, or a reply in reply mode). */
    static void type(android.app.Activity screen, String text) {
        EditText input = (EditText) screen.findViewById(R.id.msg_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The comment row of the list that shows text, as the list's adapter builds it. */
    private static View row(WorkDetailActivity screen, String text) {
        // Works like rowOrNull for comment rows, but fails at once and names the missing text.
        View row = rowOrNull(screen, 4, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    /**
     * Defaults to view type 4, the comment rows.
     */
    private static View rowOrNull(WorkDetailActivity screen, String text) {
        return rowOrNull(screen, 4, text);
    }

    /** Rows: 4 a comment, 2 a recommendation or answer, 5 the rating row. */
    static View rowOrNull(WorkDetailActivity screen, int type, String text) {
        ListView list = (ListView) screen.findViewById(R.id.work_detail_listview_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == type) {
                // Each row is built anew with no convertView, so it is not attached to the list.
                // It still carries the click listeners the adapter sets, and the clicks in these
                // cases rely on them.
                View row = adapter.getView(i, null, list);
                // Matches when any TextView in the row contains the text as a substring, unlike
                // viewWith, which needs equal text.
                if (hasText(row, text)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Searches the view tree depth-first and returns true as soon as one TextView's text contains
     * the given text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static View dialogView(Activity screen, String tag, int id) {
        // Idles first, so a dialog shown by the previous click has its fragment transaction
        // committed. It fails when no fragment has the tag, but returns null when the dialog lacks
        // the id.
        TestEnv.idleFor(100);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", dialog);
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void openAWorkAndSendADanmaku() {
        TestEnv.login("3");
        WorkDetailActivity screen = open("1");
        assertEquals("晚风", ((TextView) screen.findViewById(R.id.work_title)).getText().toString());
        // play: the screen asks the server for the work's file
        screen.findViewById(R.id.btn_start_stop).performClick();
        // Playing records a listened_works mark for user 3 on work 1 in the store.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("listened_works", "3", "1"));

        // Tapping the bar opens the input. The 400 ms idle lets it appear before typing.
        screen.findViewById(R.id.replyRL).performClick();
        TestEnv.idleFor(400);
        type(screen, "真好听");
        TestEnv.idleUntil(() -> find(comments("1"), "真好听") != null);
        JsonObject c = find(comments("1"), "真好听");
        assertEquals("3", c.get("user_id").getAsString());
        // A danmaku is stored with its play_time.
        assertTrue(c.has("play_time"));
        // The new comment must also show up as a comment row in the list.
        TestEnv.idleUntil(() -> rowOrNull(screen, "真好听") != null);
    }

    @Test
    public void replyToAComment_thenTheBarSendsDanmakuAgain_andDeleteMyReply() {
        TestEnv.login("4");
        WorkDetailActivity screen = open("1");
        // The seeded comment is read from the store so its id can be compared with the reply's
        // origin_id.
        JsonObject seeded = find(comments("1"), "好听！");
        TestEnv.idleUntil(() -> rowOrNull(screen, "好听！") != null);
        row(screen, "好听！").performClick();
        // tv_reply_second in the comment's dialog switches the bar to reply mode for that comment.
        dialogView(screen, "message_reply_dialog", R.id.tv_reply_second).performClick();
        TestEnv.idleFor(400);
        type(screen, "同感");
        TestEnv.idleUntil(() -> find(comments("1"), "同感") != null);
        JsonObject reply = find(comments("1"), "同感");
        assertEquals(seeded.get("id").getAsString(), reply.get("origin_id").getAsString());

        // after the reply, the bar sends danmaku again
        screen.findViewById(R.id.replyRL).performClick();
        TestEnv.idleFor(400);
        type(screen, "弹幕");
        TestEnv.idleUntil(() -> find(comments("1"), "弹幕") != null);
        assertTrue(find(comments("1"), "弹幕").has("play_time"));
        // A play_time and no origin_id show that the bar left reply mode after sending the reply.
        assertFalse(find(comments("1"), "弹幕").has("origin_id"));

        row(screen, "同感").performClick();
        // On the user's own reply, tv_reply_first deletes it, and the wait ends when the row is
        // gone from the store.
        dialogView(screen, "message_reply_dialog", R.id.tv_reply_first).performClick();
        TestEnv.idleUntil(() -> find(comments("1"), "同感") == null);
    }

    @Test
    public void reportSomeoneElsesComment() {
        TestEnv.login("4");
        WorkDetailActivity screen = open("1");
        JsonObject seeded = find(comments("1"), "好听！");
        TestEnv.idleUntil(() -> rowOrNull(screen, "好听！") != null);
        row(screen, "好听！").performClick();
        View first = dialogView(screen, "message_reply_dialog", R.id.tv_reply_first);
        // On someone else's comment, the first dialog entry is absent or hidden.
        assertTrue(first == null || first.getVisibility() != View.VISIBLE);
        dialogView(screen, "message_reply_dialog", R.id.tv_reply_third).performClick();
        // tv_reply_third starts FeedBackActivity for a result with type 3 and the comment's id.
        // The report screen turns these extras into type and target_id.
        Intent report = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FeedBackActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3", report.getStringExtra("type"));
        assertEquals(seeded.get("id").getAsString(), report.getStringExtra("id"));
    }

    @Test
    public void likeTheWorkAndFollowTheAuthor() {
        TestEnv.login("4");
        WorkDetailActivity screen = open("1");
        screen.findViewById(R.id.like_layout).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_works", "4", "1"));
        screen.findViewById(R.id.follow_layout).performClick();
        // Following stores a follow mark for user 4 and 1.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", "4", "1"));

        // vote on a comment
        String commentId = find(comments("1"), "好听！").get("id").getAsString();
        TestEnv.idleUntil(() -> rowOrNull(screen, "好听！") != null);
        // The like view inside the comment row stores a like_comment mark for user 4 and that
        // comment's id.
        row(screen, "好听！").findViewById(R.id.like_view).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_comment", "4", commentId));
    }

    @Test
    public void aGiftWithNoCoinsAsksToRecharge_withCoinsItIsSent() {
        TestEnv.login("4");
        // Coins are set to zero before the screen opens.
        TestEnv.server().store().need("users", "4").addProperty("vmoney", 0);
        WorkDetailActivity screen = open("1");
        screen.findViewById(R.id.btn_gift).performClick();
        // The gift list loads asynchronously, so the case waits for its first gift entry before
        // picking it.
        TestEnv.idleUntil(() -> dialogView(screen, "gift_list", R.id.rl_gift) != null);
        dialogView(screen, "gift_list", R.id.rl_gift).performClick();
        dialogView(screen, "gift_list", R.id.tv_sure).performClick();
        // The send count is taken right after confirming. It is compared once the recharge dialog
        // shows, so a send with zero coins would be caught.
        int sent = TestEnv.server().store().where("gift_sends", "works_id", "1").size();
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("need_recharge_dialog") != null);
        assertEquals(sent, TestEnv.server().store().where("gift_sends", "works_id", "1").size());

        // coins given through the server's store
        TestEnv.server().store().need("users", "4").addProperty("vmoney", 3);
        // The gift list is still open with the gift picked, so confirming again sends it, now with
        // coins.
        dialogView(screen, "gift_list", R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().where("gift_sends", "works_id", "1").size() == sent + 1);
        // From 3 coins, 2 remain, so this gift costs one coin.
        assertEquals(2, TestEnv.server().store().coins(TestEnv.server().store().need("users", "4")));
    }

    @Test
    public void collectTheWorkIntoMyPlaylist() {
        TestEnv.login("3");
        WorkDetailActivity screen = open("1");
        screen.findViewById(R.id.collect_layout).performClick();
        // The collect dialog loads the user's playlists. The extra idle and the wait below let its
        // list fill before the search.
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("collect_musi_dialog") != null);
        TestEnv.idleFor(300);
        View list = dialogView(screen, "collect_musi_dialog", R.id.rv_collected_list);
        TestEnv.idleUntil(() -> clickableWith(list, "通勤路上") != null);
        // The playlist name's own text view may not handle clicks, so clickableWith climbs to the
        // view that does.
        clickableWith(list, "通勤路上").performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("pl_11", "3", "1"));
    }

    /** The innermost view that shows text, climbed up to the nearest clickable view. */
    public static View clickableWith(View root, String text) {
        View v = viewWith(root, text);
        // Climbs parents until one is clickable. If none is, it returns the topmost View ancestor.
        // It returns null when no view shows the text.
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static View viewWith(View view, String text) {
        // Needs exact equality and searches depth-first in child order, returning the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rateTheWork() {
        TestEnv.login("4");
        WorkDetailActivity screen = open("1");
        // Waits for the rating row, item view type 5.
        TestEnv.idleUntil(() -> rowOrNull(screen, 5, "") != null);
        android.widget.RatingBar bar = (android.widget.RatingBar) rowOrNull(screen, 5, "").findViewById(R.id.rb_detial_grade);
        // Calls the bar's listener directly with fromUser true, as a touch would. That brings up
        // grade_dialog.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3.5f, true);
        dialogView(screen, "grade_dialog", R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("scores", "user_id", "4").isEmpty());
        // The 3.5-star rating is expected in the store as "7.0", twice the bar's value.
        assertEquals("7.0", TestEnv.server().store().where("scores", "user_id", "4").get(0).get("score").getAsString());
    }

    @Test
    public void aPaidAnswerIsBoughtWithCoinsBeforeItPlays() {
        TestEnv.login("3");
        TestEnv.server().store().need("users", "3").addProperty("vmoney", 0);
        WorkDetailActivity screen = open("2");
        TestEnv.idleUntil(() -> rowOrNull(screen, 2, "短片用什么剪辑？") != null);
        // The play control on the paid answer row first asks for confirmation in question_confirm.
        rowOrNull(screen, 2, "短片用什么剪辑？").findViewById(R.id.btn_reply_audio_layout).performClick();
        dialogView(screen, "question_confirm", R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("need_recharge_dialog") != null);
        // With zero coins the recharge dialog shows and no bought_answer mark is stored.
        assertFalse(TestEnv.server().store().marked("bought_answer", "3", "2"));

        TestEnv.server().store().need("users", "3").addProperty("vmoney", 10);
        rowOrNull(screen, 2, "短片用什么剪辑？").findViewById(R.id.btn_reply_audio_layout).performClick();
        dialogView(screen, "question_confirm", R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("bought_answer", "3", "2"));
        // Going from 10 coins to 0 means buying the answer took all ten.
        assertEquals(0, TestEnv.server().store().coins(TestEnv.server().store().need("users", "3")));
    }

    @Test
    public void downloadAFreeWork_aPricedOneGoesToBuying() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        TestEnv.login("4");
        Queue queue = new Queue();
        // Queue is registered on the default EventBus, so it collects each SongModel posted when a
        // download is queued.
        org.greenrobot.eventbus.EventBus.getDefault().register(queue);
        List<com.talbebex.music.model.SongModel> queued = queue.songs;
        WorkDetailActivity screen = open("1");
        screen.findViewById(R.id.btn_download).performClick();
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("download_tip_dialog") != null);
        dialogView(screen, "download_tip_dialog", R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !queued.isEmpty());
        // The free work 1 is queued as a song whose works id is 1, after the tip dialog is
        // confirmed.
        assertEquals("1", queued.get(0).getWorksId());

        WorkDetailActivity priced = open("3");
        // Work 3 has a price, so its download button starts BuySongActivity with goods_id 401
        // instead of queueing a song.
        priced.findViewById(R.id.btn_download).performClick();
        Intent buy = shadowOf(priced).getNextStartedActivity();
        assertEquals(BuySongActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("401", buy.getStringExtra("goods_id"));
    }

    @Test
    public void aSpecialDanmakuBoughtWithCoinsIsRecordedFromItsOrder_soOthersSeeIt() {
        TestEnv.login("5");
        TestEnv.server().store().need("users", "5").addProperty("vmoney", 5);
        WorkDetailActivity buyer = open("1");
        // The order the work screen makes for a special danmaku (at 12 s of the work), paid at once
        // in coins.
        com.talbebex.pay.PayApi.getInstance().createOrder(buyer, com.talbebex.pay.PayParamsUtil.makeBuyDanmakuParams("301", "1", "12", "金色的"),
                "", new com.talbebex.net.RequestListener<com.talbebex.pay.model.CreateOrderModel>() {
                });
        // The order is paid in coins at once. The assertions then expect a comment carrying the
        // order's words, danmaku_id 301 and play_time 12. The empty listener ignores the reply.
        TestEnv.idleUntil(() -> find(comments("1"), "金色的") != null);
        JsonObject danmaku = find(comments("1"), "金色的");
        assertEquals("5", danmaku.get("user_id").getAsString());
        assertEquals("301", danmaku.get("danmaku_id").getAsString());
        assertEquals(12, danmaku.get("play_time").getAsInt());
        // Going from 5 coins to 0 means the special danmaku took all five.
        assertEquals(0, TestEnv.server().store().coins(TestEnv.server().store().need("users", "5")));

        TestEnv.login("4");
        WorkDetailActivity other = open("1");
        // A different user who opens the same work sees the bought danmaku among the comment rows.
        TestEnv.idleUntil(() -> rowOrNull(other, "金色的") != null);
    }

    @Test
    public void shareTheWorkToQQ_andCopyItsLink() {
        TestEnv.login("4");
        WorkDetailActivity screen = open("1");
        // The expected link is the test server's base URL followed by share/works/1.
        String link = TestEnv.serverUrl() + "share/works/1";
        screen.findViewById(R.id.btn_header_share).performClick();
        dialogView(screen, "share_dialog", R.id.btn_qq).performClick();
        Intent qq = CommunityScreens.next(screen);
        assertEquals(QQShareActivity.class.getName(), qq.getComponent().getClassName());
        // The link reaches the QQ share screen as targetUrl inside the qq_share bundle, along with
        // user_id 1.
        assertEquals(link, qq.getBundleExtra("qq_share").getString("targetUrl"));
        assertEquals("1", qq.getStringExtra("user_id"));
        // the share screen hands the share to QQ (a stand-in here) and ends with its answer
        assertTrue(CommunityScreens.open(QQShareActivity.class, qq).isFinishing());

        screen.findViewById(R.id.btn_header_share).performClick();
        // The link entry puts the link on the clipboard as the first clip item and shows a toast.
        dialogView(screen, "share_dialog", R.id.btn_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOut_theBarAndGiftsAskToSignInFirst() {
        // No login, so the screen runs signed out.
        WorkDetailActivity screen = open("1");
        screen.findViewById(R.id.btn_gift).performClick();
        // The gift button starts LoginActivity, and after an idle no gift_list dialog is showing.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.talbebex.user.login.LoginActivity.class.getName(), next.getComponent().getClassName());
        TestEnv.idleFor(100);
        assertNull(screen.getFragmentManager().findFragmentByTag("gift_list"));
        screen.findViewById(R.id.replyRL).performClick();
        // The bottom bar also starts LoginActivity instead of opening the input.
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.talbebex.user.login.LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Stands where the download service listens for the songs handed to it. */
    public static class Queue {
        /**
         * EventBus's default thread mode delivers each SongModel on the posting thread. The
         * download case reads this list while it waits.
         */
        public final List<com.talbebex.music.model.SongModel> songs = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(com.talbebex.music.model.SongModel song) {
            songs.add(song);
        }
    }
}
