/*
 * Covers the question-and-answer screens under Robolectric against the test server's store. The
 * static helpers serve one pattern: wait for a RecyclerView's adapter to fill, measure and lay out
 * the view at 1080 wide and up to 1920 tall so view holders exist, then read or click a row's
 * views. Lists inside nested pagers are reached by laying out the outer ViewPager first, so its
 * page views are attached before the list is looked up. Tests log in as a seeded or newly inserted
 * user, act through clicks and editor actions, and then check both the views and the questions,
 * comments and marks in the store.
 */
package com.talbebex.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My Q&A (the questions to answer, with the untreated badge, opening the answer screen, and the
 * questions I asked), withdrawing a question, a Q&A detail (play, like, comment), and the listened list.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /**
     * Waits for an adapter that has at least one item and whose item 0 has a view type below the
     * compared bound, then lays the list out so view holders can be found.
     */
    static RecyclerView list(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getAdapter().getItemViewType(0) < 0x111);
        layout(list);
        return list;
    }

    static void layout(View view) {
        // The height is AT_MOST 1920 and the layout uses the measured size, so a short list is
        // laid out at its content height rather than at full screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    static View row(RecyclerView list, int position) {
        // Lays out again first, because findViewHolderForAdapterPosition returns null for a
        // position with no bound holder, and reading itemView would then fail.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static JsonObject json(String... pairs) {
        // Arguments are read as key, value, key, value, and every value is stored as a JSON
        // string, for example json("price", "19.9") gives {"price":"19.9"}; an odd number of
        // arguments throws ArrayIndexOutOfBoundsException.
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
            o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myQAListsTheQuestionsToAnswerWithTheUntreatedBadge() {
        TestEnv.login("1");
        // Counts the questions in the store addressed to user 1 with status 0; the badge must show
        // exactly this number.
        int waitingCount = TestEnv.server().store().where("questions", x -> "1".equals(x.get("answerer_id").getAsString())
                && x.get("status").getAsInt() == 0).size();
        QuestionListActivity qa = Robolectric.buildActivity(QuestionListActivity.class).setup().get();
        TextView badge = (TextView) qa.findViewById(R.id.tv_fir_num);
        TestEnv.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(waitingCount), badge.getText().toString());
        ViewPager outer = (ViewPager) qa.findViewById(R.id.vp_question);
        // Laying out the outer pager attaches its pages, so the list inside one of them can be
        // found.
        layout(outer);
        RecyclerView waiting = list(outer, R.id.rv_listened_list);
        View first = row(waiting, 0);
        assertEquals("怎么开始写第一首歌？", text(first, R.id.desc));
        assertEquals(qa.getString(R.string.immediately_answer), text(first, R.id.state_tag));
        // The answer button only starts an intent, whose extras must name question 1 at list
        // position 0.
        first.findViewById(R.id.state_tag).performClick();
        Intent answer = shadowOf(qa).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());

        // Recording and publishing the answer itself is production/AnswerRecordingTest's job.
        assertEquals("1", answer.getStringExtra("question_id"));
        assertEquals(0, answer.getIntExtra("position", -1));
    }

    @Test
    public void aQADetailPlaysLikesAndTakesComments_thenTheAnswerIsInTheListenedList() {
        TestEnv.login("4");
        org.robolectric.android.controller.ActivityController<QuestionDetialActivity> screen = Robolectric.buildActivity(QuestionDetialActivity.class,
                new Intent().putExtra("id", "2")).setup();
        QuestionDetialActivity detail = screen.get();
        View root = detail.getWindow().getDecorView();
        // The question text is filled once question 2 has loaded, so its being non-empty marks the
        // screen as ready.
        TestEnv.idleUntil(() -> text(root, R.id.tv_question).length() > 0);
        String asker = TestEnv.server().store().need("users", "4").get("nickname").getAsString();
        // The line is built from "@", the asker's nickname in the store, a full-width colon and
        // the question text.
        assertEquals("@" + asker + "：短片用什么剪辑？", text(root, R.id.tv_question));
        // Playing the answer fetches its file and counts one more listen on the header.
        String listenCount = text(root, R.id.answer_listened_num);
        root.findViewById(R.id.answer_bg_color).performClick();
        TestEnv.idleUntil(() -> !listenCount.equals(text(root, R.id.answer_listened_num)));
        root.findViewById(R.id.ll_like).performClick();
        // Liking sets user 4's like mark on question 2 in the store.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_question", "4", "2"));

        android.widget.EditText input = (android.widget.EditText) detail.findViewById(R.id.input_view);
        input.setText("学到了");
        // The send editor action, the same one the keyboard's send key fires, posts the comment;
        // the test then waits for a question comment with these words in the store.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("comments", c -> "question".equals(c.get("kind").getAsString())
                && "学到了".equals(c.get("words").getAsString())).isEmpty());
        // The posted comment is listed first, under the count, with the tip.
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_question_list);
        java.util.List<?> rows = com.talbebex.testing.CommunityScreens.data(comments);
        // The new comment is expected at data index 1, after the entry at index 0.
        TestEnv.idleUntil(() -> rows.size() > 1 && ((com.talbebex.profile.entity.QuestionDetialitemEntity) rows.get(1)).getCommentItem() != null
                && "学到了".equals(((com.talbebex.profile.entity.QuestionDetialitemEntity) rows.get(1)).getCommentItem().words));
        // Header views shift adapter positions, so the row is looked up at data index 1 plus the
        // header count; with one header, for example, the comment sits at position 2.
        int headers = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getHeaderLayoutCount();
        assertEquals("学到了", text(com.talbebex.testing.CommunityScreens.row(comments, 1 + headers), R.id.content));
        assertEquals("评论成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The detail screen is destroyed before the listened list is opened.
        screen.pause().stop().destroy();

        MyQuestionListActivity mine = Robolectric.buildActivity(MyQuestionListActivity.class).setup().get();
        ViewPager pages = (ViewPager) mine.findViewById(R.id.viewpager);
        pages.setCurrentItem(2);
        layout(pages);
        // Selects page 2, the listened list, and reads its list from the pager's last attached
        // child.
        RecyclerView listened = list(pages.getChildAt(pages.getChildCount() - 1), R.id.rv_listened_list);
        // The first listened row must show the asker and, as answerer, user 2.
        assertEquals(asker, text(row(listened, 0), R.id.name));
        assertEquals(TestEnv.server().store().need("users", "2").get("nickname").getAsString(), text(row(listened, 0), R.id.answerer_name));
    }

    @Test
    public void anAskerWithdrawsAWaitingQuestion() {
        // A new asker with one waiting question to tutor 2.
        JsonObject asker = TestEnv.server().store().insert("users", json("nickname", "小问", "avatar", "seed/u3.png"));
        // Price and status go in as strings, because json only adds string properties.
        JsonObject question = TestEnv.server().store().insert("questions", json("user_id", asker.get("id").getAsString(),
                "answerer_id", "2", "question", "能讲讲分镜吗？", "is_open", "1", "price", "19.9", "status", "0"));
        TestEnv.login(asker.get("id").getAsString());
        // The to_my_asker extra opens the screen on pager page 1, the questions this user asked.
        QuestionListActivity qa = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent().putExtra("to", "to_my_asker")).setup().get();
        ViewPager outer = (ViewPager) qa.findViewById(R.id.vp_question);
        assertEquals(1, outer.getCurrentItem());
        layout(outer);
        View page = null;
        // Takes the outer pager child that contains no nested vp_question view; when several
        // match, the last one wins.
        for (int i = 0; i < outer.getChildCount(); i++)
            if (outer.getChildAt(i).findViewById(R.id.vp_question) == null)
                page = outer.getChildAt(i);
        RecyclerView asked = list(page, R.id.rv_listened_list);
        View first = row(asked, 0);
        assertEquals(qa.getString(R.string.recall), text(first, R.id.state_tag));
        first.findViewById(R.id.state_tag).performClick();
        // A fixed 100 ms idle before the cancel dialog is looked up by its tag.
        TestEnv.idleFor(100);
        com.talbebex.production.dialog.ResetDialog confirm = (com.talbebex.production.dialog.ResetDialog) qa.getFragmentManager().findFragmentByTag("cancel_dialog");
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        // Withdrawal shows first as status 2 on the stored question, then as the recalled label on
        // the row.
        TestEnv.idleUntil(() -> question.get("status").getAsInt() == 2);
        TestEnv.idleUntil(() -> qa.getString(R.string.has_recall).equals(text(row(asked, 0), R.id.state_tag)));
    }
}
