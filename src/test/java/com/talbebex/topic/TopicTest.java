/*
 * Drives the topic screens end to end against the in-process replacement server through TestEnv.
 * Each test signs in a seeded user, builds screens with Robolectric, presses their views, then
 * idles the main looper until the server's store or the screen shows the expected change before
 * asserting. openCreateFromHome feeds fill, which hands the form a cover the way the image picker
 * answers. recommendedTopics rebuilds the home screen to read its feed, and rowOf and optionsFor
 * find a comment row and its option dialog. Tests that insert rows into the shared store remove
 * them in finally blocks, and two tests bind an adapter twice on a bare Activity to show that a
 * reused row keeps nothing of its first item.
 */
package com.talbebex.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.home.fragment.FeedFragment;
import com.talbebex.home.model.FeedItem;
import com.talbebex.pay.ChoosePaymentActivity;
import com.talbebex.testing.TestEnv;
import com.talbebex.topic.adapter.WorksAdapter;
import com.talbebex.topic.model.TopicModel;
import com.talbebex.topic.model.status.TopicListStatuModel.TopicListItemModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestPayments;

/**
 * Topics: creating one from the home tab (free, or with a bonus that waits for its payment, and
 * only then is listed in the home feed), the topic's page with its works, its comments (post,
 * reply, like, report, delete), the dynamic-style topic page and the user's own topics (shared
 * from their list).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Signs in userId, builds the home screen and idles 300 ms so its start-up posts run, then
     * clicks topic_button. The click must start CreateTopicActivity at once, since the started
     * intent is read with no waiting. The create screen is built from that intent, so it gets
     * whatever extras the home screen put in.
     */
    private static CreateTopicActivity openCreateFromHome(String userId) {
        TestEnv.login(userId);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TestEnv.idleFor(300);
        main.findViewById(R.id.topic_button).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // started screen can be read only once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateTopicActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CreateTopicActivity.class, next).setup().get();
    }

    /** Fills the form and hands it a cover as the image picker answers. */
    private static void fill(CreateTopicActivity create, String title) throws Exception {
        // A short idle first lets the form finish its own posted set-up before its fields are
        // written.
        TestEnv.idleFor(50);
        ((EditText) create.findViewById(R.id.et_topic_name)).setText(title);
        ((EditText) create.findViewById(R.id.et_topic_content)).setText("一起来唱一首关于春天的歌，分享你的作品和故事吧");
        // A real 200x200 PNG is written to a temp file, so the path handed back names a readable
        // image file.
        File cover = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", cover);
        ImageItem item = new ImageItem();
        item.path = cover.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The storage permission is granted before the cover click, which the test expects to go
        // straight to the topic_dialog chooser.
        shadowOf(create.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.topic_cover).performClick();
        TestEnv.idleFor(100);
        // The chooser is shown through a fragment transaction, which commits on the looper; that
        // is why the 100 ms idle comes before the lookup by tag.
        DialogFragment choose = (DialogFragment) create.getFragmentManager().findFragmentByTag("topic_dialog");
        choose.getDialog().findViewById(R.id.tv_fir).performClick();
        // tv_fir must have started the image grid picker. The test then answers for it with
        // request code 1004 and the picked items under extra_result_items.
        Intent picker = shadowOf(create).getNextStartedActivity();
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(create).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // The cover delete button turns visible with no idle in between, so the form must take the
        // result within receiveResult itself.
        assertEquals(View.VISIBLE, create.findViewById(R.id.btn_cover_del).getVisibility());
        TestEnv.idleFor(50);
    }

    /**
     * Returns the first stored topic with exactly this title, or null if there is none. Tests poll
     * it because the create request is answered on a network thread.
     */
    private static JsonObject topicTitled(String title) {
        List<JsonObject> rows = TestEnv.server().store().where("topics", "title", title);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Reads the form's tip line. Callers match it with endsWith, so any text placed before the
     * message does not matter.
     */
    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void createAFreeTopicFromHomeOpensItsPage() throws Exception {
        // The checks below are on the store rather than on the screen, because the topic exists
        // only once the cover upload and the create request have both finished.
        CreateTopicActivity create = openCreateFromHome("2");
        fill(create, "春天的歌");
        create.findViewById(R.id.btn_submit).performClick();
        TestEnv.idleUntil(() -> topicTitled("春天的歌") != null);
        JsonObject topic = topicTitled("春天的歌");
        assertEquals("2", topic.get("user_id").getAsString());
        // A bonus of "0" marks the free path. A non-empty cover_photo shows that the uploaded
        // cover reached the server.
        assertEquals("0", topic.get("bonus").getAsString());
        assertFalse(topic.get("cover_photo").getAsString().isEmpty());
        // A one-element array lets the lambda keep the intent it pops. A second
        // getNextStartedActivity call after the loop would get null.
        Intent[] next = new Intent[1];
        TestEnv.idleUntil(() -> (next[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(TopicDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The page is opened with the stored topic's id, which is read from the server's row and
        // not from the form.
        assertEquals(topic.get("id").getAsString(), next[0].getStringExtra("topic_id"));
    }

    @Test
    public void aBonusTopicWaitsUnpaidForItsPayment() throws Exception {
        CreateTopicActivity create = openCreateFromHome("3");
        fill(create, "悬赏征歌");
        ((CheckBox) create.findViewById(R.id.cb_xiu)).setChecked(true);
        ViewGroup bonus = (ViewGroup) create.findViewById(R.id.table_bonus);
        bonus.findViewWithTag(1).performClick();
        create.findViewById(R.id.btn_submit).performClick();
        TestEnv.idleFor(100);
        // The pay confirm dialog is looked up by tag after the idle, for the same reason as the
        // cover chooser: its transaction commits on the looper.
        DialogFragment confirm = (DialogFragment) create.getFragmentManager().findFragmentByTag("topic_pay_confirm");
        assertTrue(((TextView) confirm.getDialog().findViewById(R.id.tv_title)).getText().toString().contains("50"));
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();

        // Once confirmed, the topic is stored with bonus 50 and an order number, and that order's
        // status stays 0 until it is paid.
        TestEnv.idleUntil(() -> topicTitled("悬赏征歌") != null);
        JsonObject topic = topicTitled("悬赏征歌");
        assertEquals("50", topic.get("bonus").getAsString());
        String orderNo = topic.get("order_no").getAsString();
        assertEquals(0, TestEnv.server().store().order(orderNo).get("status").getAsInt());
        Intent[] next = new Intent[1];
        TestEnv.idleUntil(() -> (next[0] = shadowOf(create).getNextStartedActivity()) != null);
        // The create screen hands the order to ChoosePaymentActivity by order_no, instead of
        // opening the topic page.
        assertEquals(ChoosePaymentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(orderNo, next[0].getStringExtra("order_no"));
        // Leaving the payment unpaid opens no topic page.
        shadowOf(create).receiveResult(next[0], Activity.RESULT_CANCELED, null);
        // Answering the payment screen with RESULT_CANCELED must start nothing; a null here means
        // no intent was queued at all.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(0, topic.get("status").getAsInt());

        // The home feed leaves the unpaid topic out, and lists it (newest first) once paid.
        assertFalse(recommendedTopics("3").contains("悬赏征歌"));
        // markOrderPaid returns true when it marked the order. The second recommendedTopics call
        // builds a new home screen, so the feed is fetched again after the payment.
        assertTrue(TestPayments.markOrderPaid(TestEnv.server().store(), orderNo));
        assertTrue(recommendedTopics("3").contains("悬赏征歌"));
    }

    /** The topics on the first page of the home tab's 推荐 feed, as the user sees it. */
    private static List<String> recommendedTopics(String userId) {
        // Each call signs in again and builds a fresh MainNewActivity, so the feed reflects the
        // store at the moment of the call.
        TestEnv.login(userId);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        ListView[] list = new ListView[1];
        // Each poll searches two levels: every top-level fragment of the home screen, then that
        // fragment's child fragments. It looks for the FeedFragment whose schema argument contains
        // feed/recommend and whose view exists.
        TestEnv.idleUntil(() -> {
            for (android.app.Fragment host : main.getFragmentManager().getFragments()) {
                for (android.app.Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof FeedFragment && f.getView() != null && f.getArguments().getString("schema").contains("feed/recommend")) {
                        list[0] = (ListView) f.getView().findViewById(R.id.feed_listview);
                    }
                }
            }
            // An adapter alone is not enough: the poll goes on until the list holds more than one
            // item.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 1;
        });
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            Object item = list[0].getAdapter().getItem(i);
            // Only FeedItem entries that carry a topic yield a title. Other items, and feed items
            // with no topic, are skipped.
            if (item instanceof FeedItem && ((FeedItem) item).topic != null) {
                topics.add(((FeedItem) item).topic.title);
            }
        }
        return topics;
    }

    @Test
    public void theFormsChecksAndTheServersRefusal() throws Exception {
        // A two-character title with no content is refused by the form itself. The tip is checked
        // with no idle, so the check runs inside the click.
        CreateTopicActivity create = openCreateFromHome("4");
        ((EditText) create.findViewById(R.id.et_topic_name)).setText("春天");
        create.findViewById(R.id.btn_submit).performClick();
        assertTrue(tip(create).endsWith(create.getString(R.string.topic_error_03)));
        ((EditText) create.findViewById(R.id.et_topic_name)).setText("春天的第一首歌");
        ((EditText) create.findViewById(R.id.et_topic_content)).setText("一起来唱一首关于春天的歌，分享你的作品和故事吧");
        TestEnv.idleFor(50);
        // With title and content filled but no cover yet, the next refusal is the empty-cover tip.
        create.findViewById(R.id.btn_submit).performClick();
        assertTrue(tip(create).endsWith(create.getString(R.string.topic_cover_empty_tip)));

        // A title that is taken: the server says so, and the form shows it.
        TestEnv.server().store().insert("topics", new com.google.gson.Gson().fromJson(
                "{\"user_id\":\"1\",\"title\":\"我们的夏天\",\"is_show\":\"0\",\"bonus\":\"0\",\"status\":1,\"type\":0}", JsonObject.class));
        // fill rewrites the title and content and adds a cover. The store already holds a topic
        // with this title, so the server answers with its refusal, which the form shows as its
        // tip.
        fill(create, "我们的夏天");
        create.findViewById(R.id.btn_submit).performClick();
        TestEnv.idleUntil(() -> tip(create).endsWith("话题已存在"));
        // The refused create starts no screen.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    /**
     * Opens the topic page with topic_id and an empty r extra. A non-empty title is the sign that
     * the topic request was answered.
     */
    private static TopicDetailActivity openTopic(String id) {
        Intent intent = new Intent().putExtra("topic_id", id).putExtra("r", "");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TestEnv.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_activity_title)).getText().length() > 0);
        return detail;
    }

    @Test
    public void topicPageShowsTheTopicAndItsWorks() {
        TestEnv.login("5");
        JsonObject topic = TestEnv.server().store().get("topics", "1");
        TopicDetailActivity detail = openTopic("1");
        // The page shows the stored title wrapped in '#'.
        assertEquals("#" + topic.get("title").getAsString() + "#", ((TextView) detail.findViewById(R.id.tv_activity_title)).getText().toString());
        ViewPager pages = (ViewPager) detail.findViewById(R.id.view_pager);
        assertTrue(pages.getAdapter().getCount() >= 2);
        View works = pages.getChildAt(0);
        RecyclerView list = (RecyclerView) works.findViewById(R.id.rv_list);
        // The works list fills in asynchronously, so the test waits for rows before
        // CommunityScreens.row lays the list out to reach row 0.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The rank list numbers its works by their place.
        assertEquals("NO.1", com.talbebex.testing.CommunityScreens.text(com.talbebex.testing.CommunityScreens.row(list, 0), R.id.tv_rank));
    }

    @Test
    public void commentOnATopicThenDeleteIt() {
        TestEnv.login("5");
        TopicDetailActivity detail = openTopic("1");
        // The comment button starts CommentDetialActivity, and the comment screen is built from
        // that intent.
        detail.findViewById(R.id.btn_topic_comment).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        CommentDetialActivity comments = Robolectric.buildActivity(CommentDetialActivity.class, next).setup().get();
        TestEnv.idleFor(300);
        EditText input = (EditText) comments.findViewById(R.id.input_view);
        input.setText("期待大家的作品");
        // IME_ACTION_SEND on the input is the keyboard's send key, which posts the comment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The poll waits for exactly one comment with these words, so a comment posted twice would
        // never meet it and would time out.
        TestEnv.idleUntil(() -> TestEnv.server().store().where("comments", c -> c.get("words").getAsString().equals("期待大家的作品")).size() == 1);
        JsonObject mine = TestEnv.server().store().where("comments", c -> c.get("words").getAsString().equals("期待大家的作品")).get(0);
        // The comment is stored under kind topic, with the topic's id as its target.
        assertEquals("topic", mine.get("kind").getAsString());
        assertEquals("1", mine.get("target").getAsString());

        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comment_list);
        // Clicking one's own comment opens reply_dialog, whose first option is delete.
        rowOf(list, "期待大家的作品").findViewById(R.id.cl_comment_root).performClick();
        TestEnv.idleFor(100);
        DialogFragment options = (DialogFragment) comments.getFragmentManager().findFragmentByTag("reply_dialog");
        assertNotNull(options);
        assertEquals("删除", ((TextView) options.getDialog().findViewById(R.id.tv_reply_first)).getText().toString());
        options.getDialog().findViewById(R.id.tv_reply_first).performClick();
        // get returns null once the server has removed the comment, which is the sign that the
        // delete went through.
        TestEnv.idleUntil(() -> TestEnv.server().store().get("comments", mine.get("id").getAsString()) == null);
    }

    /** The list's row that shows the given words, once it is drawn (not a row on its way out). */
    private static View rowOf(RecyclerView list, String words) {
        // Each poll idles 50 ms so the list lays out, then scans adapter positions for a bound
        // holder whose content text equals words. Positions with no holder give null and are
        // skipped. row[0] is reset on every miss and ends the scan on the first match.
        View[] row = new View[1];
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(50);
            for (int i = 0; i < list.getAdapter().getItemCount() && row[0] == null; i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                TextView content = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.content);
                row[0] = content != null && content.getText().toString().equals(words) ? holder.itemView : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Clicking another user's comment opens reply_other_dialog, not reply_dialog. Its second
     * option must read report (举报), and its first is reply.
     */
    private static DialogFragment optionsFor(CommentDetialActivity comments, View row) {
        row.findViewById(R.id.cl_comment_root).performClick();
        TestEnv.idleFor(100);
        DialogFragment options = (DialogFragment) comments.getFragmentManager().findFragmentByTag("reply_other_dialog");
        assertEquals("举报", ((TextView) options.getDialog().findViewById(R.id.tv_reply_second)).getText().toString());
        return options;
    }

    @Test
    public void likeReplyToAndReportAnothersComment() {
        // A comment by user 3 on topic 1 is inserted, so that user 5 sees a comment that is not
        // their own. Its id is kept for the checks and for cleanup.
        JsonObject theirs = TestEnv.server().store().insert("comments", new com.google.gson.Gson().fromJson(
                "{\"kind\":\"topic\",\"target\":\"1\",\"user_id\":\"3\",\"words\":\"夏天就该听民谣\",\"status\":\"1\"}", JsonObject.class));
        String id = theirs.get("id").getAsString();
        try {
            TestEnv.login("5");
            TopicDetailActivity detail = openTopic("1");
            detail.findViewById(R.id.btn_topic_comment).performClick();
            CommentDetialActivity comments = Robolectric.buildActivity(CommentDetialActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comment_list);

            rowOf(list, "夏天就该听民谣").findViewById(R.id.tv_comment_like).performClick();
            // marked is true once the store holds user 5's like on this comment.
            TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_comment", "5", id));

            // The row is looked up again each time, because the list may have rebound its rows
            // after the like.
            optionsFor(comments, rowOf(list, "夏天就该听民谣")).getDialog().findViewById(R.id.tv_reply_first).performClick();
            EditText input = (EditText) comments.findViewById(R.id.input_view);
            input.setText("同感");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // The reply is stored with origin_id pointing at the comment it answers.
            TestEnv.idleUntil(() -> !TestEnv.server().store().where("comments", "origin_id", id).isEmpty());
            JsonObject reply = TestEnv.server().store().where("comments", "origin_id", id).get(0);
            assertEquals("同感", reply.get("words").getAsString());
            assertEquals("5", reply.get("user_id").getAsString());

            // Report opens FeedBackActivity. There, ticking cb_bad_marketing is stored as report
            // type "3", as asserted below.
            optionsFor(comments, rowOf(list, "夏天就该听民谣")).getDialog().findViewById(R.id.tv_reply_second).performClick();
            Intent next = shadowOf(comments).getNextStartedActivity();
            com.talbebex.detail.FeedBackActivity report = Robolectric.buildActivity(com.talbebex.detail.FeedBackActivity.class, next).setup().get();
            ((CheckBox) report.findViewById(R.id.cb_bad_marketing)).setChecked(true);
            ((EditText) report.findViewById(R.id.et_phone)).setText("13800000005");
            report.findViewById(R.id.btn_finish).performClick();
            TestEnv.idleUntil(() -> !TestEnv.server().store().where("reports", "target_id", id).isEmpty());
            assertEquals("3", TestEnv.server().store().where("reports", "target_id", id).get(0).get("type").getAsString());
        } finally {
            // The store is shared by the run's other tests.
            TestEnv.server().store().setMark("like_comment", "5", id, false);
            // Every stored comment reading 同感 is removed, not only the one made here.
            for (JsonObject c : TestEnv.server().store().where("comments", c -> c.get("words").getAsString().equals("同感"))) {
                TestEnv.server().store().remove("comments", c);
            }
            TestEnv.server().store().remove("comments", theirs);
        }
    }

    @Test
    public void aCommentPostedBeforeTheLastPageLeavesTheRestToLoad() {
        // Forty older comments on topic 1 make the list span more than one page.
        List<JsonObject> older = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            older.add(TestEnv.server().store().insert("comments", server.Json.o("kind", "topic", "target", "1", "user_id", "3", "words", "旧评论" + i, "status", "1")));
        }
        try {
            TestEnv.login("5");
            // Opened through CommunityScreens.open, so closeAll ends this screen after the test.
            CommentDetialActivity comments = com.talbebex.testing.CommunityScreens.open(CommentDetialActivity.class,
                    new Intent().putExtra("id", "1").putExtra("type", "1"));
            RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comment_list);
            // rows is read again in each poll below, so the waits see rows the adapter adds later.
            List<?> rows = com.talbebex.testing.CommunityScreens.data(list);
            // After the first ten rows arrive, 500 ms more lets the first page settle before the
            // new comment is sent.
            TestEnv.idleUntil(() -> rows.size() >= 10);
            TestEnv.idleFor(500);
            EditText input = (EditText) comments.findViewById(R.id.input_view);
            input.setText("后来的评论");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // The new comment is expected to arrive at position 0.
            TestEnv.idleUntil(() -> "后来的评论".equals(((com.talbebex.detail.model.CommendItemInfo) rows.get(0)).words));
            int shown = rows.size();
            // Fewer than forty rows shown means that more pages remain on the server.
            assertTrue(shown < 40);
            // Position shown is the first one past the data rows. Asking for its row scrolls the
            // list to its end, and the test expects that to load the next page.
            com.talbebex.testing.CommunityScreens.row(list, shown);
            TestEnv.idleUntil(() -> rows.size() > shown);
        } finally {
            for (JsonObject c : TestEnv.server().store().where("comments", c -> c.get("words").getAsString().equals("后来的评论"))) {
                TestEnv.server().store().remove("comments", c);
            }
            for (JsonObject c : older) {
                TestEnv.server().store().remove("comments", c);
            }
        }
    }

    @Test
    public void aCommentRowKeepsNothingOfTheReplyItShowedBefore() {
        // A bare Activity is enough to give the adapters a context to inflate their rows.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.talbebex.base.model.UserItem author = new com.talbebex.base.model.UserItem();
        author.id = "3";
        author.nickname = "小鱼";
        com.talbebex.detail.model.CommendItemInfo reply = new com.talbebex.detail.model.CommendItemInfo();
        reply.user = author;
        reply.words = "同感";
        reply.originCommentItem = new com.talbebex.detail.model.OriginCommentItem();
        reply.originCommentItem.user = author;
        reply.originCommentItem.words = "夏天就该听民谣";
        // The quoted comment has status "-1", and the row shows the author's nickname and the
        // quoted words. The plain comment has no words.
        reply.originCommentItem.status = "-1";
        com.talbebex.detail.model.CommendItemInfo plain = new com.talbebex.detail.model.CommendItemInfo();
        plain.user = author;
        com.talbebex.topic.adapter.CommentDetialAdapter adapter = new com.talbebex.topic.adapter.CommentDetialAdapter(R.layout.reply_list_adapter_layout);
        adapter.setNewData(new ArrayList<>(java.util.Arrays.asList(reply, plain)));
        // The same holder is bound first to the reply and then to the plain comment. The empty
        // text and transparent background show that nothing of the quote is kept.
        com.chad.library.adapter.base.BaseViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        TextView content = row.getView(R.id.content);
        assertEquals("小鱼：夏天就该听民谣", content.getText().toString());
        adapter.onBindViewHolder(row, 1);
        assertEquals("", content.getText().toString());
        assertEquals(android.graphics.Color.TRANSPARENT, ((android.graphics.drawable.ColorDrawable) content.getBackground()).getColor());
    }

    @Test
    public void aRankListCellShowsNoRankForAnUnrankedWorkAfterARankedOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicListItemModel ranked = new TopicListItemModel();
        ranked.topic = new TopicModel();
        ranked.topic.rank = 2;
        TopicListItemModel unranked = new TopicListItemModel();
        unranked.topic = new TopicModel();
        WorksAdapter works = new WorksAdapter(host, 1, true, null);
        works.setData(new ArrayList<>(Arrays.asList(ranked, unranked)));
        // Typed as the raw RecyclerView.Adapter, so the create and bind calls go through the base
        // class methods as RecyclerView makes them.
        RecyclerView.Adapter adapter = works;
        RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        TextView rank = (TextView) cell.itemView.findViewById(R.id.tv_rank);
        // Rank 2 shows as NO.2. The unranked item leaves rank at its default, so the reused cell
        // must lose both text and background.
        adapter.onBindViewHolder(cell, 0);
        assertEquals("NO.2", rank.getText().toString());
        adapter.onBindViewHolder(cell, 1);
        assertEquals("", rank.getText().toString());
        assertNull(rank.getBackground());
    }

    @Test
    public void dynamicStyleTopicPageFromItsLinkListsItsWorksAndPostsAndJoins() throws Exception {
        TestEnv.login("5");
        // An event by user 5 whose content starts with the topic tag, so the topic page lists it
        // among its posts.
        JsonObject post = TestEnv.server().store().insert("events", server.Json.o("user_id", "5", "content", "#夏日# 海边的歌"));
        try {
            dynamicStyleTopicPage(post.get("id").getAsString());
        } finally {
            // The store is shared by the run's other tests (the dynamics tab lists every post).
            TestEnv.server().store().remove("events", post);
        }
    }

    private void dynamicStyleTopicPage(String postId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.talbebex.schema.SchemaFilterUtils.filtUrl(host, "talbebex://topic_event_detail.x?params="
                + java.net.URLEncoder.encode("{\"topic_id\":\"1\"}", "UTF-8"));
        com.talbebex.topic2.Topic2Activity page = Robolectric.buildActivity(com.talbebex.topic2.Topic2Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = (TextView) page.findViewById(R.id.tv_topic_title);
        // The page title is expected to become #夏日#, the title of topic 1 wrapped in '#'.
        TestEnv.idleUntil(() -> title.getText().toString().equals("#夏日#"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.fm_container).findViewById(R.id.recycler_view);
        // The count of topic 1's works in the store. The list must exceed it, that is, hold at
        // least one item besides the works.
        int works = TestEnv.server().store().where("works", "topic_id", "1").size();
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > works);
        // The post is listed as a FeedItem whose cardId is "e" followed by the event's id.
        TestEnv.idleUntil(() -> com.talbebex.testing.CommunityScreens.data(list).stream()
                .anyMatch(i -> ("e" + postId).equals(((com.talbebex.home.model.FeedItem) i).cardId)));

        page.findViewById(R.id.layout_join_topic).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.talbebex.dynamic.PublishDynamicActivity.class.getName(), next.getComponent().getClassName());
        // Joining opens PublishDynamicActivity, carrying the wrapped topic title in its topic
        // extra.
        assertEquals("#夏日#", next.getStringExtra("topic"));
    }

    @Test
    public void myTopicsListsTheUsersOwn() {
        // User 2 owns seeded topics, as the own > 0 check below confirms.
        TestEnv.login("2");
        MyTopicListActivity mine = Robolectric.buildActivity(MyTopicListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.list_topic);
        int own = TestEnv.server().store().where("topics", "user_id", "2").size();
        assertTrue(own > 0);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= own);

        // 分享 on a topic opens the share sheet with the topic's link (QQ, as the stand-in answers).
        com.talbebex.testing.CommunityScreens.row(list, 0).findViewById(R.id.tv_share).performClick();
        TestEnv.idleFor(100);
        // The share dialog is looked up by tag after a 100 ms idle, once its transaction has
        // committed.
        com.talbebex.share.ShareDialog share = (com.talbebex.share.ShareDialog) mine.getFragmentManager().findFragmentByTag("share_dialog");
        share.getView().findViewById(R.id.btn_qq).performClick();
        Intent[] qq = new Intent[1];
        // The share intent may start after a post, so the test polls for it instead of reading it
        // once.
        TestEnv.idleUntil(() -> (qq[0] = shadowOf(mine).getNextStartedActivity()) != null);
        // The shared link is the server base followed by share/topics/.
        assertTrue(qq[0].getBundleExtra("qq_share").getString("targetUrl").startsWith(TestEnv.serverUrl() + "share/topics/"));
    }

    @Test
    public void myTopicsRefreshedToNoneDropTheOldOnes() {
        TestEnv.login("2");
        // Opened through CommunityScreens.open, so closeAll ends this screen after the test.
        MyTopicListActivity mine = com.talbebex.testing.CommunityScreens.open(MyTopicListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.list_topic);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Signed in as a user with no topics, a refresh answers an empty list.
        assertTrue(TestEnv.server().store().where("topics", "user_id", "1").isEmpty());
        // Signing in as user 1, who owns no topics, before the refresh makes the reload answer an
        // empty list.
        TestEnv.login("1");
        // The string event on the default EventBus is what the screen is expected to reload on.
        org.greenrobot.eventbus.EventBus.getDefault().post("event_refresh_my_topic_list");
        TestEnv.idleUntil(() -> mine.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The empty view is shown and the adapter holds no items.
        assertEquals(0, list.getAdapter().getItemCount());
        // The old rows leave the screen too: one left showing would be bound to a topic that is gone.
        TestEnv.idleFor(100);
        // After a further idle, the list must also hold no child views.
        assertEquals(0, list.getChildCount());
    }
}
