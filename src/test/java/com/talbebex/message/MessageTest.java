/*
 * Drives the messages screen against the test server's store. Each test signs in a fresh user,
 * inserts messages, works, comments or like marks, and opens the screen with a "type" extra: "0"
 * for messages related to me and "2" for comment notices. It then waits for the first real row and
 * checks row text, the activity a tap starts, or rows the app writes back to the store. json
 * builds store rows from key/value pairs, firstRow waits for a list and lays it out, and
 * commentRow finds a comment on the work detail list.
 */
package com.talbebex.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.WorkDetailTest;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * The messages screen of the "message" link: messages related to me (a tap opens the item's link),
 * and the comment, reply and like notifications (a tap opens what was commented on; a comment
 * notice is replied to).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Arguments alternate key and value. A JsonObject value is nested as an object and anything
     * else is stored as a string, so json("read", 0) gives {"read":"0"}. An odd count throws at
     * pairs[i + 1].
     */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof JsonObject)
                o.add((String) pairs[i], (JsonObject) pairs[i + 1]);
            else
                o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return o;
    }

    /** A fresh user, so that the messages left for them are the ones this test leaves. */
    private static View firstRow(MessageActivity screen, int listId) {
        // Waits for the list's first row, forces a layout and returns that row's view.
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // The adapter must exist and hold items, and item 0 must have a view type below 0x111;
        // until then the list does not count as loaded and the loop keeps idling.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getAdapter().getItemViewType(0) < 0x111);
        // RecyclerView creates view holders only during layout, so without this measure (exactly
        // 1080 wide, at most 1920 tall) and layout, findViewHolderForAdapterPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aMessageRelatedToMeOpensItsLink() {
        // The returned id is the new user's id and is used as the message's recipient.
        String me = CommunityScreens.signInNewUser("收信人");
        // insert returns the stored object, which the screen's loading later changes. The sender
        // is user "2", and the scheme carries a URL whose encoded params name question "2".
        JsonObject message = TestEnv.server().store().insert("messages", json("user_id", me, "from_user_id", "2", "category", "0",
                "type", "answer", "label", "回答", "content", "回答了你的问题", "read", 0,
                "scheme", "{\"scheme\":\"talbebex://question_detail.x?params=%7B%22question_id%22%3A%222%22%7D\"}"));
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("type", "0")).setup().get();
        View row = firstRow(screen, R.id.rv_message_list);
        // The nickname shown is the sender's, looked up in the store's users table.
        assertEquals(TestEnv.server().store().need("users", "2").get("nickname").getAsString(),
                ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("回答了你的问题", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Loading the list is expected to have set read from 0 to 1 on the stored message.
        assertEquals(1, message.get("read").getAsInt());
        row.findViewById(R.id.cl_msg_root).performClick();
        // getNextStartedActivity returns the intent the tap started and takes it off the queue.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionDetialActivity.class.getName(), next.getComponent().getClassName());
        // The id extra is the question id taken from the scheme's encoded params.
        assertEquals("2", next.getStringExtra("id"));
    }

    /**
     * Comment notices from what the store holds: a comment on my work, a reply to my comment and
     * a like of it, newest first, each shown as its kind; the like opens the work commented on.
     */
    @Test
    public void commentNoticesShowTheirKindAndALikeOpensTheCommentedWork() {
        String me = CommunityScreens.signInNewUser("收信人");
        Store store = TestEnv.server().store();
        // Two works out of the lists (offline), so the run's other tests do not meet them.
        String myWork = store.insert("works", json("user_id", me, "title", "我的歌", "online", "0")).get("id").getAsString();
        String hisWork = store.insert("works", json("user_id", "5", "title", "他的歌", "online", "0")).get("id").getAsString();
        // User 4 comments on my work, which gives the plain comment notice.
        store.insert("comments", json("kind", "works", "target", myWork, "user_id", "4", "words", "副歌真好", "status", "1"));
        // My own comment on the other user's work; its id is what the reply and the like point to.
        String mine = store.insert("comments", json("kind", "works", "target", hisWork, "user_id", me, "words", "我也喜欢", "status", "1"))
                .get("id").getAsString();
        // origin_id links user 3's comment to mine, which makes it a reply notice.
        store.insert("comments", json("kind", "works", "target", hisWork, "user_id", "3", "words", "同感", "status", "1", "origin_id", mine));
        // A like mark by user 4 on my comment, set last, so it is expected to be the newest
        // notice.
        store.setMark("like_comment", "4", mine, true);

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("type", "2")).setup().get();
        // Used only to wait until the first row is loaded; the three rows are then read through
        // CommunityScreens.
        firstRow(screen, R.id.rv_comment_msg_list);
        RecyclerView list = CommunityScreens.rows((RecyclerView) screen.findViewById(R.id.rv_comment_msg_list), 3);
        // Newest first, the order is like, reply, comment, the reverse of the order in which the
        // setup made them.
        View like = CommunityScreens.row(list, 0), reply = CommunityScreens.row(list, 1), comment = CommunityScreens.row(list, 2);
        assertEquals(store.need("users", "4").get("nickname").getAsString(), CommunityScreens.text(like, R.id.tv_reply_name));
        assertEquals("赞了你的评论", CommunityScreens.text(like, R.id.tv_reply_content));
        // The like and the reply both quote my comment after the "我的评论：" prefix.
        assertEquals("我的评论：我也喜欢", CommunityScreens.text(like, R.id.tv_font_reply_content));
        assertEquals("回复了我的评论：同感", CommunityScreens.text(reply, R.id.tv_reply_content));
        assertEquals("我的评论：我也喜欢", CommunityScreens.text(reply, R.id.tv_font_reply_content));
        assertEquals("副歌真好", CommunityScreens.text(comment, R.id.tv_reply_content));

        like.findViewById(R.id.ll_comment_content).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The like opens the work my comment sits on (hisWork), not a work of mine.
        assertEquals(VarietyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(hisWork, next.getStringExtra("id"));
    }

    @Test
    public void replyingToACommentNoticePostsTheReplyOnWhatItIsOn() {
        String me = CommunityScreens.signInNewUser("作者丙");
        // The deep copy leaves work "1" in the store untouched; removing the id lets insert give
        // the copy its own id.
        JsonObject work = TestEnv.server().store().get("works", "1").deepCopy();
        work.remove("id");
        work.addProperty("user_id", me);
        String workId = TestEnv.server().store().insert("works", work).get("id").getAsString();
        String commentId = TestEnv.server().store().insert("comments", json("kind", "works", "target", workId, "user_id", "4",
                "words", "副歌真好", "status", "1")).get("id").getAsString();
        // Type "2" opens the comment notices, where the new comment on my work will be the first
        // row.
        MessageActivity screen = CommunityScreens.open(MessageActivity.class, new Intent().putExtra("type", "2"));
        View row = firstRow(screen, R.id.rv_comment_msg_list);
        row.findViewById(R.id.ll_comment_content).performClick();
        // The first choice in the reply dialog shows the input field.
        com.talbebex.detail.WorkDetailTest.dialogView(screen, "message_reply_dialog", R.id.tv_reply_first).performClick();
        EditText input = (EditText) screen.findViewById(R.id.input_view);
        assertEquals(View.VISIBLE, input.getVisibility());
        // A tap elsewhere on the notice puts the reply aside.
        row.findViewById(R.id.ll_reply).performClick();
        assertEquals(View.GONE, input.getVisibility());

        // The reply is opened again, the same way, before text is typed.
        row.findViewById(R.id.ll_comment_content).performClick();
        com.talbebex.detail.WorkDetailTest.dialogView(screen, "message_reply_dialog", R.id.tv_reply_first).performClick();
        input.setText("谢谢喜欢");
        // The send action of the keyboard posts the reply; the post is asynchronous, so the store
        // is polled next.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("comments", "user_id", me).isEmpty());
        JsonObject reply = TestEnv.server().store().where("comments", "user_id", me).get(0);
        assertEquals("谢谢喜欢", reply.get("words").getAsString());
        // The reply is stored on the work, and origin_id points to the comment that the notice was
        // about.
        assertEquals(workId, reply.get("target").getAsString());
        assertEquals(commentId, reply.get("origin_id").getAsString());
        // Once the reply is sent, the screen hides the input again.
        TestEnv.idleUntil(() -> input.getVisibility() == View.GONE);
    }

    /**
     * A like of my comment, given on the work's screen, is counted with my unread comment notices
     * that the main screen keeps, until the notices are read.
     */
    @Test
    public void aLikeOfMyCommentIsCountedUnreadUntilTheNoticesAreRead() {
        String me = CommunityScreens.signInNewUser("被赞者");
        Store store = TestEnv.server().store();
        JsonObject work = store.get("works", "1").deepCopy();
        work.remove("id");
        work.addProperty("user_id", "4");
        // Kept offline so that other tests' lists do not show this copy.
        work.addProperty("online", "0");
        String workId = store.insert("works", work).get("id").getAsString();
        String mine = store.insert("comments", json("kind", "works", "target", workId, "user_id", me, "words", "等你来赞", "status", "1"))
                .get("id").getAsString();
        // The like has to come from another user, so the test signs in as user 4, the work's
        // owner, to give it.
        TestEnv.login("4");
        WorkDetailActivity detail = CommunityScreens.open(WorkDetailActivity.class, new Intent().putExtra("id", workId));
        ListView list = (ListView) detail.findViewById(R.id.work_detail_listview_view);
        // The detail list loads asynchronously; commentRow returns null until my comment is in the
        // adapter.
        TestEnv.idleUntil(() -> list.getAdapter().getCount() > 0 && commentRow(list, "等你来赞") != null);
        commentRow(list, "等你来赞").findViewById(R.id.like_view).performClick();
        // The like reaches the store only when the mark for user 4 on my comment is set.
        TestEnv.idleUntil(() -> store.marked("like_comment", "4", mine));

        TestEnv.login(me);
        CommunityScreens.open(MainNewActivity.class, new Intent());
        // The main screen is expected to store the unread count in shared preferences; detail
        // serves only as a Context for reading it.
        TestEnv.idleUntil(() -> TalbeBexSharedPrefrence.getUnreadCommentNum(detail) == 1);
        // Opening the notices and waiting for their first row is what reads them.
        firstRow(CommunityScreens.open(MessageActivity.class, new Intent().putExtra("type", "2")), R.id.rv_comment_msg_list);
        CommunityScreens.open(MainNewActivity.class, new Intent());
        // Opening the main screen again after reading brings the stored count from 1 to 0.
        TestEnv.idleUntil(() -> TalbeBexSharedPrefrence.getUnreadCommentNum(detail) == 0);
    }

    /**
     * Each row is built afresh with no view to reuse, and the first one holding words is returned.
     * Null means the comment is not yet in the adapter, which is what the caller polls on.
     */
    private static View commentRow(ListView list, String words) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (WorkDetailTest.viewWith(row, words) != null)
                return row;
        }
        return null;
    }
}
