package com.talbebex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.profile.ProfileQuestionFragment;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * First-commit screens that are built and registered but that nothing in the app starts or
 * shows (README, "Reached by nothing"): each opens when started directly and shows what it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    // income

    // auth

    // message

    // profile
    @Test
    public void theOlderMyQAPageListsTheQuestionsIAsked() {
        JsonObject question = new JsonObject();
        question.addProperty("user_id", CommunityScreens.signInNewUser("小问"));
        question.addProperty("answerer_id", "2");
        question.addProperty("question", "和弦怎么配？");
        question.addProperty("is_open", 1);
        question.addProperty("status", 0);
        TestEnv.server().store().insert("questions", question);
        ProfileQuestionFragment page = new ProfileQuestionFragment();
        Bundle args = new Bundle();
        args.putString("type", "my_question");
        page.setArguments(args);
        CommunityScreens.open(Activity.class, null).getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = (ListView) page.getView().findViewById(R.id.listview);
        TestEnv.idleUntil(() -> list.getCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("和弦怎么配？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_talk_content)).getText().toString());
    }
}
