/*
 * Writes a 2 KiB file into the app's external files directory and registers it with
 * LocalMediaProvider under the title demo and a duration of 95000. The test opens the maker with a
 * topic, follows the lead-music button to the list of recordings and picks its only row. It then
 * checks that the maker shows the file name. Finishing the maker must start
 * WorksDetialEditActivity2 with the type, topic, path, a duration in seconds and an UploadBean for
 * the file. The provider is cleared after each test.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.testing.TestEnv;
import com.talbebex.upload.db.UploadBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs: making the audio of a work from a local recording picked in the list of recordings; the
 * recording goes on to the work details as an audio work.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMakingTest {

    @After
    public void clear() {
        // The provider's audio list is static, so clearing it keeps this test's entry out of any
        // later list.
        LocalMediaProvider.AUDIO.clear();
    }

    @Test
    public void pickedLocalRecordingBecomesTheWorksAudio() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "demo.mp3");
        FileOutputStream out = new FileOutputStream(song);
        out.write(new byte[2048]);
        out.close();
        // The duration is given in milliseconds as a string; the details screen receives it
        // converted, as checked below.
        LocalMediaProvider.addAudio(song, "demo", "95000");

        Intent open = new Intent().putExtra("topic", "夏日");
        MakeAudioActivity maker = Robolectric.buildActivity(MakeAudioActivity.class, open).setup().get();
        maker.findViewById(R.id.btn_lead_music).performClick();
        Intent pick = shadowOf(maker).getNextStartedActivity();
        LeadMusicActivity recordings = Robolectric.buildActivity(LeadMusicActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) recordings.findViewById(R.id.rv_music_list);
        // The list creates row views only once it is measured and laid out, so each poll lays it
        // out again until the single recording's row exists.
        TestEnv.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 1200);
            return list.getChildCount() == 1;
        });
        assertEquals("demo", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        // Drains the main looper so the pick's posted work, the result to the maker and the finish
        // all run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recordings.isFinishing());
        assertEquals("demo.mp3", ((TextView) maker.findViewById(R.id.tv_file_name)).getText().toString());

        maker.findViewById(R.id.btn_finish).performClick();
        Intent details = shadowOf(maker).getNextStartedActivity();
        assertEquals(WorksDetialEditActivity2.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("type"));
        assertEquals("夏日", details.getStringExtra("topic"));
        assertEquals(song.getAbsolutePath(), details.getStringExtra("file_path"));
        // 95000 milliseconds arrive as 95, whole seconds.
        assertEquals(95, details.getIntExtra("media_duration", 0));
        UploadBean bean = details.getParcelableExtra("upload_bean");
        assertEquals(song.getAbsolutePath(), bean.getFilePath());
        // An .mp3 file is sent as audio/mpeg with upload type 0.
        assertEquals("audio/mpeg", bean.getFileType());
        assertEquals(0, (int) bean.getUploadType());
    }
}
