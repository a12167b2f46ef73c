/*
 * Runs the work-details screen for a recorded video, from launch to a finished upload on the test
 * server. The test writes a random file and gives the metadata shadow a frame for it, so a cover
 * can be taken. It then starts UploadService and fills in the title through EditContentActivity,
 * passing that screen's result back by hand. Next it picks one option in each of three kind rows
 * through their dialogs and commits. Finally it polls the store until the work has a file and
 * checks its fields, its cover and its exact bytes.
 */
package com.talbebex.production;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.production.entity.WorksDetialEditEntity;
import com.talbebex.testing.TestEnv;
import com.talbebex.upload.UploadService;
import com.talbebex.upload.UploadState;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.SDManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Job: the work details of a recorded video (cover from the video, title and description, genre,
 * language and content), submitted; the cover goes up through Qiniu, the work is created (joining
 * the topic the publish hub was opened for), and the upload service sends the media file after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkSubmitTest {

    @Test
    public void submittedWorkGetsItsCoverAndThenItsFileOnTheServer() throws Exception {
        TestEnv.login("3");
        SDManager.checkAndMakeFile();
        File video = new File(SDManager.getFile(), "tutor_video.mp4");
        // 700 KiB of random bytes from a fixed seed, so the uploaded file can be compared byte for
        // byte and each run uses the same content.
        byte[] media = new byte[700 * 1024];
        new Random(7).nextBytes(media);
        FileOutputStream out = new FileOutputStream(video);
        out.write(media);
        out.close();
        // Registers a 720 by 1280 frame at time 1 for this path, so reading a frame from the video
        // gives a bitmap instead of nothing.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // The service is created before submitting, so an instance exists when the screen hands
        // the media file on.
        Robolectric.buildService(UploadService.class).create().get();

        // what the filter screen hands on after compressing, for the topic the hub was opened for
        UploadBean bean = new UploadBean();
        bean.setCreateTime(System.currentTimeMillis());
        bean.setFilePath(video.getAbsolutePath());
        bean.setFileType("video/mpeg");
        bean.setWidth(720);
        bean.setHeight(1280);
        bean.setUploadType(1);
        bean.setUploadState(UploadState.UPLOAD_WAIT.getState());
        // Type "2" matches the work type checked at the end, and the topic extra carries the hub's
        // topic through to the created work.
        Intent intent = new Intent().putExtra("upload_bean", bean).putExtra("file_path", video.getAbsolutePath())
                .putExtra("type", "2").putExtra("media_duration", 30).putExtra("video_size_w", 720).putExtra("video_size_h", 1280)
                .putExtra("topic", "夏日");
        final WorksDetialEditActivity2 activity = Robolectric.buildActivity(WorksDetialEditActivity2.class, intent).setup().get();
        final RecyclerView kinds = (RecyclerView) activity.findViewById(R.id.rv_works_kind);
        // More than two rows in the kind list means the tag data has arrived from the server.
        TestEnv.idleUntil(() -> kinds.getAdapter().getItemCount() > 2);

        activity.findViewById(R.id.tv_works_title).performClick();
        // The title row is opened for a result. The test builds the editor itself and feeds its
        // result Intent back with receiveResult, because Robolectric does not deliver results
        // between activities.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditContentActivity editor = Robolectric.buildActivity(EditContentActivity.class, edit).setup().get();
        ((TextView) editor.findViewById(R.id.draft_title)).setText("夏夜");
        ((TextView) editor.findViewById(R.id.draft_desc)).setText("第一支视频");
        editor.findViewById(R.id.btn_finish).performClick();
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("夏夜", ((TextView) activity.findViewById(R.id.tv_works_title)).getText().toString());

        // one choice in each kind row: genre (school), content and language
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter) kinds.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            WorksDetialEditEntity row = (WorksDetialEditEntity) rows.get(i);
            // Only rows whose tag name is school, content_category or language get answered, and
            // every other row is skipped.
            if (row.getTagsBean() == null || !row.getTagsBean().name.matches("school|content_category|language")) {
                continue;
            }
            // View positions are taken as data index plus one, as the list holds one row ahead of
            // its data. Each row is scrolled to and laid out in a 720 by 4000 frame so its holder
            // exists before the click.
            kinds.scrollToPosition(i + 1);
            kinds.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            kinds.layout(0, 0, 720, 4000);
            kinds.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.stv_kind).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // The picker dialog is confirmed by finding its button by text anywhere in the dialog
            // window.
            findByText(picker.getWindow().getDecorView(), activity.getString(R.string.sure)).performClick();
        }

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_commit).performClick();
        // Polls until exactly one work with this title has a file field. The work is created first
        // and the file is attached after the upload.
        TestEnv.idleUntil(() -> TestEnv.server().store().where("works", w -> "夏夜".equals(w.get("title").getAsString()) && w.has("file")).size() == 1);

        JsonObject work = TestEnv.server().store().where("works", w -> "夏夜".equals(w.get("title").getAsString())).get(0);
        assertEquals("3", work.get("user_id").getAsString());
        assertEquals(2, work.get("type").getAsInt());
        // The topic appears as a #-wrapped prefix on the description, and the topic id checked
        // next is resolved on the server.
        assertEquals("#夏日#第一支视频", work.get("words").getAsString());
        assertEquals("1", work.get("topic_id").getAsString());
        assertEquals("41", work.get("school").getAsString());
        assertEquals("51", work.get("content_category").getAsString());
        assertEquals("61", work.get("language").getAsString());
        assertEquals("1", work.get("status").getAsString());
        assertNotNull(TestEnv.server().store().file(work.get("cover_photo").getAsString()));
        assertArrayEquals(media, TestEnv.server().store().file(work.get("file").getAsString()));
        // The local video file is deleted once the upload finishes, which is polled for.
        TestEnv.idleUntil(() -> !video.exists());
    }

    /**
     * Checks the view itself before its children, so the search runs depth-first in pre-order and
     * returns the first TextView whose text matches. It returns null when nothing in the tree
     * matches.
     */
    private static View findByText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
