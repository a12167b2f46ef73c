/*
 * Tests asking a tutor under Robolectric against the test server's store and its payment helper.
 * open builds the ask screen for a tutor id, arriving from a profile, and waits for the tutor's
 * nickname to load. questions looks up a given asker's stored questions with exactly the given
 * text. The paid path is checked in two stages: after submitting, no question exists and only a
 * payment intent has started; marking that order paid through TestPayments must then create the
 * question. The free path and the tutor list and search screens are driven the same way, through
 * clicks, editor actions and the started intents Robolectric records.
 */
package com.talbebex.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.pay.ChoosePaymentActivity;
import com.talbebex.testing.TestEnv;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestPayments;

/**
 * Asking a tutor: a paid question goes through the payment screen and reaches the tutor once the
 * order is paid; a tutor who asks nothing gets it at once; the tutor is picked from the list or by
 * searching users.
 */
@RunWith(RobolectricTestRunner.class)
public class AskTest {

    private static InviteTutorCommentActivity open(String tutorId) {
        Intent intent = new Intent().putExtra("to_user_id", tutorId).putExtra("from", "from_profile");
        InviteTutorCommentActivity ask = Robolectric.buildActivity(InviteTutorCommentActivity.class, intent).setup().get();
        // A non-empty tutor nickname marks the ask screen as loaded.
        TestEnv.idleUntil(() -> ((TextView) ask.findViewById(R.id.nickname)).getText().length() > 0);
        return ask;
    }

    private static List<JsonObject> questions(String asker, String text) {
        // Matches on asker id and exact text, so an empty result means no such question has been
        // stored.
        return TestEnv.server().store().where("questions", x -> asker.equals(x.get("user_id").getAsString())
                && text.equals(x.get("question").getAsString()));
    }

    @Test
    public void aPaidQuestionReachesTheTutorOnceTheOrderIsPaid() {
        TestEnv.login("5");
        InviteTutorCommentActivity ask = open("1");
        assertEquals("林夏", ((TextView) ask.findViewById(R.id.nickname)).getText().toString());
        // Tutor 1's price appears on the submit button as ￥9.90, followed by spaces and the ask
        // label.
        assertEquals("￥9.90   提问", ((TextView) ask.findViewById(R.id.tv_next)).getText().toString());
        ((EditText) ask.findViewById(R.id.et_input)).setText("副歌怎么写才抓耳？");
        ask.findViewById(R.id.tv_next).performClick();
        // Submitting finishes the ask screen; the started intent is read only after that.
        TestEnv.idleUntil(ask::isFinishing);

        Intent pay = shadowOf(ask).getNextStartedActivity();
        assertEquals(ChoosePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(questions("5", "副歌怎么写才抓耳？").isEmpty());
        // The payment intent carries the order number in its order_no extra; markOrderPaid must
        // return true, after which the question appears with tutor 1 as answerer.
        assertTrue(TestPayments.markOrderPaid(TestEnv.server().store(), pay.getStringExtra("order_no")));
        JsonObject question = questions("5", "副歌怎么写才抓耳？").get(0);
        assertEquals("1", question.get("answerer_id").getAsString());
    }

    @Test
    public void aTutorWhoAsksNothingGetsTheQuestionAtOnce() {
        JsonObject tutor = TestEnv.server().store().need("users", "2");
        // The original price is saved here and restored in finally, so the zero price does not
        // stay in the store.
        String price = tutor.get("question_price").getAsString();
        tutor.addProperty("question_price", "0");
        try {
            TestEnv.login("4");
            InviteTutorCommentActivity ask = open("2");
            assertEquals("免费提问", ((TextView) ask.findViewById(R.id.tv_next)).getText().toString());
            ((EditText) ask.findViewById(R.id.et_input)).setText("用手机能拍短片吗？");
            ask.findViewById(R.id.tv_next).performClick();
            TestEnv.idleUntil(ask::isFinishing);
            // A free question starts no payment screen at all.
            assertEquals(null, shadowOf(ask).getNextStartedActivity());
            assertEquals("2", questions("4", "用手机能拍短片吗？").get(0).get("answerer_id").getAsString());
        } finally {
            tutor.addProperty("question_price", price);
        }
    }

    @Test
    public void pickATutorFromTheListOrBySearchingUsers() {
        TestEnv.login("5");
        TutorListActivity tutors = Robolectric.buildActivity(TutorListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) tutors.findViewById(R.id.rv_tutor_list);
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        layout(list);
        // Tapping a row in the tutor list starts the invite screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_root).performClick();
        Intent invite = shadowOf(tutors).getNextStartedActivity();
        assertEquals(InviteTutorCommentActivity.class.getName(), invite.getComponent().getClassName());

        tutors.findViewById(R.id.et_search).performClick();
        TestEnv.idleFor(50);
        // The search box opens a separate screen, which is built here from the recorded intent.
        SearchTutorActivity search = Robolectric.buildActivity(SearchTutorActivity.class, shadowOf(tutors).getNextStartedActivity()).setup().get();
        EditText word = (EditText) search.findViewById(R.id.et_search);
        word.setText("周默");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.rv_search_list);
        TestEnv.idleUntil(() -> found.getAdapter().getItemCount() > 0);
        layout(found);
        View row = found.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周默", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        // Picking a result finishes the search screen, and the next started intent must carry
        // tutor 2's id.
        row.findViewById(R.id.rl_root).performClick();
        TestEnv.idleFor(50);
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(tutors).getNextStartedActivity();
        assertEquals("2", picked.getStringExtra("to_user_id"));
    }

    @Test
    public void aTutorSearchThatFindsNoOneClearsTheEarlierResults() {
        TestEnv.login("5");
        SearchTutorActivity search = Robolectric.buildActivity(SearchTutorActivity.class).setup().get();
        EditText word = (EditText) search.findViewById(R.id.et_search);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rv_search_list)).getAdapter();
        word.setText("周默");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.idleUntil(() -> !found.getData().isEmpty());
        // A fixed 300 ms idle after the first results arrive, before the second search.
        TestEnv.idleFor(300);
        word.setText("没有这个人");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that matches nobody must leave the adapter's data empty rather than keep the
        // earlier row.
        TestEnv.idleUntil(() -> found.getData().isEmpty());
    }

    private static void layout(View view) {
        // Measures at exactly 1080 wide and up to 1920 tall, then lays out at the measured size so
        // that view holders exist for findViewHolderForAdapterPosition.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
