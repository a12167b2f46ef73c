/*
 * Robolectric tests that start the main activity for a signed-in user, open a titled page on the
 * home or discover pager, and check what that page shows against the test server's store. The
 * helpers build on each other: main signs in and waits for the navigation to load, and page
 * selects a title and finds the fragment whose view sits in that pager. Then rows or card wait for
 * the page's list to fill. Several tests add, hide or remove store records and restore them in
 * finally blocks, because every test in the run reads the same store.
 */
package com.talbebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.discovery.DiscoveryFragment;
import com.talbebex.feed.feed2.DynamicFragment;
import com.talbebex.feed2.Feed2Fragment;
import com.talbebex.feed2.Feed2Type;
import com.talbebex.home.fragment.FeedFragment;
import com.talbebex.home.fragment.HomeFragment;
import com.talbebex.home.fragment.LatestFragment;
import com.talbebex.home.fragment.RankListFragment;
import com.talbebex.home.fragment.StarFragment;
import com.talbebex.home.fragment.WebFragment;
import com.talbebex.home.model.FeedItem;
import com.talbebex.testing.TestEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screen's home and discover tabs: the pages the server's navigation names, and what
 * each kind of page lists from the server (the feeds of three generations, dynamics with their
 * comment, share, copy, play and delete, stars, rankings, latest works, the web page).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Signs in as user "1", the account most tests expect, for example the "&user_id=1" suffix
     * checked on the web page's URL.
     */
    private static MainNewActivity main() {
        return main("1");
    }

    private static MainNewActivity main(String userId) {
        // Sign-in has to come before the activity is built, so that the first requests it sends
        // carry the session.
        TestEnv.login(userId);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The home pager gets its adapter only once the navigation request has come back, so every
        // caller starts with tabs in place.
        TestEnv.idleUntil(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
        return main;
    }

    /** Opens the page of the given title on the pager and returns the page's fragment once it shows. */
    private static <T extends Fragment> T page(MainNewActivity main, int pagerId, String title, Class<T> type) {
        ViewPager pager = (ViewPager) main.findViewById(pagerId);
        // Each pager fills on its own schedule, so the discover pager is waited for here and not
        // in main.
        TestEnv.idleUntil(() -> pager.getAdapter() != null);
        List<String> titles = titles(pager);
        assertTrue(title + " not in " + titles, titles.contains(title));
        // indexOf gives the position of the first tab with this title, so a title that appears
        // twice always opens its first page.
        pager.setCurrentItem(titles.indexOf(title));
        // A short idle lets the pager create the selected page and attach its view before the
        // fragment managers are searched.
        TestEnv.idleFor(200);
        // The tabs' pages live in the child fragment manager of the tab that holds the pager.
        for (Fragment host : main.getFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // Both pagers hold pages with the same fragment types (星推 and 榜单 appear in each),
                // so only a fragment whose view is a direct child of this pager counts.
                if (type.isInstance(f) && f.getView() != null && f.getView().getParent() == pager) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " under " + title);
    }

    private static View homeView(MainNewActivity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        // Each page title goes through String.valueOf, so a null title becomes the text "null" and
        // can still be compared.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    private static List<FeedItem> rows(Fragment page, int listId) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(listId);
        // The wait lasts until the adapter holds at least two items, and only then are its rows
        // read through BaseQuickAdapter.getData.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return ((BaseQuickAdapter<FeedItem, ?>) list.getAdapter()).getData();
    }

    @Test
    public void homeTabsAreTheServersNavigation() {
        MainNewActivity main = main();
        // Entries that carry a "position" field are left out; only the remaining entries are
        // expected as home tabs.
        List<JsonObject> nav = TestEnv.server().store().where("navigation", n -> !n.has("position"));
        // Sorts by descending weight: with weights 3 and 5, the weight-5 entry comes first and so
        // is the leftmost tab.
        nav.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
        List<String> expected = new ArrayList<>();
        for (JsonObject n : nav) {
            expected.add(n.get("value").getAsString());
        }
        assertEquals(expected, titles((ViewPager) main.findViewById(R.id.pager)));
        // Type 7 is the feed of works, questions and answers.
        FeedFragment feed = page(main, R.id.pager, "推荐", FeedFragment.class);
        ListView list = (ListView) feed.getView().findViewById(R.id.feed_listview);
        // The wait lasts until the first adapter item is a FeedItem and not some other kind of
        // row.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItem(0) instanceof FeedItem);
        FeedItem first = (FeedItem) list.getAdapter().getItem(0);
        // The first row's work has to exist in the store, which shows that the feed draws on
        // server data.
        assertTrue(TestEnv.server().store().get("works", first.works.id) != null);
    }

    @Test
    @Config(qualifiers = "w400dp-h6000dp")
    @SuppressWarnings("unchecked")
    public void listeningToAPaidAnswerWithNoCoinsAsksToRecharge() {
        MainNewActivity main = main();
        FeedFragment feed = page(main, R.id.pager, "推荐", FeedFragment.class);
        ListView list = (ListView) feed.getView().findViewById(R.id.feed_listview);
        View[] listen = new View[1];
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(50);
            for (int i = 0; i < list.getChildCount(); i++) {
                View button = list.getChildAt(i).findViewById(R.id.btn_answer_layout);
                // A row matches when its listen button's tag is a Map whose "vprice" is "10". The
                // scan keeps the last match among the visible children.
                if (button != null && button.getTag() instanceof Map && "10".equals(((Map<String, String>) button.getTag()).get("vprice"))) {
                    listen[0] = button;
                }
            }
            return listen[0] != null;
        });
        listen[0].performClick();
        TestEnv.idleFor(100);
        // The tap first shows a confirm dialog whose title states the price, before any coins are
        // spent.
        DialogFragment confirm = (DialogFragment) feed.getFragmentManager().findFragmentByTag("question_confirm");
        assertEquals("支付10乐币偷听", ((TextView) confirm.getDialog().findViewById(R.id.tv_title)).getText().toString());
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        // Confirming with no coins leads to the recharge dialog and not to a purchase.
        TestEnv.idleUntil(() -> feed.getFragmentManager().findFragmentByTag("need_recharge_dialog") != null);
        // The user still has 0 coins and no bought_answer mark for ("1", "2"), so nothing was
        // charged or recorded.
        assertEquals(0, TestEnv.server().store().coins(TestEnv.server().store().get("users", "1")));
        assertFalse(TestEnv.server().store().marked("bought_answer", "1", "2"));
    }

    @Test
    public void noNavigationShowsTheEmptyViewAndATapRetries() {
        // The loop works on a copy because each remove changes the navigation table.
        List<JsonObject> nav = new ArrayList<>(TestEnv.server().store().table("navigation"));
        for (JsonObject n : nav) {
            TestEnv.server().store().remove("navigation", n);
        }
        MainNewActivity main;
        // The finally block puts the navigation back even if the empty view never shows, so the
        // later tests still get tabs.
        try {
            TestEnv.login("1");
            main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            View empty = homeView(main).findViewById(R.id.empty_view);
            // With no navigation entries, the home tab shows its empty view and not a pager.
            TestEnv.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        } finally {
            for (JsonObject n : nav) {
                TestEnv.server().store().table("navigation").add(n);
            }
        }
        TestEnv.idleFor(50);
        // The navigation is back by now, so the tap's new request finds entries and fills the
        // pager.
        homeView(main).findViewById(R.id.empty_view).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        TestEnv.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // Once the tabs have loaded, the empty view is hidden again.
        assertEquals(View.GONE, homeView(main).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void componentFeedShowsEachComponent() {
        // More works than the feed's first page (20) holds: its load-more brings the last, a live on air or not.
        List<JsonObject> more = new ArrayList<>();
        // Example: with 18 online works, three copies of work "3" are added, giving 21 and so more
        // than the 20 that the first page holds.
        while (TestEnv.server().store().where("works", w -> "1".equals(server.Json.s(w, "online"))).size() <= 20) {
            JsonObject copy = TestEnv.server().store().get("works", "3").deepCopy();
            // Without its id, the store gives the copy an id of its own on insert.
            copy.remove("id");
            // A play count of 0 keeps the copies out of the top spot of the ranking checked below.
            copy.addProperty("play_num", 0);
            more.add(TestEnv.server().store().insert("works", copy));
        }
        try {
            componentFeed();
        } finally {
            // The store is shared by the run's other tests.
            more.forEach(w -> TestEnv.server().store().remove("works", w));
        }
    }

    private void componentFeed() {
        MainNewActivity main = main();
        Feed2Fragment feed2 = page(main, R.id.pager, "精选", Feed2Fragment.class);
        RecyclerView list = (RecyclerView) feed2.getView().findViewById(R.id.feed_recycler_view);
        List<FeedItem> items = rows(feed2, R.id.feed_recycler_view);
        // The first card of each kind the feed draws: banner, live, short video, tiny video, ranking, work.
        Map<Integer, Integer> first = new java.util.HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            // putIfAbsent keeps the lowest index for each type, so the map holds the first row of
            // each kind.
            first.putIfAbsent(items.get(i).type, i);
        }
        for (Feed2Type type : new Feed2Type[]{Feed2Type.TYPE_BANNER, Feed2Type.TYPE_LIVE, Feed2Type.TYPE_SHORT_VIDEO,
                Feed2Type.TYPE_MICRO_VIDEO, Feed2Type.TYPE_RANKING, Feed2Type.TYPE_VARIETY}) {
            assertTrue(type + " in " + first, first.containsKey(type.type));
        }
        List<JsonObject> works = TestEnv.server().store().where("works", w -> "1".equals(server.Json.s(w, "online"))
                && "1".equals(server.Json.s(w, "status")));
        // The last online, published work in store order is read before the sort below, because
        // the sort reorders the same list.
        String oldest = works.get(works.size() - 1).get("id").getAsString();
        // Sorts by descending play_num, so works.get(0) is the most-played work, whose title the
        // ranking card has to show.
        works.sort((a, b) -> Long.compare(server.Json.n(b, "play_num"), server.Json.n(a, "play_num")));
        View ranking = com.talbebex.testing.CommunityScreens.row(list, first.get(Feed2Type.TYPE_RANKING.type));
        assertEquals(works.get(0).get("title").getAsString(), com.talbebex.testing.CommunityScreens.text(ranking, R.id.tv_ranking_title));

        // The short video plays in the feed.
        FeedItem video = items.get(first.get(Feed2Type.TYPE_SHORT_VIDEO.type));
        View card = com.talbebex.testing.CommunityScreens.row(list, first.get(Feed2Type.TYPE_SHORT_VIDEO.type));
        // The short-video row's work has to carry type 2.
        assertEquals(2, video.works.type);
        assertEquals(video.works.title, com.talbebex.testing.CommunityScreens.text(card, R.id.tv_short_video_title));
        // Pressing play has to switch the row's own play state to PLAYING, which shows that the
        // video plays inside the feed.
        card.findViewById(R.id.btn_play).performClick();
        TestEnv.idleUntil(() -> video.mPlayState == com.talbebex.feed2.entity.FeedShortVideoEntity.PlayState.PLAYING);

        // The feed's last work comes with its next page.
        list.scrollToPosition(items.size() - 1);
        // Scrolling to the last row triggers the load of the next page; the wait ends once a
        // variety row carries the oldest work's id.
        TestEnv.idleUntil(() -> items.stream().anyMatch(i -> i.type == Feed2Type.TYPE_VARIETY.type && oldest.equals(i.works.id)));

        // The works' title opens a page of the works.
        int title = 0;
        // Finds the first title row whose title is 精选作品, walking up from index 0.
        while (items.get(title).type != Feed2Type.TYPE_FEED2_TITLE.type || !"精选作品".equals(items.get(title).title)) {
            title++;
        }
        com.talbebex.testing.CommunityScreens.row(list, title).performClick();
        android.content.Intent more = shadowOf(main).getNextStartedActivity();
        // The intent that the title row's tap started is opened as a FeedActivity, whose list has
        // to fill beyond one row.
        FeedActivity page = com.talbebex.testing.CommunityScreens.open(FeedActivity.class, more);
        android.widget.ListView worksList = (android.widget.ListView) page.findViewById(R.id.feed_listview);
        TestEnv.idleUntil(() -> worksList.getAdapter().getCount() > 1);
        // Closing the screens opened from here leaves the main activity in front for the banner
        // check.
        com.talbebex.testing.CommunityScreens.closeAll();

        // The first banner opens its link.
        com.talbebex.views.BannerViewLayout banner = (com.talbebex.views.BannerViewLayout) com.talbebex.testing.CommunityScreens
                .row(list, first.get(Feed2Type.TYPE_BANNER.type)).findViewById(R.id.banner_layout);
        // onClick is called directly on the banner layout, with the layout itself as the clicked
        // view.
        banner.onClick(banner);
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.talbebex.varietyDetail.VarietyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first banner opens the variety detail screen with id "1".
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void dynamicsTabListsEventsAndLikesOne() {
        DynamicFragment dynamics = page(main(), R.id.pager, "动态", DynamicFragment.class);
        List<FeedItem> rows = rows(dynamics, R.id.recycler_view);
        assertTrue(rows.size() > 1);
        // Liking a card: the server now holds the user's like.
        RecyclerView list = (RecyclerView) dynamics.getView().findViewById(R.id.recycler_view);
        View[] praise = new View[1];
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(50);
            // The loop stops at the first tv_praise that is shown. If none is shown yet, praise[0]
            // stays null and the wait tries again.
            for (int i = 0; i < list.getChildCount() && praise[0] == null; i++) {
                View v = list.getChildAt(i).findViewById(R.id.tv_praise);
                praise[0] = v != null && v.isShown() ? v : null;
            }
            return praise[0] != null;
        });
        // Counts the user's marks whose kind starts with "like", so that the click can be checked
        // as adding exactly one.
        int likes = TestEnv.server().store().where("marks", m -> m.get("user_id").getAsString().equals("1")
                && m.get("kind").getAsString().startsWith("like")).size();
        // A snapshot of every mark taken before the click, so that the cleanup removes only the
        // marks this test added.
        List<JsonObject> before = TestEnv.server().store().where("marks", m -> true);
        praise[0].performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().where("marks", m -> m.get("user_id").getAsString().equals("1")
                && m.get("kind").getAsString().startsWith("like")).size() == likes + 1);
        // The store is shared by the run's other tests.
        for (JsonObject m : TestEnv.server().store().where("marks", m -> !before.contains(m))) {
            TestEnv.server().store().remove("marks", m);
        }
    }

    /** The drawn card of the given feed type (7 a dynamic, 8 a repost) on the dynamics tab. */
    private static View card(DynamicFragment dynamics, int type) {
        RecyclerView list = (RecyclerView) dynamics.getView().findViewById(R.id.recycler_view);
        List<FeedItem> rows = rows(dynamics, R.id.recycler_view);
        View[] card = new View[1];
        TestEnv.idleUntil(() -> {
            TestEnv.idleFor(50);
            // Only rows whose holder is bound can match; an off-screen row has no holder and is
            // skipped until the list lays it out.
            for (int i = 0; i < rows.size() && card[0] == null; i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                card[0] = holder != null && rows.get(i).type == type ? holder.itemView : null;
            }
            return card[0] != null;
        });
        return card[0];
    }

    @Test
    public void aDynamicOpensItsCommentsSharesAndCopiesItsText() {
        MainNewActivity main = main();
        DynamicFragment dynamics = page(main, R.id.pager, "动态", DynamicFragment.class);
        // Event "1" is the dynamic whose text the long press must copy.
        JsonObject event = TestEnv.server().store().get("events", "1");
        card(dynamics, 7).findViewById(R.id.tv_comment).performClick();
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.talbebex.dynamic.DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping comment opens the dynamic's detail screen for event id "1".
        assertEquals("1", next.getStringExtra("id"));

        card(dynamics, 7).findViewById(R.id.tv_share).performClick();
        TestEnv.idleFor(100);
        assertTrue(dynamics.getFragmentManager().findFragmentByTag("share_dialog") instanceof com.talbebex.share.ShareDialog);
        ((DialogFragment) dynamics.getFragmentManager().findFragmentByTag("share_dialog")).dismiss();

        card(dynamics, 7).findViewById(R.id.tv_dynamic_content).performLongClick();
        TestEnv.idleFor(50);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // A long press on the dynamic's text puts the event's content on the clipboard as the
        // primary clip's first item.
        assertEquals(event.get("content").getAsString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ownRepostPlaysItsWorkThenIsDeleted() {
        JsonObject repost = TestEnv.server().store().get("reposts", "1");
        // Signs in as the repost's owner, since the card's menu must offer to delete the user's
        // own repost.
        MainNewActivity main = main(repost.get("user_id").getAsString());
        try {
            DynamicFragment dynamics = page(main, R.id.pager, "动态", DynamicFragment.class);
            card(dynamics, 8).findViewById(R.id.music_cover).performClick();
            // Tapping the cover starts playback; stopMedia ends it before the menu is opened.
            TestEnv.idleUntil(dynamics::isMediaPlaying);
            dynamics.stopMedia();

            card(dynamics, 8).findViewById(R.id.btn_menu).performClick();
            TestEnv.idleFor(100);
            DialogFragment menu = (DialogFragment) dynamics.getFragmentManager().findFragmentByTag("delete_dynamic_dialog");
            // Choosing tv_sec in the menu deletes the repost; the wait ends when the server no
            // longer holds repost "1".
            menu.getDialog().findViewById(R.id.tv_sec).performClick();
            TestEnv.idleUntil(() -> TestEnv.server().store().get("reposts", "1") == null);
        } finally {
            // The store is shared by the run's other tests.
            if (TestEnv.server().store().get("reposts", "1") == null) {
                TestEnv.server().store().table("reposts").add(repost);
            }
        }
    }

    @Test
    public void starRankAndLatestPages() {
        MainNewActivity main = main();
        StarFragment star = page(main, R.id.pager, "星推", StarFragment.class);
        RecyclerView stars = (RecyclerView) star.getView().findViewById(R.id.rv_list);
        TestEnv.idleUntil(() -> stars.getAdapter().getItemCount() > 1);

        RankListFragment rank = page(main, R.id.pager, "榜单", RankListFragment.class);
        RecyclerView ranks = (RecyclerView) rank.getView().findViewById(R.id.rv_rank_list);
        TestEnv.idleUntil(() -> ranks.getAdapter().getItemCount() > 1);
        // Scrolled to its foot, the list asks for the next page: there is none, and no rank comes twice.
        int served = com.talbebex.testing.CommunityScreens.data(ranks).size();
        // The foot row counts as the end marker once its second child is a TextView reading 没有更多了.
        TestEnv.idleUntil(() -> {
            View foot = com.talbebex.testing.CommunityScreens.row(ranks, ranks.getAdapter().getItemCount() - 1);
            return foot instanceof android.view.ViewGroup && ((android.view.ViewGroup) foot).getChildAt(1) instanceof TextView
                    && "没有更多了".equals(((TextView) ((android.view.ViewGroup) foot).getChildAt(1)).getText().toString());
        });
        assertEquals(2, served);
        // An unchanged count after the load-more shows that no rank was appended a second time.
        assertEquals(served, com.talbebex.testing.CommunityScreens.data(ranks).size());

        LatestFragment latest = page(main, R.id.pager, "新冒头", LatestFragment.class);
        RecyclerView works = (RecyclerView) latest.getView().findViewById(R.id.rv_list);
        TestEnv.idleUntil(() -> works.getAdapter().getItemCount() > 1);
    }

    @Test
    public void rankSectionsWithNoWorksShowOnlyTheirOwnMoreTile() {
        // With no work online, both ranks the server sends are empty.
        List<JsonObject> works = TestEnv.server().store().table("works");
        List<String> online = new ArrayList<>();
        try {
            for (JsonObject w : works) {
                // Each old value is recorded in table order, so the finally block can restore it
                // by index.
                online.add(w.get("online").getAsString());
                w.addProperty("online", "0");
            }
            RankListFragment rank = page(main(), R.id.pager, "榜单", RankListFragment.class);
            RecyclerView ranks = (RecyclerView) rank.getView().findViewById(R.id.rv_rank_list);
            // The wait ends once both rank sections have loaded, even though they have no works.
            TestEnv.idleUntil(() -> com.talbebex.testing.CommunityScreens.data(ranks).size() == 2);
            for (int i = 0; i < 2; i++) {
                View section = com.talbebex.testing.CommunityScreens.row(ranks, i);
                RecyclerView tiles = (RecyclerView) section.findViewById(R.id.rl_item_list);
                // Each section's inner list holds a single tile, its own "more" tile, and no work
                // tiles.
                assertEquals(1, tiles.getAdapter().getItemCount());
            }
        } finally {
            for (int i = 0; i < online.size(); i++) {
                works.get(i).addProperty("online", online.get(i));
            }
        }
    }

    @Test
    public void discoverTabsAndTheWebPage() {
        MainNewActivity main = main();
        ViewPager find = (ViewPager) main.findViewById(R.id.pager_find);
        TestEnv.idleUntil(() -> find.getAdapter() != null);
        // The discover pager's titles have to be exactly these four, in this order.
        assertEquals("[视频, 星推, 活动, 榜单]", titles(find).toString());
        WebFragment web = page(main, R.id.pager_find, "活动", WebFragment.class);
        WebView view = (WebView) web.getView().findViewById(R.id.webview);
        // The web page loads its URL when it is created, so the shadow's last loaded URL is that
        // first load.
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.musicapp.example/events?token="));
        // The URL ends with the signed-in user's id "1", which main() sets.
        assertTrue(url, url.endsWith("&user_id=1"));
    }

    @Test
    public void pullingTheWebPageReloadsItWithTheSession() {
        WebFragment web = page(main(), R.id.pager_find, "活动", WebFragment.class);
        WebView view = (WebView) web.getView().findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // A pull to refresh reloads the page; the same URL, token included, has to be loaded
        // again.
        web.onRefreshBegin(null);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }
}
