/*
 * Drives the profile and certification screens under Robolectric against TestEnv's server store,
 * checking results both on screen and in the store's rows. Screens are built from intents and
 * their views are tapped directly. A sub-screen started for a result is built from the captured
 * intent, filled in, and its result handed back with receiveResult, the pattern edit wraps. Users
 * are either seeded ids or fresh rows from userWithoutPhone, which also logs in as the new user.
 * Some tests remove the rows they added in finally blocks so the shared store stays as the other
 * tests expect.
 */
package com.talbebex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;
import com.talbebex.user.auth.activity.AuthActivity;
import com.talbebex.user.auth.activity.AuthCommitActivity;
import com.talbebex.user.auth.activity.AuthDetialActivity;
import com.talbebex.user.auth.activity.AuthIdentityActivity;
import com.talbebex.user.auth.activity.CommenInputPhoneActivity;
import com.talbebex.user.auth.activity.InputActivity;
import com.talbebex.user.dialog.SexChooseDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing my profile (nickname and question price through their input screen, sex through its
 * dialog, all saved on the server), someone else's profile as a read-only card, binding a phone
 * number by its code, musician certification, and another user's simple home page.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    /**
     * Builds the profile screen for the given user and waits until the nickname is filled, a sign
     * the server's answer has been shown.
     */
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
        // Profile rows start NamePriceInputActivity as their input screen.
        edit(info, row, NamePriceInputActivity.class, value);
    }

    /**
     * The screen class must match what the row actually starts, since only the captured intent is
     * reused. After the tap it waits briefly so the start is recorded, asserts the input screen
     * finished itself, and delivers its result code and intent back to info.
     */
    private static void edit(Activity info, int row, Class<? extends Activity> screen, String value) {
        info.findViewById(row).performClick();
        TestEnv.idleFor(50);
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        Activity input = Robolectric.buildActivity(screen, started.intent).setup().get();
        ((EditText) input.findViewById(R.id.et_content)).setText(value);
        input.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleFor(50);
        assertTrue(input.isFinishing());
        shadowOf(info).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /**
     * Price, nickname and sex are changed in turn. Each step waits first for the store row and
     * then for the screen, which updates later.
     */
    @Test
    public void editMyNicknamePriceAndSex() {
        TestEnv.login("4");
        PersonInfoActivity info = open("4");
        // The title and the price placeholder show the owner's editable view before any price is
        // set.
        assertEquals("编辑资料", text(info, R.id.title));
        assertEquals(info.getString(R.string.pay_tip), text(info, R.id.tv_question_price));
        // The polls below read this same object, so they rely on the store updating its row in
        // place.
        JsonObject me = TestEnv.server().store().need("users", "4");

        edit(info, R.id.ll_question_price, "20");
        TestEnv.idleUntil(() -> me.has("question_price") && "20".equals(me.get("question_price").getAsString()));
        // The screen shows the new value once the server's answer arrives, a moment after the store changed.
        TestEnv.idleUntil(() -> "20 元".equals(text(info, R.id.tv_question_price)));

        edit(info, R.id.ll_nickname, "阿杰吉他");
        TestEnv.idleUntil(() -> "阿杰吉他".equals(me.get("nickname").getAsString()));
        TestEnv.idleUntil(() -> "阿杰吉他".equals(text(info, R.id.tv_nickname)));

        info.findViewById(R.id.ll_sex).performClick();
        TestEnv.idleFor(100);
        // The dialog is a fragment found by its tag; tapping tv_sec must store gender 0 and show
        // 女.
        SexChooseDialog sex = (SexChooseDialog) info.getFragmentManager().findFragmentByTag("sex_choose_dialog");
        sex.getDialog().findViewById(R.id.tv_sec).performClick();
        TestEnv.idleUntil(() -> "0".equals(me.get("gender").getAsString()));
        TestEnv.idleUntil(() -> "女".equals(text(info, R.id.tv_sex)));
    }

    /**
     * Views user 1 while logged in as 4. The title differs, the values come from the seeded row,
     * the finish button is gone, and tapping a row starts nothing.
     */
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
        // A null result means no input screen was started for the tapped row.
        assertEquals(null, shadowOf(info).getNextStartedActivityForResult());
    }
    /**
     * Inserts a user with only a nickname, so the row has no phone field, logs in as that user and
     * returns the generated id.
     */
    private static String userWithoutPhone() {
        JsonObject u = new JsonObject();
        u.addProperty("nickname", "未绑定");
        String id = TestEnv.server().store().insert("users", u).get("id").getAsString();
        TestEnv.login(id);
        return id;
    }

    /**
     * Asks for a code, reads that code from the store, submits it and waits for the screen to
     * finish. The tips text changing is the signal that the code request came back.
     */
    private static com.talbebex.user.auth.activity.CommenInputPhoneActivity bindPhone(String phone) {
        com.talbebex.user.auth.activity.CommenInputPhoneActivity bind = Robolectric.buildActivity(
                com.talbebex.user.auth.activity.CommenInputPhoneActivity.class, new Intent().putExtra("from", "bind_phone")).setup().get();
        ((EditText) bind.findViewById(R.id.et_input_phone)).setText(phone);
        bind.findViewById(R.id.tv_sms_code).performClick();
        TestEnv.idleUntil(() -> "验证码已发送,请接收".equals(((TextView) bind.findViewById(R.id.tv_tips)).getText().toString()));
        ((EditText) bind.findViewById(R.id.et_input_code)).setText(TestEnv.server().store().smsCode(phone));
        bind.findViewById(R.id.tv_next).performClick();
        TestEnv.idleUntil(bind::isFinishing);
        return bind;
    }

    @Test
    public void bindAPhoneNumberByItsCode_butNotOneAnotherAccountHolds() {
        String me = userWithoutPhone();
        // Makes the number unique per run from the new user's id: id 12 gives 1000 + 12 = 1012, so
        // 13700001012.
        String phone = "1370000" + (1000 + Integer.parseInt(me));
        bindPhone(phone);
        assertEquals(phone, TestEnv.server().store().need("users", me).get("phone").getAsString());

        // A second fresh user tries the same number while the first still holds it, so the second
        // row must stay without a phone.
        String other = userWithoutPhone();
        bindPhone(phone);
        assertTrue(!TestEnv.server().store().need("users", other).has("phone"));
    }

    @Test
    public void anotherUsersSimpleHomePage() {
        TestEnv.login("5");
        PersonalHomePageActivity home = Robolectric.buildActivity(PersonalHomePageActivity.class, new Intent().putExtra("user_id", "2")).setup().get();
        TextView nickname = (TextView) home.findViewById(R.id.tv_nickname);
        TestEnv.idleUntil(() -> nickname.getText().length() > 0);
        assertEquals("周默", nickname.getText().toString());
        assertEquals("制作人", ((TextView) home.findViewById(R.id.tv_main_identity)).getText().toString());
    }

    /**
     * Covers the whole certification path. It runs the Weibo step and then the detail form, filled
     * with text inputs and a category picked from a list. It then checks the stored application
     * and the phone step that follows for a user with no phone.
     */
    @Test
    public void musicianCertification_fromTheWeiboStepToTheStoredApplication() {
        // A user without a phone, so the flow later leads to the phone step.
        String me = userWithoutPhone();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Without Weibo's authorization the next step stays closed.
        auth.findViewById(R.id.tv_auth_next).performClick();
        assertEquals(auth.getString(R.string.complete_weibo_auth), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(auth).getNextStartedActivity());
        // Lets the toast's queued work settle before the next tap.
        TestEnv.idleFor(50);

        auth.findViewById(R.id.tv_goto_auth).performClick();
        // The authorization step is done when the button text turns to has_auth.
        TestEnv.idleUntil(() -> auth.getString(R.string.has_auth).equals(((TextView) auth.findViewById(R.id.tv_goto_auth)).getText().toString()));
        auth.findViewById(R.id.tv_auth_next).performClick();
        Intent next = shadowOf(auth).getNextStartedActivity();

        // Each text row of the detail form opens InputActivity; edit fills it and returns the
        // value.
        AuthDetialActivity detail = Robolectric.buildActivity(AuthDetialActivity.class, next).setup().get();
        edit(detail, R.id.ll_auth_real_name, InputActivity.class, "王小明");
        edit(detail, R.id.ll_identity_id, InputActivity.class, "110101199001011234");
        edit(detail, R.id.ll_auth_identity, InputActivity.class, "独立音乐人");
        detail.findViewById(R.id.ll_identity_kind).performClick();
        ShadowActivity.IntentForResult kindRequest = shadowOf(detail).getNextStartedActivityForResult();
        AuthIdentityActivity kinds = Robolectric.buildActivity(AuthIdentityActivity.class, kindRequest.intent).setup().get();
        RecyclerView list = (RecyclerView) kinds.findViewById(R.id.rv_identity_list);
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Lays the list out at an exact width and bounded height so position 0 has a view holder
        // to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_identity_root).performClick();
        kinds.findViewById(R.id.btn_finish).performClick();
        // The chosen category comes back to the detail screen like any other result.
        shadowOf(detail).receiveResult(kindRequest.intent, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
        TestEnv.idleFor(50);

        detail.findViewById(R.id.tv_commit).performClick();
        // Submitting writes an authentications row for this user, whose weibo_user_key must be the
        // id of the weibo_auths row the Weibo step created.
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("authentications", "user_id", me).isEmpty());
        JsonObject application = TestEnv.server().store().where("authentications", "user_id", me).get(0);
        assertEquals(TestEnv.server().store().where("weibo_auths", "user_id", me).get(0).get("id").getAsString(),
                application.get("weibo_user_key").getAsString());
        assertEquals("王小明", application.get("realname").getAsString());
        assertEquals("1", application.get("identity_category").getAsString());
        assertEquals("独立音乐人", application.get("identity").getAsString());

        // With no phone on record, the contact number is verified next.
        TestEnv.idleUntil(detail::isFinishing);
        // The detail screen finished and started the phone step; the checked number is then
        // written onto the same application row the test holds.
        Intent phoneStep = shadowOf(detail).getNextStartedActivity();
        CommenInputPhoneActivity phone = Robolectric.buildActivity(CommenInputPhoneActivity.class, phoneStep).setup().get();
        ((EditText) phone.findViewById(R.id.et_input_phone)).setText("13900009999");
        phone.findViewById(R.id.tv_sms_code).performClick();
        TestEnv.idleUntil(() -> "验证码已发送,请接收".equals(((TextView) phone.findViewById(R.id.tv_tips)).getText().toString()));
        ((EditText) phone.findViewById(R.id.et_input_code)).setText(TestEnv.server().store().smsCode("13900009999"));
        phone.findViewById(R.id.tv_next).performClick();
        TestEnv.idleUntil(phone::isFinishing);
        assertEquals("13900009999", application.get("phone").getAsString());
        // After the phone step the commit screen is started.
        assertEquals(AuthCommitActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    private static File picture() throws IOException {
        // A temporary picture file with a few fixed bytes, removed when the JVM exits.
        File file = File.createTempFile("picture", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        return file;
    }

    /**
     * Builds the intent the image picker returns, with one ImageItem per path in its result-items
     * extra.
     */
    private static Intent picked(String... paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    private static android.app.Fragment picker(Activity screen) {
        // The fragment registered under the picker tag; the tests hand image-picker results
        // straight to it.
        return screen.getFragmentManager().findFragmentByTag("photo_utils_picker");
    }

    /**
     * A background pick is cancelled first, so the later avatar pick must be stored as the avatar
     * and never as the background.
     */
    @Test
    public void anAvatarPickedAfterACancelledBackgroundPickBecomesTheAvatar() throws IOException {
        JsonObject me = TestEnv.server().store().need("users", userWithoutPhone());
        try {
            PersonInfoActivity info = open(me.get("id").getAsString());
            // The picker answers the small fragment that PhotoUtils adds to start it.
            info.findViewById(R.id.ll_background).performClick();
            TestEnv.idleFor(50);
            picker(info).onActivityResult(1001, Activity.RESULT_CANCELED, null);
            TestEnv.idleFor(50);
            info.findViewById(R.id.my_head).performClick();
            TestEnv.idleFor(50);
            picker(info).onActivityResult(1001, ImagePicker.RESULT_CODE_ITEMS, picked(picture().getPath()));
            // Waits for either field, so a result saved to the wrong field fails the assertions
            // below instead of timing out.
            TestEnv.idleUntil(() -> me.has("avatar") || me.has("profile_bg_img"));
            assertTrue(me.has("avatar"));
            assertFalse(me.has("profile_bg_img"));
        } finally {
            // Deletes the fresh user even when an assertion failed.
            TestEnv.server().store().remove("users", me);
        }
    }

    /**
     * Opens the category list with only a name preset and finishes without tapping a row. Any
     * result intent must then carry an identity id, never a name without one.
     */
    @Test
    public void theCategoryListFinishedWithoutATapGivesNoCategoryWithoutItsId() {
        TestEnv.login("4");
        AuthIdentityActivity kinds = Robolectric.buildActivity(AuthIdentityActivity.class,
                new Intent().putExtra("identity_value", "歌手")).setup().get();
        RecyclerView list = (RecyclerView) kinds.findViewById(R.id.rv_identity_list);
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        kinds.findViewById(R.id.btn_finish).performClick();
        assertTrue(kinds.isFinishing());
        Intent result = shadowOf(kinds).getResultIntent();
        assertTrue(result == null || result.getStringExtra("identity_id") != null);
    }

    /**
     * Two photos are picked, one a path with no file behind it. The first try at the next step
     * fails and leaves the screen open. The bad photo is removed with deleteImage(1), and the
     * second try must pass exactly one photo on.
     */
    @Test
    public void certificationPhotosSentAgainAfterAFailedUploadArePassedOnOnce() throws IOException {
        String me = userWithoutPhone();
        try {
            AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
            auth.findViewById(R.id.tv_goto_auth).performClick();
            TestEnv.idleUntil(() -> auth.getString(R.string.has_auth).equals(((TextView) auth.findViewById(R.id.tv_goto_auth)).getText().toString()));
            Intent pick = new Intent(auth, ImageGridActivity.class);
            // The result for request code 256 goes through the screen's own onActivityResult, as a
            // real pick would.
            auth.startActivityForResult(pick, 256);
            shadowOf(auth).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(picture().getPath(), "/sdcard/DCIM/gone.jpg"));

            auth.findViewById(R.id.tv_auth_next).performClick();
            // The progress dialog closing marks the end of the failed upload attempt.
            TestEnv.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(auth.isFinishing());
            auth.deleteImage(1);
            auth.findViewById(R.id.tv_auth_next).performClick();
            TestEnv.idleUntil(auth::isFinishing);
            String photos = shadowOf(auth).getNextStartedActivity().getStringExtra("other_platform_photo");
            // One comma-separated entry: the photo sent again is not passed on twice.
            assertEquals(1, photos.split(",").length);
        } finally {
            // Removes the weibo_auths rows and then the user, so the shared store is back as the
            // other tests expect.
            for (JsonObject row : TestEnv.server().store().where("weibo_auths", "user_id", me)) {
                TestEnv.server().store().remove("weibo_auths", row);
            }
            TestEnv.server().store().remove("users", TestEnv.server().store().need("users", me));
        }
    }
}
