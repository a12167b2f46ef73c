/*
 * Robolectric tests of posting, reading and reposting, each signing in a new user through
 * CommunityScreens, opening one screen with an intent, working its views and then waiting until
 * the shared test server's store shows the result (a post, comment, like mark, repost or removal).
 * Because the store and some static settings (AppConstance.isWifi, AppConstance.BASE_API,
 * LocalMediaProvider.AUDIO) are shared across the run, the tests that change them put them back in
 * finally blocks. commentsBy is the one shared lookup, used by both comment tests.
 */
package com.talbebex.dynamic;

import static com.talbebex.testing.CommunityScreens.next;
import static com.talbebex.testing.CommunityScreens.open;
import static com.talbebex.testing.CommunityScreens.row;
import static com.talbebex.testing.CommunityScreens.rows;
import static com.talbebex.testing.CommunityScreens.signInNewUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.R;
import com.talbebex.base.BaseIJKMusicActivity;
import com.talbebex.production.LeadMusicActivity;
import com.talbebex.production.LocalMediaProvider;
import com.talbebex.production.MakeAudioActivity;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MediaPlayerHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Posts: writing one (text and a picture; text and a recording), reading one (like, comment), playing a post's audio,
 * reading a repost (comment), reposting a work with text.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    /**
     * Filters by kind, target and author; since the author is a freshly signed-in user, a count of
     * 1 means exactly this test's comment.
     */
    private static List<JsonObject> commentsBy(String kind, String target, String userId) {
        return TestEnv.server().store().where("comments", c -> kind.equals(c.get("kind").getAsString())
                && target.equals(c.get("target").getAsString()) && userId.equals(c.get("user_id").getAsString()));
    }

    @Test
    public void writeAPostWithAPicture() throws Exception {
        // signInNewUser returns the new user's id, which is how the post is found afterwards.
        String me = signInNewUser("写手");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PublishDynamicActivity publish = open(PublishDynamicActivity.class, new Intent());
        TestEnv.idleFor(300);

        // Nothing written: refused.
        publish.findViewById(R.id.btn_finish).performClick();
        // With no text the screen refuses with a toast and sends nothing.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        TestEnv.idleFor(100);

        ((EditText) publish.findViewById(R.id.et_music_dynamic)).setText("周末去海边");
        RecyclerView photos = rows((RecyclerView) publish.findViewById(R.id.rv_photo_list), 2);
        // Row 1 of the photo list holds the add-picture footer, whose click starts the picker.
        row(photos, 1).findViewById(R.id.cl_dynamic_img_footer).performClick();
        TestEnv.idleFor(100);
        // Takes the picker's intent so the test can answer it as the picker would.
        Intent picker = shadowOf(publish).getNextStartedActivity();
        assertNotNull(picker);
        // Copies a seed picture into a real temp file, because the result carries a file path.
        File picture = File.createTempFile("post", ".png");
        Files.write(picture.toPath(), TestEnv.server().store().file("seed/p1.png"));
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        item.width = 64;
        item.height = 64;
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // receiveResult delivers the picked item to the screen's onActivityResult under that
        // request code and extra key.
        shadowOf(publish).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        TestEnv.idleFor(100);

        publish.findViewById(R.id.btn_finish).performClick();
        // The wait allows 20 seconds, since the photo is uploaded before the post is created.
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("events", "user_id", me).isEmpty(), 20000);
        JsonObject post = TestEnv.server().store().where("events", "user_id", me).get(0);
        assertEquals("周末去海边", post.get("content").getAsString());
        assertEquals(1, post.getAsJsonArray("photos").size());
        // A successful post closes the screen.
        TestEnv.idleUntil(publish::isFinishing);
    }

    @Test
    public void writeAPostWithARecording() throws Exception {
        String me = signInNewUser("哼歌的人");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // a recording on the phone
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "hum.mp3");
        byte[] sound = TestEnv.server().store().file("seed/w1.wav");
        Files.write(song.toPath(), sound);
        LocalMediaProvider.addAudio(song, "hum", "2000");
        try {
            PublishDynamicActivity publish = open(PublishDynamicActivity.class, new Intent());
            TestEnv.idleFor(300);
            ((EditText) publish.findViewById(R.id.et_music_dynamic)).setText("哼一段");
            // Row 2 of the photo list holds the add-music control, whose label is checked before
            // it is clicked.
            View add = row(rows((RecyclerView) publish.findViewById(R.id.rv_photo_list), 3), 2).findViewById(R.id.stv_add_music);
            ArrayList<View> label = new ArrayList<>();
            add.findViewsWithText(label, "添加音乐/视频", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, label.size());
            add.performClick();
            TestEnv.idleFor(100);
            // 音乐: the audio maker, whose picked recording comes back to the post
            ((DialogFragment) publish.getFragmentManager().findFragmentByTag("dynamic_choose_music_dialog")).getDialog()
                    .findViewById(R.id.tv_sec).performClick();
            // next(publish) gives the intent publish started, so the audio maker opens as the app
            // would open it.
            MakeAudioActivity maker = open(MakeAudioActivity.class, next(publish));
            maker.findViewById(R.id.btn_lead_music).performClick();
            LeadMusicActivity recordings = open(LeadMusicActivity.class, next(maker));
            // Picks the single listed recording.
            row(rows((RecyclerView) recordings.findViewById(R.id.rv_music_list), 1), 0).findViewById(R.id.rl_root).performClick();
            TestEnv.idleFor(100);
            // Finishing the maker hands the picked recording back to the post screen.
            maker.findViewById(R.id.btn_finish).performClick();
            TestEnv.idleFor(100);

            publish.findViewById(R.id.btn_finish).performClick();
            TestEnv.idleUntil(() -> !TestEnv.server().store().where("events", "user_id", me).isEmpty(), 20000);
            JsonObject post = TestEnv.server().store().where("events", "user_id", me).get(0);
            assertEquals("哼一段", post.get("content").getAsString());
            // file_type "1" marks audio, the same value playAPostsAudio uses.
            assertEquals("1", post.get("file_type").getAsString());
            // The uploaded file must equal the recording's bytes.
            assertArrayEquals(sound, TestEnv.server().store().file(post.get("file").getAsString()));
        } finally {
            // Clears the static audio list so later tests do not see this recording.
            LocalMediaProvider.AUDIO.clear();
        }
    }

    @Test
    public void readAPostLikeAndComment() {
        String me = signInNewUser("读者乙");
        DynamicDetailActivity read = open(DynamicDetailActivity.class, new Intent().putExtra("id", "1"));
        ListView list = (ListView) read.findViewById(R.id.listview);
        // The like is taken only once the post has come.
        TestEnv.idleUntil(() -> list.getAdapter() != null && read.findViewById(R.id.btn_like) != null
                && ((TextView) read.findViewById(R.id.content)).length() > 0);
        // A short extra idle so the like button's handler is ready.
        TestEnv.idleFor(200);
        read.findViewById(R.id.btn_like).performClick();
        // The like is recorded as a mark keyed by user and post.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_event", me, "1"));

        EditText input = (EditText) read.findViewById(R.id.input_view);
        input.setText("现场真好");
        // The send action on the input submits the comment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.idleUntil(() -> commentsBy("event", "1", me).size() == 1);
    }

    @Test
    public void aPostsTopicMarkOpensTheTopic() {
        String me = signInNewUser("话题读者");
        JsonObject topic = TestEnv.server().store().need("topics", "1");
        // Embedding the topic title between '#' marks is what turns that part of the text into a
        // clickable span.
        JsonObject post = TestEnv.server().store().insert("events", server.Json.o("user_id", me,
                "content", "听了一下午 #" + topic.get("title").getAsString() + "#"));
        try {
            DynamicDetailActivity read = open(DynamicDetailActivity.class, new Intent().putExtra("id", post.get("id").getAsString()));
            TextView content = (TextView) read.findViewById(R.id.content);
            // Waits until the content is spanned text containing the mark, meaning the link has
            // been built.
            TestEnv.idleUntil(() -> content.getText() instanceof android.text.Spanned && content.getText().toString().contains("#"));
            android.text.Spanned text = (android.text.Spanned) content.getText();
            // Clicks the first clickable span, which should start the topic screen.
            text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(content);
            Intent next = next(read);
            assertEquals(com.talbebex.topic.TopicDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("topic_id"));
        } finally {
            // The store is shared by the run's other tests (the dynamics tab lists every post).
            TestEnv.server().store().remove("events", post);
        }
    }

    @Test
    public void playAPostsAudio() throws Exception {
        signInNewUser("听众");
        // an audio post as the server keeps it (file_type 1 audio, 2 video)
        String post = TestEnv.server().store().insert("events", server.Json.o("user_id", "3", "content", "清唱一段",
                "file", "seed/d1.wav", "file_type", "1", "file_long", "30")).get("id").getAsString();
        // Wi-Fi is set on for playback, and the finally block sets it back to false.
        AppConstance.isWifi = true;
        try {
            DynamicDetailActivity read = open(DynamicDetailActivity.class, new Intent().putExtra("id", post));
            TestEnv.idleUntil(() -> read.findViewById(R.id.audio_long) != null
                    && ((TextView) read.findViewById(R.id.audio_long)).length() > 0);
            TestEnv.idleFor(400);
            View audio = read.findViewById(R.id.audio_layout);
            assertEquals(View.VISIBLE, audio.getVisibility());
            // mediaPlayerHelper is a private field of BaseIJKMusicActivity, so reflection is the
            // only way to read the player.
            Field field = BaseIJKMusicActivity.class.getDeclaredField("mediaPlayerHelper");
            field.setAccessible(true);
            MediaPlayerHelper player = (MediaPlayerHelper) field.get(read);

            audio.performClick();
            TestEnv.idleUntil(player::isPlaying);
            // The player must stream the store's URL for the post's file.
            assertEquals(TestEnv.server().store().url("seed/d1.wav"), player.getMediaPlayer().getDataSource());
            assertTrue(((AnimationDrawable) ((ImageView) read.findViewById(R.id.anim_img)).getDrawable()).isRunning());
            audio.performClick();
            // A second click stops playback at once, without idling.
            assertFalse(player.isPlaying());
        } finally {
            AppConstance.isWifi = false;
        }
    }

    @Test
    public void readARepostAndComment() {
        String me = signInNewUser("读者丙");
        // Opens the seeded repost with id 1.
        DynamicRepostDetailActivity read = open(DynamicRepostDetailActivity.class, new Intent().putExtra("id", "1"));
        ListView list = (ListView) read.findViewById(R.id.listview);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TestEnv.idleFor(200);
        EditText input = (EditText) read.findViewById(R.id.input_view);
        input.setText("一起听");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.idleUntil(() -> commentsBy("repost", "1", me).size() == 1);
    }

    @Test
    public void repostAWorkWithText() {
        String me = signInNewUser("转发者");
        ShareDynamicActivity share = open(ShareDynamicActivity.class, new Intent().putExtra("works_id", "1").putExtra("user_id", "1"));
        ((EditText) share.findViewById(R.id.et_share_dynamic)).setText("这首歌太适合夏天");
        share.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("reposts", "user_id", me).isEmpty());
        assertEquals("这首歌太适合夏天", TestEnv.server().store().where("reposts", "user_id", me).get(0).get("repost_text").getAsString());
        TestEnv.idleUntil(share::isFinishing);
    }

    @Test
    public void aFailedCheerIsSentAgainWithoutASecondRepost() throws Exception {
        String me = signInNewUser("再转发者");
        ShareDynamicActivity share = open(ShareDynamicActivity.class, new Intent().putExtra("works_id", "1").putExtra("user_id", "1"));
        ((EditText) share.findViewById(R.id.et_share_dynamic)).setText("再听一遍");
        // Keeps the real API base so it can be restored both mid-test and in finally.
        String api = AppConstance.BASE_API;
        try {
            share.findViewById(R.id.btn_finish).performClick();
            // The repost is made; before its answer reaches the screen the server goes out of
            // reach, so the cheer that follows it fails and the screen stays.
            long end = System.currentTimeMillis() + 10000;
            // Sleeps instead of idling so the repost's answer is not yet processed, waiting up to
            // 10 seconds.
            while (TestEnv.server().store().where("reposts", "user_id", me).isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // Port 1 on the local host makes every later request fail.
            AppConstance.BASE_API = "http://127.0.0.1:1/";
            // The repost's success toast still appears, showing that the first request succeeded
            // before the cheer failed.
            TestEnv.idleUntil(() -> share.getString(R.string.share_dynamic_success).equals(ShadowToast.getTextOfLatestToast()));
            TestEnv.idleFor(1000);
            AppConstance.BASE_API = api;
            // After the failed cheer the screen must stay open.
            assertFalse(share.isFinishing());

            share.findViewById(R.id.btn_finish).performClick();
            TestEnv.idleUntil(share::isFinishing);
            // The second tap only resends the cheer: there is still exactly one repost.
            assertEquals(1, TestEnv.server().store().where("reposts", "user_id", me).size());
        } finally {
            AppConstance.BASE_API = api;
            // Removes this user's reposts from the shared store.
            for (JsonObject repost : TestEnv.server().store().where("reposts", "user_id", me)) {
                TestEnv.server().store().remove("reposts", repost);
            }
        }
    }

    @Test
    public void pickALocationOpensTheNearbySearch() {
        signInNewUser("定位者");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        PublishDynamicActivity publish = open(PublishDynamicActivity.class, new Intent());
        publish.findViewById(R.id.ll_location).performClick();
        // The location row starts LocationActivity, which is then opened with that same intent.
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());

        // With the permissions granted the map SDK starts looking for a fix (none comes on this
        // machine); the nearby search stays at hand.
        LocationActivity location = open(LocationActivity.class, pick);
        TestEnv.idleFor(200);
        location.findViewById(R.id.search_layout).performClick();
        Intent search = shadowOf(location).getNextStartedActivity();
        assertEquals(SearchNearbyActivity.class.getName(), search.getComponent().getClassName());
        open(SearchNearbyActivity.class, search);
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksForTheSetting() {
        signInNewUser("无权限者");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        LocationActivity location = open(LocationActivity.class, new Intent());
        // Calls the callback directly with a denial, as the system would after the user refuses.
        location.onRequestPermissionsResult(0, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        TestEnv.idleFor(100);
        // Finds the dialog among the attached fragments by its type.
        android.app.Fragment dialog = location.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.talbebex.dynamic.dialog.TowLineDialog).findFirst().orElse(null);
        assertNotNull(dialog);
        // The dialog's confirm button must offer the settings.
        assertEquals("去设置", ((TextView) dialog.getView().findViewById(R.id.tv_sure)).getText().toString());
    }

    @Test
    public void deleteOwnRepostFromTheProfileFeed() {
        String me = signInNewUser("删转发者");
        // Inserts a repost by this user on work 2 so it shows in their profile feed.
        String repost = TestEnv.server().store().insert("reposts", server.Json.o("user_id", me, "works_id", "2",
                "repost_text", "删掉这条")).get("id").getAsString();
        com.talbebex.profile.ProfileActivity profile = open(com.talbebex.profile.ProfileActivity.class, new Intent().putExtra("user_id", me));
        TestEnv.idleFor(300);
        com.talbebex.feed.feed2.DynamicFragment feed = com.talbebex.testing.CommunityScreens.fragment(profile, com.talbebex.feed.feed2.DynamicFragment.class);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);
        // A one-element array lets the lambda record the found index.
        int[] at = {-1};
        TestEnv.idleUntil(() -> {
            List<?> rows = com.talbebex.testing.CommunityScreens.data(list);
            for (int i = 0; i < rows.size(); i++) {
                com.talbebex.home.model.FeedItem item = (com.talbebex.home.model.FeedItem) rows.get(i);
                // Matches the feed item that carries this repost.
                if (item.type == 8 && item.repost != null && repost.equals(item.repost.id)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The adapter's header rows come before its data, so the view position is the data index
        // plus the header count.
        int headers = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        row(list, at[0] + headers).findViewById(R.id.btn_menu).performClick();
        TestEnv.idleFor(100);
        // The row's menu button opens the delete dialog under this tag, and its second option
        // deletes the repost.
        android.app.DialogFragment menu = (android.app.DialogFragment) feed.getFragmentManager().findFragmentByTag("delete_dynamic_dialog");
        menu.getDialog().findViewById(R.id.tv_sec).performClick();
        // Deletion is confirmed when the store no longer has the repost.
        TestEnv.idleUntil(() -> TestEnv.server().store().get("reposts", repost) == null);
    }
}
