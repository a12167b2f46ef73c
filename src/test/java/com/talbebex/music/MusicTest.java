/*
 * Exercises the music screens against the test server's store and the local database. It covers
 * the player's list of lists, a list's songs, making, renaming and deleting a playlist, paging of
 * a liked list, the mobile-data warning before playback, and acting on single and downloaded
 * songs. row finds a row by building the adapter's views, and player opens the screen and waits
 * for its lists. likedCopiesOfWork4 and unlikeAndRemove add 25 liked works and take them away
 * again, always inside try/finally. The AppConstance flags are static and shared across tests, so
 * a test that changes them resets them.
 */
package com.talbebex.music;

import static com.talbebex.testing.CommunityScreens.next;
import static com.talbebex.testing.CommunityScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.detail.WorkDetailTest;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The music player screen, reached from the home screen's playing icon, and its lists: the
 * built-in lists and my playlists, one list opened from the server, and making, renaming and
 * deleting a playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /** The row of a list view showing text, as the list's adapter builds it. */
    static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        // The adapter check lets callers poll before the list has an adapter; null is returned
        // then. Each row is built with no view to reuse, so it is the adapter's own view and not a
        // child on screen.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (WorkDetailTest.viewWith(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    private static MusicSongActivity player() {
        MusicSongActivity screen = Robolectric.buildActivity(MusicSongActivity.class).setup().get();
        ListView lists = (ListView) screen.findViewById(R.id.dan_listview);
        // The built-in "喜欢的音乐" row appearing marks the lists as loaded.
        TestEnv.idleUntil(() -> row(lists, "喜欢的音乐") != null);
        return screen;
    }

    private static List<JsonObject> playlists(String userId, String title) {
        // Both the owner and the title must match; each playlist row is expected to hold user_id
        // and title.
        return TestEnv.server().store().where("playlists", p -> userId.equals(p.get("user_id").getAsString())
                && title.equals(p.get("title").getAsString()));
    }

    private static void click(View row, String text) {
        WorkDetailTest.clickableWith(row, text).performClick();
        // A short idle lets the work the click posted run before the caller looks again.
        TestEnv.idleFor(50);
    }

    @Test
    public void theHomePlayingIconOpensThePlayerAndItsLists_andSpinsWhileASongPlays() {
        TestEnv.login("3");
        // On Wi-Fi, as the welcome screen found at start-up (no mobile-data warning before playing).
        com.talbebex.utils.AppConstance.isWifi = true;
        // User 3 likes work 4, which puts it in "喜欢的音乐"; the test then expects "雨天练习曲" there and
        // not "晚风".
        TestEnv.server().store().setMark("like_works", "3", "4", true);
        MainNewActivity main = open(MainNewActivity.class, new Intent());
        View icon = ((android.view.ViewGroup) main.findViewById(R.id.main_play_layout)).getChildAt(0);
        // With nothing playing, the icon has no animation yet.
        assertNull(icon.getAnimation());
        icon.performClick();
        Intent started = next(main);
        assertEquals(MusicSongActivity.class.getName(), started.getComponent().getClassName());
        MusicSongActivity screen = open(MusicSongActivity.class, started);
        ListView lists = (ListView) screen.findViewById(R.id.dan_listview);
        // The built-in list and the server's playlist "通勤路上" load separately, so both are waited
        // for.
        TestEnv.idleUntil(() -> row(lists, "喜欢的音乐") != null && row(lists, "通勤路上") != null);

        click(row(lists, "喜欢的音乐"), "喜欢的音乐");
        TestEnv.idleUntil(() -> screen.findViewById(R.id.music_listview) != null);
        ListView songs = (ListView) screen.findViewById(R.id.music_listview);
        TestEnv.idleUntil(() -> row(songs, "雨天练习曲") != null);
        assertNull(row(songs, "晚风"));
        // Below the list's play-all header, the song: a tap plays it, and the home icon spins.
        songs.performItemClick(row(songs, "雨天练习曲"), 1, 0);
        TestEnv.idleUntil(() -> icon.getAnimation() != null);
    }

    @Test
    public void makeRenameAndDeleteAPlaylist() {
        TestEnv.login("5");
        MusicSongActivity screen = player();
        ListView lists = (ListView) screen.findViewById(R.id.dan_listview);
        // This row starts CreateCollectedListActivity; its intent is replayed to build that
        // screen.
        click(row(lists, "新建碎乐单"), "新建碎乐单");
        Intent next = shadowOf(screen).getNextStartedActivity();
        CreateCollectedListActivity create = Robolectric.buildActivity(CreateCollectedListActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.et_music_list_name)).setText("夜跑");
        ((CheckBox) create.findViewById(R.id.cb_private)).setChecked(true);
        create.findViewById(R.id.btn_finish).performClick();
        // Saving is asynchronous, so the store is polled until the new playlist exists.
        TestEnv.idleUntil(() -> !playlists("5", "夜跑").isEmpty());
        // The stored object is kept, so the wait for the rename can read its title directly.
        JsonObject list = playlists("5", "夜跑").get(0);
        assertEquals("0", list.get("is_public").getAsString());
        TestEnv.idleUntil(() -> row(lists, "夜跑") != null);

        // The extras give the screen the playlist to change, with from set to "modify_suiyue_dan",
        // so the finish button renames the playlist instead of making a new one.
        Intent modify = new Intent().putExtra("from", "modify_suiyue_dan").putExtra("playlist_id", list.get("id").getAsString())
                .putExtra("title", "夜跑").putExtra("is_public", "0");
        CreateCollectedListActivity rename = Robolectric.buildActivity(CreateCollectedListActivity.class, modify).setup().get();
        ((EditText) rename.findViewById(R.id.et_music_list_name)).setText("晨跑");
        rename.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleUntil(() -> "晨跑".equals(list.get("title").getAsString()));
        TestEnv.idleUntil(() -> row(lists, "晨跑") != null);

        // The row's delete control opens a confirmation fragment tagged "delete_dialog" on the
        // activity's fragment manager.
        row(lists, "晨跑").findViewById(R.id.delete).performClick();
        TestEnv.idleFor(100);
        DialogFragment confirm = (DialogFragment) screen.getFragmentManager().findFragmentByTag("delete_dialog");
        assertNotNull(confirm);
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> playlists("5", "晨跑").isEmpty());
    }

    @Test
    public void aNameAtTheLimitTakesNoMoreCharacters_evenTypedNearItsStart() {
        TestEnv.login("5");
        CreateCollectedListActivity create = open(CreateCollectedListActivity.class, new Intent());
        EditText name = (EditText) create.findViewById(R.id.et_music_list_name);
        // Twenty characters, which the test treats as the limit.
        name.setText("一二三四五六七八九十一二三四五六七八九十");
        name.setSelection(1);
        // Inserting near the start shows that the extra character is refused, not that the tail is
        // cut: cutting the tail would give "一零二三…九" and the assertion would fail.
        name.getText().insert(1, "零");
        assertEquals("一二三四五六七八九十一二三四五六七八九十", name.getText().toString());
    }

    /** 25 copies of work 4 that user 5 likes, enough for a second page; the caller removes them. */
    private static List<JsonObject> likedCopiesOfWork4() {
        // need fetches work 4, the template for every copy.
        JsonObject seed = TestEnv.server().store().need("works", "4");
        List<JsonObject> works = new java.util.ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // Each copy gets its own title, "练习曲1" to "练习曲25", and the like mark uses the copy's
            // id as read after insert.
            JsonObject work = seed.deepCopy();
            work.addProperty("title", "练习曲" + i);
            TestEnv.server().store().insert("works", work);
            TestEnv.server().store().setMark("like_works", "5", work.get("id").getAsString(), true);
            works.add(work);
        }
        // 25 liked works are five more than the first page of 20, so a second page must load.
        return works;
    }

    /**
     * The like marks are cleared before the works are removed, so no mark is left pointing at a
     * removed work.
     */
    private static void unlikeAndRemove(List<JsonObject> works) {
        for (JsonObject work : works) {
            TestEnv.server().store().setMark("like_works", "5", work.get("id").getAsString(), false);
            TestEnv.server().store().remove("works", work);
        }
    }

    @Test
    public void aLongLikedListLoadsItsNextPageWhenScrolledToTheEnd() {
        TestEnv.login("5");
        List<JsonObject> works = likedCopiesOfWork4();
        try {
            MusicPlayListActivity screen = open(MusicPlayListActivity.class, new Intent().putExtra("type", "type_like")
                    .putExtra("title", "喜欢").putExtra("method", "playlist/works/like"));
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rv_music_paid);
            // getData is read again at each poll, so the waits below see rows the adapter adds.
            List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            // The first page holds 20 rows; after the scroll, the remaining five copies bring the
            // total to 25.
            TestEnv.idleUntil(() -> rows.size() == 20);
            // Scrolling far past the end reaches the list's end, which triggers the next-page
            // load.
            list.scrollBy(0, 100000);
            TestEnv.idleUntil(() -> rows.size() == 25);
        } finally {
            // The other tests' feeds list the newest works first.
            unlikeAndRemove(works);
        }
    }

    @Test
    public void aSongListAddsItsNextPageOnce_evenWhenScrolledAgainWhileThePageIsChecked() {
        TestEnv.login("5");
        List<JsonObject> works = likedCopiesOfWork4();
        // The raw database is what the transaction below holds, so a check made on the database
        // waits until it ends.
        android.database.sqlite.SQLiteDatabase db = (android.database.sqlite.SQLiteDatabase)
                DBManager.getInstance().daoSession.getDatabase().getRawDatabase();
        try {
            MusicSongActivity screen = open(MusicSongActivity.class, new Intent().putExtra("user_id", "5")
                    .putExtra("type", "0").putExtra("method", "playlist/works/like"));
            com.talbebex.music.fragment.MusicListFragment songs = (com.talbebex.music.fragment.MusicListFragment)
                    screen.getFragmentManager().findFragmentByTag("MusicListFragment");
            ListView list = (ListView) screen.findViewById(R.id.music_listview);
            // 21 is the 20 songs of the first page plus the play-all header.
            TestEnv.idleUntil(() -> list.getAdapter().getCount() == 21);
            // The check of the next page for downloaded songs waits on the database meanwhile.
            db.beginTransaction();
            try {
                // Arguments are first visible 1, visible count 20 and total 21, so 1 + 20 reaches
                // the total and the next page is requested. The second identical call comes while
                // the first page check is still waiting.
                songs.onScroll(list, 1, 20, 21);
                TestEnv.idleFor(500);
                songs.onScroll(list, 1, 20, 21);
                TestEnv.idleFor(500);
            } finally {
                // Ending the transaction without marking it successful only releases the database;
                // nothing was written in it.
                db.endTransaction();
            }
            // 26 is 25 songs plus the header. After a further idle, the count must still be
            // exactly 26, so a page added twice (31) fails the test.
            TestEnv.idleUntil(() -> list.getAdapter().getCount() >= 26);
            TestEnv.idleFor(500);
            assertEquals(26, list.getAdapter().getCount());
        } finally {
            unlikeAndRemove(works);
        }
    }

    @Test
    public void overMobileDataPlayingWaitsForTheWarningToBeAccepted() {
        TestEnv.login("3");
        // The player should see mobile data, with the warning not yet shown.
        com.talbebex.utils.AppConstance.isWifi = false;
        com.talbebex.utils.AppConstance.DataTipDialogShowed = false;
        try {
            // The service is built directly, and its binder gives the instance.
            com.talbebex.base.service.MusicService service = ((com.talbebex.base.service.MusicService.MusicBinder)
                    Robolectric.buildService(com.talbebex.base.service.MusicService.class).create().get().onBind(new Intent())).getService();
            com.talbebex.music.model.SongModel song = new com.talbebex.music.model.SongModel();
            song.setWorksId("1");
            song.setEnable(1);
            // Setting the list at index 0 starts playback, which on mobile data first starts the
            // warning screen from the application context.
            service.setPlayList(java.util.Collections.singletonList(song), 0);
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            // peek leaves the intent queued; the next line takes it.
            TestEnv.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent warning = shadowOf(app).getNextStartedActivity();
            assertEquals(DataTipDialog.class.getName(), warning.getComponent().getClassName());
            TestEnv.idleFor(300);
            // Even after 300 ms the song has not started, since the warning is still open.
            assertEquals(false, service.isPlaying());

            DataTipDialog dialog = Robolectric.buildActivity(DataTipDialog.class, warning).setup().get();
            // Accepting the warning starts playback and records that the warning was shown.
            dialog.findViewById(R.id.tv_sure).performClick();
            TestEnv.idleUntil(service::isPlaying);
            assertEquals(true, com.talbebex.utils.AppConstance.DataTipDialogShowed);
        } finally {
            // The static flags are put back for later tests, with isWifi true as the first test
            // sets it.
            com.talbebex.utils.AppConstance.isWifi = true;
            com.talbebex.utils.AppConstance.DataTipDialogShowed = false;
        }
    }

    @Test
    public void actOnOneSong_downloadItThenRemoveItFromMyList() {
        // Downloading needs storage permissions, granted here to the application.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        TestEnv.login("3");
        // A pl_11 mark by user 3 on work 4; removing the song from the list later must clear it.
        TestEnv.server().store().setMark("pl_11", "3", "4", true);
        WorkDetailTest.Queue queue = new WorkDetailTest.Queue();
        // The queue collects the songs posted on the default bus, which is how the download
        // request is seen.
        org.greenrobot.eventbus.EventBus.getDefault().register(queue);
        MusicSongActivity screen = player();
        ListView lists = (ListView) screen.findViewById(R.id.dan_listview);
        TestEnv.idleUntil(() -> row(lists, "通勤路上") != null);
        click(row(lists, "通勤路上"), "通勤路上");
        TestEnv.idleUntil(() -> screen.findViewById(R.id.music_listview) != null);
        ListView songs = (ListView) screen.findViewById(R.id.music_listview);
        TestEnv.idleUntil(() -> row(songs, "雨天练习曲") != null);

        row(songs, "雨天练习曲").findViewById(R.id.btn_more).performClick();
        TestEnv.idleFor(300);
        // The song's more-dialog download choice leads to a tip dialog whose confirm button sends
        // the song out.
        WorkDetailTest.dialogView(screen, "MusicMoreDialog", R.id.down).performClick();
        TestEnv.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("download_tip_dialog") != null);
        WorkDetailTest.dialogView(screen, "download_tip_dialog", R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !queue.songs.isEmpty());
        // The song sent for download is work 4.
        assertEquals("4", queue.songs.get(0).getWorksId());

        row(songs, "雨天练习曲").findViewById(R.id.btn_more).performClick();
        TestEnv.idleFor(300);
        // Removing the song takes a second confirmation in "delete_dialog".
        WorkDetailTest.dialogView(screen, "MusicMoreDialog", R.id.delete).performClick();
        WorkDetailTest.dialogView(screen, "delete_dialog", R.id.tv_sure).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().marked("pl_11", "3", "4"));
        TestEnv.idleUntil(() -> row(songs, "雨天练习曲") == null);
    }

    @Test
    public void theDownloadedSongsListAndDeletingOne() throws java.io.IOException {
        TestEnv.login("3");
        // A three-byte file stands in for the downloaded song, so the test can check that deletion
        // removes it.
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "w5.avi");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        com.talbebex.music.model.SongModel done = new com.talbebex.music.model.SongModel();
        done.setWorksId("5");
        done.setSongTitle("三十秒吉他");
        done.setEnable(1);
        // With download state 3 and a file path set, the row is stored in the local database,
        // where the downloaded list reads it.
        done.setIsDownload(3);
        done.setFilePath(file.getAbsolutePath());
        DBManager.getInstance().insert(done);

        MusicSongActivity screen = player();
        ListView lists = (ListView) screen.findViewById(R.id.dan_listview);
        click(row(lists, "下载的音乐"), "下载的音乐");
        TestEnv.idleUntil(() -> screen.findViewById(R.id.rv_download_done) != null);
        android.support.v7.widget.RecyclerView songs = (android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rv_download_done);
        TestEnv.idleUntil(() -> WorkDetailTest.viewWith(songs, "三十秒吉他") != null);

        // The song is the only row, so the list's first child is its row.
        songs.getChildAt(0).findViewById(R.id.tv_item_delete).performClick();
        TestEnv.idleFor(100);
        // This delete dialog belongs to the child fragment manager of the fragment in
        // list_content, not to the activity.
        android.app.FragmentManager inList = screen.getFragmentManager().findFragmentById(R.id.list_content).getChildFragmentManager();
        ((DialogFragment) inList.findFragmentByTag("delete_dialog")).getDialog().findViewById(R.id.tv_sure).performClick();
        // Deleting removes both the file and the database row; the file goes asynchronously, so it
        // is polled.
        TestEnv.idleUntil(() -> !file.exists());
        assertNull(DBManager.getInstance().getMusic("5"));
    }
}
