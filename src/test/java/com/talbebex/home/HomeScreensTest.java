package com.talbebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.feed.MainFeedFragment;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home part's screens that links open (rank detail, hashtag page and its play-all, music
 * daily, the two-tab more feed and the more-works grid), the sectioned home grid with its
 * "change", and the update prompt of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /** The screen a talbebex:// link opens, started with the intent the link's filter built. */
    private static <T extends Activity> T open(String name, String json, Class<T> type) throws Exception {
        // filtUrl reads the link, whose JSON rides URL-encoded in params, and starts the target
        // screen; the shadow records that start, and the assertion fails if the link leads to
        // another screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchemaFilterUtils.filtUrl(host, "talbebex://" + name + ".x?params=" + URLEncoder.encode(json, "UTF-8"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric records starts without launching them, so the recorded intent is replayed
        // into the requested type.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Collects each TextView's text in depth-first child order; views that are neither TextView
     * nor ViewGroup add nothing, so an image-only tree gives an empty list.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Waits for cond, letting frames draw (the clock moves on) between looks. */
    private static void until(java.util.function.BooleanSupplier cond) {
        // The condition is looked at only after each 50 ms step, so conditions that depend on
        // delayed posts come true as the clock passes them.
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(50);
            return cond.getAsBoolean();
        });
    }

    private static RecyclerView filled(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // More than one item and more than one child are required because these lists may put a
        // head row at position 0, as the rank list does.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return list;
    }

    @Test
    public void rankDetailFollowsAShoutingUser() throws Exception {
        // User 5 is the follower whose mark the test checks and clears at the end.
        TestEnv.login("5");
        RankDetialActivity rank = open("rank_detial", "{\"type\":\"2\"}", RankDetialActivity.class);
        RecyclerView list = filled(rank.findViewById(android.R.id.content), R.id.rv_rank_list);
        // Row 0 is the head, with the rank's week; the first user row follows it.
        String week = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank_update_time)).getText().toString();
        // The week must read as two dotted dates joined by a dash, four-digit year first; the text
        // itself is the failure message.
        assertTrue(week, week.matches("\\d{4}\\.\\d{2}\\.\\d{2}-\\d{4}\\.\\d{2}\\.\\d{2}"));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String name = null;
        // The row's user is found by matching every stored nickname against the row's texts; if
        // several match, the last user in the table wins.
        for (JsonObject u : TestEnv.server().store().table("users")) {
            if (texts(row).contains(u.get("nickname").getAsString())) {
                name = u.get("id").getAsString();
            }
        }
        // The user must be found and not yet followed, or the click below would prove nothing.
        assertTrue(texts(row).toString(), name != null && !TestEnv.server().store().marked("follow", "5", name));
        row.findViewById(R.id.tv_attention).performClick();
        // The local copy is effectively final, which the lambda below needs.
        String followed = name;
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", "5", followed));
        // The store is shared by the run's other tests.
        TestEnv.server().store().setMark("follow", "5", followed, false);
    }

    @Test
    public void hashtagPageListsTheTagsWorks() throws Exception {
        TestEnv.login("5");
        HashtagPageNewActivity page = open("hash_tag", "{\"title\":\"夏日\"}", HashtagPageNewActivity.class);
        // The hashtag page holds two tabs, and findViewById on the pager reaches the list of the
        // tab it has laid out.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
        RecyclerView list = filled(page.findViewById(R.id.view_pager), R.id.rv_hash_tag_list);
        assertTrue(texts(list).toString(), texts(list).contains("晚风"));
        assertFalse(texts(list).toString(), texts(list).contains("海边的一天"));

        // 播放全部 fills the player's list with the tag's works, the most played first, and plays.
        AppConstance.isWifi = true;
        // AppConstance.isWifi is static, so the true set just before this line stays for the rest
        // of the run.
        page.findViewById(R.id.tv_play_all).performClick();
        // A one-element array lets the anonymous connection hand the service back out.
        com.talbebex.base.service.MusicService[] music = new com.talbebex.base.service.MusicService[1];
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Flag 0 binds without creating the service, so the callback fires only once play-all has
        // started it.
        app.bindService(new Intent(app, com.talbebex.base.service.MusicService.class), new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder binder) {
                music[0] = ((com.talbebex.base.service.MusicService.MusicBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
            }
        }, 0);
        until(() -> music[0] != null && music[0].isPlaying());
        // The playlist's first entry and the current song must both be 晚风, the tag's most played
        // work.
        assertEquals("晚风", music[0].getPlayList().get(0).getSongTitle());
        assertEquals("晚风", music[0].getCurrentModel().getSongTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hashtagPagesNewTabPutsTheNewestFirstAndItsHotTabTheMostPlayed() throws Exception {
        // The copy keeps work 1's other fields, tags included, but is stored under a new id as 夏夜
        // with one play, so it is the newest and the least played work.
        JsonObject fresh = TestEnv.server().store().get("works", "1").deepCopy();
        fresh.remove("id");
        fresh.addProperty("title", "夏夜");
        fresh.addProperty("play_num", 1);
        TestEnv.server().store().insert("works", fresh);
        try {
            HashtagPageNewActivity page = open("hash_tag", "{\"title\":\"夏日\"}", HashtagPageNewActivity.class);
            ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
            List<String> firsts = new ArrayList<>();
            // instantiateItem returns each tab's fragment, so both tabs are read without swiping.
            for (int i = 0; i < 2; i++) {
                RecyclerView list = (RecyclerView) ((android.app.Fragment) pager.getAdapter().instantiateItem(pager, i))
                        .getView().findViewById(R.id.rv_hash_tag_list);
                until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
                firsts.add(((com.chad.library.adapter.base.BaseQuickAdapter<com.talbebex.home.model.FeedItem, ?>) list.getAdapter())
                        .getData().get(0).works.title);
            }
            // Tab 0 must start with 晚风, the most played work, and tab 1 with 夏夜, the newest.
            assertEquals("[晚风, 夏夜]", firsts.toString());
        } finally {
            // The inserted work is removed even when an assertion fails, since later tests read
            // the same store.
            TestEnv.server().store().remove("works", fresh);
        }
    }

    @Test
    public void aHashtagPageThatWasEmptyHidesItsEmptyViewOnceARefreshBringsWorks() throws Exception {
        // 秋夜 has no works yet, so the current tab's empty view must become visible.
        HashtagPageNewActivity page = open("hash_tag", "{\"title\":\"秋夜\"}", HashtagPageNewActivity.class);
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        // The current tab's fragment is fetched through the adapter to reach both its views and
        // its refresh callback.
        com.talbebex.home.fragment.HashTagNewFragment tab = (com.talbebex.home.fragment.HashTagNewFragment) pager.getAdapter()
                .instantiateItem(pager, pager.getCurrentItem());
        View empty = tab.getView().findViewById(R.id.feed_error_view);
        until(() -> empty.getVisibility() == View.VISIBLE);
        JsonObject work = TestEnv.server().store().get("works", "1").deepCopy();
        work.remove("id");
        // The copy's hashtags are replaced by 秋夜 alone, which gives that tag one work.
        com.google.gson.JsonArray tags = new com.google.gson.JsonArray();
        tags.add("秋夜");
        work.add("hashtags", tags);
        TestEnv.server().store().insert("works", work);
        try {
            RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_hash_tag_list);
            // The refresh starts by a direct call to the fragment's callback, with null as the
            // argument.
            tab.onRefreshBegin(null);
            until(() -> list.getAdapter().getItemCount() > 1);
            assertEquals(View.GONE, empty.getVisibility());
        } finally {
            TestEnv.server().store().remove("works", work);
        }
    }

    @Test
    public void musicDailyListsTheSpecials() throws Exception {
        MusicDialyActivity daily = open("zacui", "{}", MusicDialyActivity.class);
        ListView list = (ListView) daily.findViewById(R.id.listview);
        // The test passes once any stored special's title shows among the list's texts.
        until(() -> TestEnv.server().store().table("specials").stream()
                .anyMatch(a -> texts(list).contains(a.get("title").getAsString())));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void moreFeedTabsAndTheMoreWorksGrid() throws Exception {
        // The 2000dp height from the qualifier lets more rows lay out, so texts sees more of each
        // list; the two schemes feed the new and hot tabs.
        com.talbebex.feed_more.FeedMorePagerActivity more = open("feed_tab",
                "{\"scheme_new\":\"feed/video\",\"scheme_hot\":\"feed/recommend\"}", com.talbebex.feed_more.FeedMorePagerActivity.class);
        ViewPager pager = (ViewPager) more.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // findViewById on the pager finds the first laid-out tab's feed list.
        ListView videos = (ListView) pager.findViewById(R.id.feed_listview);
        until(() -> texts(videos).contains("三十秒吉他"));
        // 晚风 must be missing, which shows this tab loaded its own scheme rather than another feed.
        assertFalse(texts(videos).contains("晚风"));

        // The grid link carries its style, its title, and the scheme its works come from.
        com.talbebex.feed_more.FeedMoreGridActivity grid = open("works_grid",
                "{\"style\":\"1\",\"title\":\"精选\",\"scheme\":\"homepage/more?type=3\"}", com.talbebex.feed_more.FeedMoreGridActivity.class);
        assertEquals("精选", ((TextView) grid.findViewById(R.id.title)).getText().toString());
        // filled waits on the grid's RecyclerView inside the activity's content view.
        RecyclerView works = filled(grid.findViewById(android.R.id.content), R.id.rv_list);
        // Type 3 is the most played first.
        assertTrue(texts(works).toString(), texts(works).indexOf("民谣") >= 0);
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void sectionedHomeGridChangesItsChannels() {
        // User 5 is signed in before the home feed loads.
        TestEnv.login("5");
        JsonObject seedChannel = TestEnv.server().store().get("channels", "1");
        List<JsonObject> added = new ArrayList<>();
        String[] names = {"清晨电台", "午后小站", "周末录音棚"};
        for (String name : names) {
            // Each copy of channel 1 drops its id so the store assigns a new one, and insert's
            // returned record is kept for removal in the finally block.
            JsonObject c = seedChannel.deepCopy();
            c.remove("id");
            c.addProperty("name", name);
            added.add(TestEnv.server().store().insert("channels", c));
        }
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // MainFeedFragment is hosted in a bare activity and attached synchronously with
            // commitNow.
            host.getFragmentManager().beginTransaction().add(android.R.id.content, new MainFeedFragment()).commitNow();
            View root = host.findViewById(android.R.id.content);
            // The newest channels make the first page; "change" brings the next.
            until(() -> texts(root).contains("周末录音棚"));
            // 夜听 must be absent from the first page, pushed out by the three new channels.
            assertFalse(texts(root).contains("夜听"));
            RecyclerView grid = (RecyclerView) root.findViewById(R.id.recycler_view);
            TextView change = null;
            // Scans the grid's laid-out rows for a section header whose more-text reads 换一换,
            // stopping at the first one found.
            for (int i = 0; i < grid.getChildCount() && change == null; i++) {
                TextView more = (TextView) grid.getChildAt(i).findViewById(R.id.text_title_more);
                if (more != null && "换一换".contentEquals(more.getText())) {
                    change = more;
                }
            }
            change.performClick();
            // After the click, the next page replaces the first: 夜听 appears and 周末录音棚 is gone.
            until(() -> texts(root).contains("夜听"));
            assertFalse(texts(root).contains("周末录音棚"));
        } finally {
            // Each added channel is removed even on failure, since other tests read the shared
            // store.
            for (JsonObject c : added) {
                TestEnv.server().store().remove("channels", c);
            }
        }
    }

    @Test
    public void aForcedUpdateIsPromptedAndCannotBePutAside() {
        // The shared config row is edited in place: a version one above the app's with
        // force_update 1 must make the main screen prompt.
        JsonObject config = TestEnv.server().store().table("config").get(0);
        // before is a deep copy, so the finally block can write the original values back.
        JsonObject before = config.deepCopy();
        config.addProperty("version_code", AppConstance.VERSION_CODE + 1);
        config.addProperty("force_update", 1);
        config.addProperty("version_title", "新版本");
        config.addProperty("update_url", "https://m.musicapp.example/app");
        try {
            TestEnv.login("1");
            MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            // The prompt is found by its fragment tag once the main screen has read the config.
            TestEnv.idleUntil(() -> main.getFragmentManager().findFragmentByTag("update_dialog") != null);
            DialogFragment update = (DialogFragment) main.getFragmentManager().findFragmentByTag("update_dialog");
            // The short idle lets the dialog's views come up before its title is read.
            TestEnv.idleFor(100);
            assertEquals("新版本", ((TextView) update.getDialog().findViewById(R.id.title)).getText().toString());
            // A non-cancelable dialog cannot be closed with back or by tapping outside it.
            assertFalse(update.isCancelable());
            update.getDialog().findViewById(R.id.confirm).performClick();
            // Confirming starts an activity whose data is the configured update_url.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals("https://m.musicapp.example/app", next.getDataString());
        } finally {
            // Writes each saved key's value back onto the shared config row.
            for (String key : before.keySet()) {
                config.add(key, before.get(key));
            }
        }
    }
}
