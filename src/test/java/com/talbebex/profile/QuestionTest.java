package com.talbebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My Q&A (the questions to answer, with the untreated badge, and the questions I asked), recording
 * and publishing a voice answer, withdrawing a question, and a Q&A detail.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @After
    public void tearDown() {
        TestEnv.reset();
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getAdapter().getItemViewType(0) < 0x111);
        layout(list);
        return list;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void answerAQuestionByVoiceFromMyQA() {
        TestEnv.login("1");
        QuestionListActivity qa = Robolectric.buildActivity(QuestionListActivity.class).setup().get();
        TextView badge = (TextView) qa.findViewById(R.id.tv_fir_num);
        TestEnv.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        ViewPager outer = (ViewPager) qa.findViewById(R.id.vp_question);
        layout(outer);
        RecyclerView waiting = list(outer, R.id.rv_listened_list);
        View first = row(waiting, 0);
        assertEquals("怎么开始写第一首歌？", text(first, R.id.desc));
        assertEquals(qa.getString(R.string.immediately_answer), text(first, R.id.state_tag));
        first.findViewById(R.id.state_tag).performClick();
        Intent answer = shadowOf(qa).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerActivity recorder = Robolectric.buildActivity(AnswerActivity.class, answer).setup().get();
        TestEnv.idleUntil(() -> text(recorder.getWindow().getDecorView(), R.id.desc).length() > 0);
        recorder.findViewById(R.id.iv_record).performClick();
        TestEnv.idleFor(3000);
        recorder.findViewById(R.id.iv_record).performClick();
        recorder.findViewById(R.id.tv_record_commit).performClick();
        TestEnv.idleUntil(recorder::isFinishing);

        JsonObject question = TestEnv.server().store().need("questions", "1");
        assertEquals(1, question.get("status").getAsInt());
        assertTrue(question.get("answer_long").getAsInt() > 0);
        // The list row of that question now reads answered.
        TestEnv.idleFor(100);
        assertEquals(qa.getString(R.string.has_answer), text(row(waiting, 0), R.id.state_tag));
    }
}
