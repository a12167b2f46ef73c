package com.talbebex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;
import com.talbebex.user.dialog.SexChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Editing my profile (nickname and question price through their input screen, sex through its
 * dialog, all saved on the server), and someone else's profile as a read-only card.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    private static PersonInfoActivity open(String userId) {
        Intent intent = new Intent().putExtra("user_id", userId);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        TestEnv.idleUntil(() -> text(info, R.id.tv_nickname).length() > 0);
        return info;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the input screen that the row starts, types the value and sends its result back. */
    private static void edit(PersonInfoActivity info, int row, String value) {
        info.findViewById(row).performClick();
        TestEnv.idleFor(50);
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        NamePriceInputActivity input = Robolectric.buildActivity(NamePriceInputActivity.class, started.intent).setup().get();
        ((EditText) input.findViewById(R.id.et_content)).setText(value);
        input.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleFor(50);
        assertTrue(input.isFinishing());
        shadowOf(info).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    @Test
    public void editMyNicknamePriceAndSex() {
        TestEnv.login("4");
        PersonInfoActivity info = open("4");
        assertEquals("编辑资料", text(info, R.id.title));
        assertEquals(info.getString(R.string.pay_tip), text(info, R.id.tv_question_price));
        JsonObject me = TestEnv.server().store().need("users", "4");

        edit(info, R.id.ll_question_price, "20");
        TestEnv.idleUntil(() -> me.has("question_price") && "20".equals(me.get("question_price").getAsString()));
        assertEquals("20 元", text(info, R.id.tv_question_price));

        edit(info, R.id.ll_nickname, "阿杰吉他");
        TestEnv.idleUntil(() -> "阿杰吉他".equals(me.get("nickname").getAsString()));
        assertEquals("阿杰吉他", text(info, R.id.tv_nickname));

        info.findViewById(R.id.ll_sex).performClick();
        TestEnv.idleFor(100);
        SexChooseDialog sex = (SexChooseDialog) info.getFragmentManager().findFragmentByTag("sex_choose_dialog");
        sex.getDialog().findViewById(R.id.tv_sec).performClick();
        TestEnv.idleUntil(() -> "0".equals(me.get("gender").getAsString()));
        assertEquals("女", text(info, R.id.tv_sex));
    }

    @Test
    public void someoneElsesInfoIsAReadOnlyCard() {
        TestEnv.login("4");
        PersonInfoActivity info = open("1");
        assertEquals("个人资料", text(info, R.id.title));
        assertEquals("林夏", text(info, R.id.tv_nickname));
        assertEquals("9.9 元", text(info, R.id.tv_question_price));
        assertEquals(View.GONE, info.findViewById(R.id.btn_finish).getVisibility());
        info.findViewById(R.id.ll_nickname).performClick();
        TestEnv.idleFor(50);
        assertEquals(null, shadowOf(info).getNextStartedActivityForResult());
    }
}
