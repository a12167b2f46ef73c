/*
 * Tests the feedback form reached from settings. formWithPicture opens the form through the
 * settings row, adds one picture through the picker and returns the form, and each test then
 * submits it. A successful submit is checked against the server's tickets, its
 * helpdesk_attachments and its stored files. A failed one is checked by the toast it shows and by
 * the form staying open with its text.
 */
package com.talbebex.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback from the settings screen: the text and a picture go to the help desk (the server), which
 * keeps the ticket; a picture that can't be sent leaves the form as it was and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestBackActivityTest {

    /** The feedback form opened from settings, with a picture picked from the album. */
    private static SuggestBackActivity formWithPicture(String path) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted before the form opens, so the picture flow runs as if the
        // user had allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.stv_suggest_back).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(SuggestBackActivity.class.getName(), opened.getComponent().getClassName());
        SuggestBackActivity activity = Robolectric.buildActivity(SuggestBackActivity.class, opened).setup().get();
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.rv_img);

        // The "add" cell opens the album choice, and the album the picker.
        layout(pictures);
        // The list is laid out first so that the holder at position 0 exists to be clicked.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_footer_img).performClick();
        // Idling lets the PicChooseDialog show, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PicChooseDialog choose = (PicChooseDialog) activity.getFragmentManager().findFragmentByTag("pic_choose_dialog");
        // The dialog's views sit in its own window, not under the activity's root, so they are
        // reached through the dialog's decor view.
        choose.getDialog().getWindow().getDecorView().findViewById(R.id.tv_fir).performClick();
        // The picker is started for a result, so it is read from the for-result starts.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());

        ImageItem picked = new ImageItem();
        picked.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // The picker's answer is supplied by hand: RESULT_CODE_ITEMS and one ImageItem with the
        // given path, whether or not a file is there.
        shadowOf(activity).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The picture list grows from one cell to two once the picture is added.
        assertEquals(2, pictures.getAdapter().getItemCount());
        return activity;
    }

    @Test
    public void feedbackWithAPictureIsKeptByTheHelpDesk() throws IOException {
        File shot = File.createTempFile("shot", ".jpg");
        shot.deleteOnExit();
        // Six known bytes, which the stored upload is later compared with byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        Files.write(shot.toPath(), bytes);
        SuggestBackActivity activity = formWithPicture(shot.getPath());
        ((EditText) activity.findViewById(R.id.et_content)).setText("想要歌词跟唱");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13900001111");
        activity.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.views_suggest_back_done), ShadowToast.getTextOfLatestToast());

        // The ticket is found by its text prefix, because its content also holds the contact line.
        JsonObject ticket = TestEnv.server().store().where("tickets", t -> t.get("content").getAsString().startsWith("想要歌词跟唱")).get(0);
        // The content is the text, a newline, then the contact line formed from the string
        // resource with the phone number.
        assertEquals("想要歌词跟唱\n" + activity.getString(R.string.views_suggest_back_contact_line, "13900001111"),
                ticket.get("content").getAsString());
        assertEquals(activity.getString(R.string.views_suggest_back_title), ticket.get("title").getAsString());
        // The ticket holds an upload token; the attachment row with that token gives the storage
        // key, and the file under that key must equal the bytes written.
        String token = ticket.getAsJsonArray("uploads").get(0).getAsString();
        String key = TestEnv.server().store().where("helpdesk_attachments", "token", token).get(0).get("key").getAsString();
        assertArrayEquals(bytes, TestEnv.server().store().file(key));
    }

    @Test
    public void anEmptyFormOrAPictureThatCannotBeSentIsRefusedOnScreen() {
        // A path with no file behind it, so the picture can't be sent.
        SuggestBackActivity activity = formWithPicture("/sdcard/DCIM/gone.jpg");
        activity.findViewById(R.id.btn_finish).performClick();
        assertEquals(activity.getString(R.string.views_suggest_back_empty), ShadowToast.getTextOfLatestToast());
        // A short idle lets the empty-form toast settle before the next submit.
        TestEnv.idleFor(50);

        ((EditText) activity.findViewById(R.id.et_content)).setText("希望能按歌手筛选作品");
        activity.findViewById(R.id.btn_finish).performClick();
        // The failure toast is waited for rather than checked at once, since the failure comes
        // after the click.
        TestEnv.idleUntil(() -> activity.getString(R.string.views_suggest_back_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("希望能按歌手筛选作品", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        // No ticket with this text reached the server.
        assertTrue(TestEnv.server().store().where("tickets", t -> t.get("content").getAsString().startsWith("希望能按歌手")).isEmpty());
    }

    /**
     * Measures at 1080 wide and up to 1920 tall, then lays out at the measured size so the child
     * holders exist.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
