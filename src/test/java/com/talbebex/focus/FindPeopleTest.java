package com.talbebex.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find people to follow: the recommended musicians (follow one), search singers, invite. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

    @After
    public void tearDown() {
        TestEnv.reset();
    }

    private static String freshUser() {
        JsonObject u = new JsonObject();
        u.addProperty("nickname", "新朋友");
        u.addProperty("avatar", "seed/u3.png");
        String id = TestEnv.server().store().insert("users", u).get("id").getAsString();
        TestEnv.login(id);
        return id;
    }

    private static ListView rows(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(id);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View rowOf(ListView list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_sing_nickname);
            if (name != null && nickname.equals(name.getText().toString()))
                return row;
        }
        return null;
    }

    @Test
    public void followARecommendedMusicianThenSearchASingerAndInvite() {
        String me = freshUser();
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        ListView recommended = (ListView) focus.findViewById(R.id.listview_fans);
        TestEnv.idleUntil(() -> {
            recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recommended.layout(0, 0, 1080, 1920);
            return rowOf(recommended, "林夏") != null;
        });
        View linXia = rowOf(recommended, "林夏");
        linXia.findViewById(R.id.ll_attention).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", me, "1"));

        focus.findViewById(R.id.search_layout).performClick();
        Intent open = shadowOf(focus).getNextStartedActivity();
        SearchSingerActivity search = Robolectric.buildActivity(SearchSingerActivity.class, open).setup().get();
        EditText word = (EditText) search.findViewById(R.id.et_search);
        word.setText("周默");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) search.findViewById(R.id.listview_fans);
        TestEnv.idleUntil(() -> {
            found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            found.layout(0, 0, 1080, 1920);
            return rowOf(found, "周默") != null;
        });

        focus.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleFor(100);
        assertTrue(focus.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.talbebex.share.ShareDialog));
    }
}
