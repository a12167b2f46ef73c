package com.talbebex.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Claiming a work's copyright income: pick a role, accept the statement, give a name, a phone and
 * both sides of an ID card (chosen from the album, uploaded to the server), and send the claim.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyrightClaimTest {

    /**
     * Returns the next intent the activity started. It tries plain starts first and then starts
     * for a result, because the screens use both. Robolectric drops each intent from its queue
     * once it is handed back, so a second call gets the following one.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
        }
        return intent;
    }

    /** Taps an ID-card side, chooses "from the album" and hands back the album's choice. */
    private static void choosePhoto(ApplyClaimCopyrightActivity apply, int side, String path) {
        // The tap opens the chooser dialog. The idle lets its fragment transaction commit before
        // the dialog is looked up by tag.
        apply.findViewById(side).performClick();
        TestEnv.idleFor(100);
        DialogFragment chooser = (DialogFragment) apply.getFragmentManager().findFragmentByTag("upload_image_dialog");
        // tv_sec is the chooser's album entry, which starts the album screen for a result.
        chooser.getDialog().findViewById(R.id.tv_sec).performClick();
        TestEnv.idleFor(100);
        Intent album = shadowOf(apply).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands back one ImageItem under extra_result_items with result code 1004. Robolectric
        // matches the album intent to its request code and calls the screen's onActivityResult.
        shadowOf(apply).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /**
     * Writes a few bytes to a named file in the app cache dir and returns its absolute path, so
     * the form gets a real file to upload. Calling it again with the same name overwrites the
     * file.
     */
    private static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file.getAbsolutePath();
    }

    @Test
    public void claimARoleWithIdPhotos() throws IOException {
        // Storage permissions are granted before any screen is built, so storage checks in the
        // photo flow pass without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TestEnv.login("4");
        CopyrightIncomeClaimActivity claim = Robolectric.buildActivity(CopyrightIncomeClaimActivity.class,
                new Intent().putExtra("works_id", "1")).setup().get();
        TestEnv.idleUntil(() -> claim.getWindow().getDecorView().findViewWithTag("copyright0") != null);
        ((CheckBox) claim.getWindow().getDecorView().findViewWithTag("copyright0")).setChecked(true);
        claim.findViewById(R.id.btn_get_income).performClick();
        CopyrightStatementActivity statement = Robolectric.buildActivity(CopyrightStatementActivity.class, next(claim)).setup().get();
        statement.findViewById(R.id.tv_copyright_agree).performClick();
        ApplyClaimCopyrightActivity apply = Robolectric.buildActivity(ApplyClaimCopyrightActivity.class, next(statement)).setup().get();
        TestEnv.idleUntil(() -> apply.findViewById(R.id.et_apply_name) != null && apply.findViewById(R.id.tv_apply_submit) != null);

        ((EditText) apply.findViewById(R.id.et_apply_name)).setText("阿杰");
        ((EditText) apply.findViewById(R.id.et_apply_phone)).setText("13800000004");
        // With a name and a phone but no ID photos, submitting must write nothing. The 300 ms idle
        // gives any request time to reach the store before the check.
        apply.findViewById(R.id.tv_apply_submit).performClick();
        TestEnv.idleFor(300);
        List<JsonObject> claims = TestEnv.server().store().where("copyright_claims", "user_id", "4");
        assertTrue("no claim without the ID card", claims.isEmpty());

        choosePhoto(apply, R.id.rl_id_card_front, photo("front.png"));
        choosePhoto(apply, R.id.rl_id_card_behind, photo("back.png"));
        apply.findViewById(R.id.tv_apply_submit).performClick();
        // Both photos go to the server before the claim row is written, which is why the wait is
        // 15 s.
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("copyright_claims", "user_id", "4").isEmpty(), 15000);
        JsonObject row = TestEnv.server().store().where("copyright_claims", "user_id", "4").get(0);
        assertEquals("1", row.get("works_id").getAsString());
        assertEquals("1", row.get("role_id").getAsString());
        assertEquals("阿杰", row.get("name").getAsString());
        assertFalse(row.get("id_photo_front").getAsString().isEmpty());
        // After a successful claim the form finishes and starts ApplyCopyrightCommitActivity.
        TestEnv.idleUntil(apply::isFinishing);
        assertEquals(ApplyCopyrightCommitActivity.class.getName(), next(apply).getComponent().getClassName());
    }

    /** Taps an ID-card side and chooses "take a photo". */
    private static void tapTakePhoto(ApplyClaimCopyrightActivity apply) {
        apply.findViewById(R.id.rl_id_card_front).performClick();
        TestEnv.idleFor(100);
        DialogFragment chooser = (DialogFragment) apply.getFragmentManager().findFragmentByTag("upload_image_dialog");
        // tv_fir is the chooser's camera entry. The case that uses this helper grants no camera
        // permission, so the outcome depends on the screen's permission handling.
        chooser.getDialog().findViewById(R.id.tv_fir).performClick();
        TestEnv.idleFor(100);
    }

    @Test
    public void theCameraPermission_anInterruptedRequestThenTheSettingsOnALaterTap() {
        TestEnv.login("4");
        ApplyClaimCopyrightActivity apply = Robolectric.buildActivity(ApplyClaimCopyrightActivity.class,
                new Intent().putExtra("works_id", "1").putExtra("roles", "1")).setup().get();
        TestEnv.idleUntil(() -> apply.findViewById(R.id.rl_id_card_front) != null);
        tapTakePhoto(apply);
        // The first tap must not show the "permission" fragment yet.
        assertNull(apply.getFragmentManager().findFragmentByTag("permission"));
        // An interrupted request hands back no results.
        apply.onRequestPermissionsResult(0, new String[0], new int[0]);
        // After the empty result, the next tap is expected to bring up the fragment tagged
        // permission.
        tapTakePhoto(apply);
        assertNotNull(apply.getFragmentManager().findFragmentByTag("permission"));
    }
}
