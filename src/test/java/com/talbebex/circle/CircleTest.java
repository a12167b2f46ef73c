/*
 * Exercises the circle screens against the TestEnv server store: the circle tab's pages, the
 * category and search lists, a circle's home, details and members, publishing text and video
 * articles, and reading an article with its likes, comments, replies, share, report and role-based
 * menu. newGroup and newArticle insert rows straight into the store and return their ids, so tests
 * can set up state without going through screens. Outcomes are checked in the store or on screen
 * by polling with TestEnv.idleUntil. tapComment and shows find a comment row by its words: they
 * render the adapter's rows and search their TextViews.
 */
package com.talbebex.circle;

import static com.talbebex.testing.CommunityScreens.data;
import static com.talbebex.testing.CommunityScreens.fragment;
import static com.talbebex.testing.CommunityScreens.next;
import static com.talbebex.testing.CommunityScreens.open;
import static com.talbebex.testing.CommunityScreens.row;
import static com.talbebex.testing.CommunityScreens.rows;
import static com.talbebex.testing.CommunityScreens.signInNewUser;
import static com.talbebex.testing.CommunityScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.circle.dialog.PublishArticleDialog;
import com.talbebex.circle.fragment.CircleDiscoverFragment;
import com.talbebex.circle.fragment.CircleFragment;
import com.talbebex.circle.fragment.CircleMineFragment;
import com.talbebex.circle.fragment.CirclePopularityFragment;
import com.talbebex.circle.model.ArticleItem;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.production.MakeVideoVertiActivity;
import com.talbebex.qq.QQShareActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.testing.TestEnv;
import com.talbebex.user.login.LoginActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Json;

/**
 * Circles: the circle tab (mine, discover with hot articles, popularity ranking), all circles by
 * category, circle search, a circle's home, details, members and leaving, reading an article and
 * what each role may do with it, publishing an article, and the circle comments received and
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Inserts a group owned by ownerId in category 2 with popularity 0 and returns the id the
     * store assigned. The title ends with the owner id.
     */
    private static String newGroup(String ownerId) {
        return TestEnv.server().store().insert("groups", Json.o("create_user_id", ownerId, "title", "新圈" + ownerId,
                "desc", "测试圈", "category_id", "2", "avatar", "seed/gr2.png", "popularity", "0")).get("id").getAsString();
    }

    /**
     * Inserts an article with an empty title and stick 0 and returns the id the store assigned.
     */
    private static String newArticle(String groupId, String userId, String content) {
        return TestEnv.server().store().insert("articles", Json.o("group_id", groupId, "user_id", userId, "title", "",
                "content", content, "stick", "0")).get("id").getAsString();
    }

    @Test
    public void circleTabShowsMineDiscoverAndPopularityAndJoinsFromTheRanking() {
        String me = signInNewUser("圈友甲");
        MainNewActivity main = open(MainNewActivity.class, new Intent());
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(4);
        // Index 4 of the main pager is the circle tab; idling lets its inner pager attach its
        // pages.
        TestEnv.idleFor(200);

        CircleMineFragment mine = fragment(main, CircleMineFragment.class);
        // A fresh user belongs to no circle, so the mine page shows its empty text.
        TestEnv.idleUntil(() -> mine.getView().findViewById(R.id.tv_circle_mine_empty).getVisibility() == View.VISIBLE);

        CircleDiscoverFragment discover = fragment(main, CircleDiscoverFragment.class);
        RecyclerView hot = (RecyclerView) discover.getView().findViewById(R.id.recycler_view);
        TestEnv.idleUntil(() -> data(hot).size() > 0);
        List<?> articles = data(hot);
        row(hot, 0);
        assertTrue(articles.stream().anyMatch(a -> "大家好，我喜欢民谣".equals(((ArticleItem) a).content)));
        android.view.ViewGroup tiles = (android.view.ViewGroup) discover.getView().findViewById(R.id.circle_layout);
        // More than one tile must be added to circle_layout.
        TestEnv.idleUntil(() -> tiles.getChildCount() > 1);

        CirclePopularityFragment popularity = fragment(main, CirclePopularityFragment.class);
        RecyclerView ranking = rows((RecyclerView) popularity.getView().findViewById(R.id.rv_popularity_list), 2);
        CircleModel first = (CircleModel) data(ranking).get(0);
        // Joins the top-ranked circle from its follow button and waits for the join mark in the
        // store.
        row(ranking, 0).findViewById(R.id.follow_layout).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("join_group", me, first.id));
        // The joined circle shows under "mine" now.
        RecyclerView mineList = rows((RecyclerView) mine.getView().findViewById(R.id.rv_circle_mine), 1);
        // The mine page's first row must now show that circle's title.
        assertEquals(first.title, text(row(mineList, 0), R.id.tv_circle_name));

        // The pages switch back and forth from the tab strip (我的 -> 发现 brings back the page the
        // pager let go of; it keeps its list).
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) fragment(main, CircleFragment.class)
                .getView().findViewById(R.id.tab_strip)).getChildAt(0);
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) fragment(main, CircleFragment.class)
                .getView().findViewById(R.id.view_pager);
        // Taps tabs 0, 1, 2, 0 and 1; after each tap and a short idle the pager must be on the
        // tapped index.
        for (int tab : new int[]{0, 1, 2, 0, 1}) {
            tabs.getChildAt(tab).performClick();
            TestEnv.idleFor(100);
            assertEquals(tab, pages.getCurrentItem());
        }
        // The pages are shown in this tab's pager, not in another tab's pager of the same id.
        assertTrue(mine.getView().getParent() == pages && discover.getView().getParent() == pages
                && popularity.getView().getParent() == pages);
        // The ranking kept its data through the switches: its first item still has the joined
        // circle's title.
        assertEquals(first.title, ((CircleModel) data(ranking).get(0)).title);
    }

    @Test
    public void allCirclesByCategoryThenJoin() {
        String me = signInNewUser("圈友乙");
        AllCircleActivity all = open(AllCircleActivity.class, new Intent());
        RecyclerView circles = rows((RecyclerView) all.findViewById(R.id.rv_circle_list), 1);
        // The first category (音乐) is checked: its one circle is 民谣圈.
        assertEquals("民谣圈", text(row(circles, 0), R.id.tv_circle_name));
        // Taps the second category.
        RecyclerView kinds = rows((RecyclerView) all.findViewById(R.id.rv_circle_kind), 2);
        row(kinds, 1).findViewById(R.id.ll_circle_kind).performClick();
        // 影像 holds 短片圈 (and the circles other tests made).
        int[] at = {-1};
        TestEnv.idleUntil(() -> {
            for (int i = 0; i < data(circles).size(); i++) {
                if (((CircleModel) data(circles).get(i)).title.equals("短片圈")) {
                    at[0] = i;
                }
            }
            return at[0] >= 0 && !data(circles).stream().anyMatch(c -> ((CircleModel) c).title.equals("民谣圈"));
        });
        // Joins circle 2 from its own row; the button text must then change to circle_has_join.
        row(circles, at[0]).findViewById(R.id.tv_join_circle).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("join_group", me, "2"));
        TestEnv.idleUntil(() -> text(row(circles, at[0]), R.id.tv_join_circle).equals(all.getString(R.string.circle_has_join)));
    }

    @Test
    public void searchCircles() {
        signInNewUser("圈友丙");
        SearchCircleActivity search = open(SearchCircleActivity.class, new Intent());
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("短片");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.idleFor(100);
        RecyclerView found = rows((RecyclerView) search.findViewById(R.id.rv_circle_list), 1);
        // The shown name may contain HTML tags around the match, so the regex strips them before
        // comparing.
        assertEquals("短片圈", text(row(found, 0), R.id.tv_circle_name).replaceAll("<[^>]*>", ""));
    }

    @Test
    public void circleHomeJoinThenPublishEntry() {
        String me = signInNewUser("圈友丁");
        CircleHomeActivity home = open(CircleHomeActivity.class, new Intent().putExtra("group_id", "1"));
        TestEnv.idleUntil(() -> text(home, R.id.tv_circle_name).equals("民谣圈"));

        // Not a member yet: publishing asks to join first.
        home.findViewById(R.id.layout_publish_article).performClick();
        TestEnv.idleFor(100);
        // A non-member's tap on publish shows circle_join_tip and opens no publish_article dialog.
        assertEquals(home.getString(R.string.circle_join_tip), ShadowToast.getTextOfLatestToast());
        assertNull(home.getFragmentManager().findFragmentByTag("publish_article"));

        home.findViewById(R.id.btn_join_group).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("join_group", me, "1"));
        // An extra 300 ms after joining, so the screen has taken in the membership before the
        // second tap.
        TestEnv.idleFor(300);
        home.findViewById(R.id.layout_publish_article).performClick();
        TestEnv.idleFor(100);
        PublishArticleDialog dialog = (PublishArticleDialog) home.getFragmentManager().findFragmentByTag("publish_article");
        // The dialog's image entry starts PublishArticleActivity for group 1.
        dialog.getDialog().findViewById(R.id.tv_publish_image).performClick();
        Intent publish = next(home);
        assertEquals(PublishArticleActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1", publish.getStringExtra("group_id"));
    }

    @Test
    public void publishAnArticle() {
        String me = signInNewUser("圈友戊");
        // Marks the user as joined directly in the store, so the server accepts the article.
        TestEnv.server().store().setMark("join_group", me, "2", true);
        PublishArticleActivity publish = open(PublishArticleActivity.class, new Intent()
                .putExtra("group_id", "2").putExtra("type", "type_image"));
        ((EditText) publish.findViewById(R.id.et_article_content)).setText("今天拍了日落");
        publish.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("articles", "user_id", me).isEmpty());
        JsonObject article = TestEnv.server().store().where("articles", "user_id", me).get(0);
        assertEquals("今天拍了日落", article.get("content").getAsString());
        assertEquals("2", article.get("group_id").getAsString());
        // Waits until the screen finishes itself after posting.
        TestEnv.idleUntil(publish::isFinishing);
    }

    @Test
    public void publishAnArticleWithAVideo() throws Exception {
        String me = signInNewUser("圈友拍客");
        TestEnv.server().store().setMark("join_group", me, "2", true);
        // Camera, audio and storage permissions are granted before the recorder is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishArticleActivity publish = open(PublishArticleActivity.class, new Intent()
                .putExtra("group_id", "2").putExtra("type", "type_video"));
        // Below the title and text fields (the list's header), the add-video tile.
        RecyclerView grid = rows((RecyclerView) publish.findViewById(R.id.rv_photo_list), 2);
        // Row 0 of the grid is the header with the fields; row 1 is the add-video tile, which
        // opens the recorder with is_article set to true.
        row(grid, 1).findViewById(R.id.cl_dynamic_img_footer).performClick();
        Intent recorder = next(publish);
        assertEquals(MakeVideoVertiActivity.class.getName(), recorder.getComponent().getClassName());
        assertTrue(recorder.getBooleanExtra("is_article", false));

        // The filter screen, done with the recording, hands the file back as it does for an article
        // (its compression needs the device's GL and codecs).
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Writes the small MP4 header from twoSecondMp4 to the cache, so the article screen can
        // read its length later.
        java.nio.file.Files.write(clip.toPath(), twoSecondMp4());
        // Posts on EventBus the map the filter screen sends when it finishes: action
        // add_video_action and the file's path.
        HashMap<String, String> done = new HashMap<>();
        done.put("action", "add_video_action");
        done.put("file", clip.getAbsolutePath());
        EventBus.getDefault().post(done);
        TestEnv.idleFor(100);
        ((EditText) publish.findViewById(R.id.et_article_content)).setText("海边的浪");
        publish.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("articles", "user_id", me).isEmpty());
        JsonObject article = TestEnv.server().store().where("articles", "user_id", me).get(0);
        assertEquals("海边的浪", article.get("content").getAsString());
        // The stored upload must match the clip byte for byte.
        assertArrayEquals(java.nio.file.Files.readAllBytes(clip.toPath()),
                TestEnv.server().store().file(article.get("file").getAsString()));
        TestEnv.idleUntil(publish::isFinishing);

        // Read, the article shows its player with the video's length, and on Wi-Fi (as the welcome
        // screen finds the device) plays the stored file at once.
        com.talbebex.utils.AppConstance.isWifi = true;
        // isWifi is set before the screen opens and cleared at the end of the test.
        ArticleDetailActivity read = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article.get("id").getAsString()));
        // Row 0 of the list adapter is the article header, rendered here with no parent.
        View header = ((ListView) read.findViewById(R.id.listview)).getAdapter().getView(0, null, null);
        TestEnv.idleUntil(() -> header.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE);
        // The header's duration of 2000 at a timescale of 1000 per second gives 2 seconds, shown
        // as 00:02.
        assertEquals("00:02", text(header, R.id.total_time));
        // mediaPlayerHelper is declared on BaseIJKMusicActivity, so it is read by reflection from
        // that class.
        java.lang.reflect.Field helper = com.talbebex.base.BaseIJKMusicActivity.class.getDeclaredField("mediaPlayerHelper");
        helper.setAccessible(true);
        TestEnv.idleUntil(() -> player(helper, read).isPlaying());
        // The player must be playing from the store URL of the uploaded file.
        assertEquals(TestEnv.server().store().url(article.get("file").getAsString()), player(helper, read).getDataSource());
        com.talbebex.utils.AppConstance.isWifi = false;
    }

    /**
     * Reads the helper field from the screen and returns its player. The checked
     * IllegalAccessException becomes an AssertionError, so the wait lambdas above need no try
     * block.
     */
    private static tv.danmaku.ijk.media.player.IMediaPlayer player(java.lang.reflect.Field helper, android.app.Activity screen) {
        try {
            return ((com.talbebex.utils.MediaPlayerHelper) helper.get(screen)).getMediaPlayer();
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The header of an MP4 that lasts two seconds: its movie header (mvhd) counts 2000 of 1000 a second. */
    private static byte[] twoSecondMp4() {
        // 132 bytes: a 16-byte ftyp box, then a moov box whose 8-byte header wraps a 108-byte mvhd
        // box. ByteBuffer writes ints big-endian by default, which is the order MP4 box fields
        // use.
        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(16 + 8 + 108);
        mp4.putInt(16).put("ftypisom".getBytes()).putInt(0x200);
        // After mvhd's size and type come version and flags 0, creation and modification times 0,
        // timescale 1000 and duration 2000. The rest of the 108 bytes stay zero, as allocate
        // leaves them.
        mp4.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(2000);
        return mp4.array();
    }

    @Test
    public void shareAndReportAnArticle() {
        String me = signInNewUser("分享者");
        String article = newArticle("1", "3", "值得一看的帖子");
        ArticleDetailActivity read = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        TestEnv.idleUntil(() -> read.findViewById(R.id.btn_menu) != null);
        // An extra 300 ms after the menu button appears, before the share button is tapped.
        TestEnv.idleFor(300);
        read.findViewById(R.id.btn_right).performClick();
        TestEnv.idleFor(100);
        ShareDialog share = (ShareDialog) read.getFragmentManager().findFragmentByTag("share_dialog");
        share.getView().findViewById(R.id.btn_qq).performClick();
        // A one-element array, so the lambda can keep the intent it polled for; the QQ screen is
        // started later, not at the moment of the tap.
        Intent[] qq = new Intent[1];
        TestEnv.idleUntil(() -> (qq[0] = shadowOf(read).getNextStartedActivity()) != null);
        assertEquals(QQShareActivity.class.getName(), qq[0].getComponent().getClassName());
        // The QQ share carries the article's share URL, built from the server URL and the article
        // id.
        assertEquals(TestEnv.serverUrl() + "share/articles/" + article, qq[0].getBundleExtra("qq_share").getString("targetUrl"));

        read.findViewById(R.id.btn_menu).performClick();
        TestEnv.idleFor(100);
        // The article menu is tagged article_detail_stick; its second item opens the report
        // screen.
        MessageReplyDialog menu = (MessageReplyDialog) read.getFragmentManager().findFragmentByTag("article_detail_stick");
        menu.getDialog().findViewById(R.id.tv_reply_second).performClick();
        Intent report = next(read);
        assertEquals(FeedBackActivity.class.getName(), report.getComponent().getClassName());
        FeedBackActivity feedBack = open(FeedBackActivity.class, report);
        ((CheckBox) feedBack.findViewById(R.id.cb_slander_cheat)).setChecked(true);
        ((EditText) feedBack.findViewById(R.id.et_phone)).setText("13800000009");
        feedBack.findViewById(R.id.btn_finish).performClick();
        // Waits for the report row, then checks its type and that its target is the article.
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("reports", "user_id", me).isEmpty());
        JsonObject row = TestEnv.server().store().where("reports", "user_id", me).get(0);
        assertEquals("13", row.get("type").getAsString());
        assertEquals(article, row.get("target_id").getAsString());
    }

    @Test
    public void circleDetailsMembersAndLeave() {
        String me = signInNewUser("圈友己");
        // A new group owned by seeded user 2, so the fresh user is a plain member who may leave.
        String group = newGroup("2");
        TestEnv.server().store().setMark("join_group", me, group, true);
        CircleDetialActivity details = open(CircleDetialActivity.class, new Intent().putExtra("group_id", group));
        RecyclerView grid = rows((RecyclerView) details.findViewById(R.id.rv_circle_detial), 2);
        TestEnv.idleFor(100);
        // The members title opens the full member list.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Only the members' title (with "more") opens a screen.
            View title = row(grid, i).findViewById(R.id.stv_title);
            // Rows without stv_title give null and are skipped.
            if (title != null) {
                title.performClick();
            }
        }
        // Only the members title starts a screen, so the next intent must be for
        // AllMemberActivity.
        Intent members = next(details);
        assertEquals(AllMemberActivity.class.getName(), members.getComponent().getClassName());
        AllMemberActivity all = open(AllMemberActivity.class, members);
        RecyclerView list = rows((RecyclerView) all.findViewById(R.id.rv_all_member), 2);
        assertEquals("周默", text(row(list, 0), R.id.tv_nickname));

        details.findViewById(R.id.tv_exit_circle).performClick();
        // Leaving removes the join mark and closes the details screen.
        TestEnv.idleUntil(() -> !TestEnv.server().store().marked("join_group", me, group));
        TestEnv.idleUntil(details::isFinishing);
    }

    @Test
    public void onlyAJoinedMemberWhoIsNotTheOwnerMayLeave() {
        TestEnv.login("2");
        CircleDetialActivity details = open(CircleDetialActivity.class, new Intent().putExtra("group_id", "2"));
        rows((RecyclerView) details.findViewById(R.id.rv_circle_detial), 2);
        // Seen as user 2, the exit button stays INVISIBLE; it stays INVISIBLE for a new user who
        // never joined too.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.tv_exit_circle).getVisibility());

        signInNewUser("过客");
        CircleDetialActivity visitor = open(CircleDetialActivity.class, new Intent().putExtra("group_id", "2"));
        rows((RecyclerView) visitor.findViewById(R.id.rv_circle_detial), 2);
        assertEquals(View.INVISIBLE, visitor.findViewById(R.id.tv_exit_circle).getVisibility());
    }

    @Test
    public void readAnArticleLikeAndComment() {
        String me = signInNewUser("读者甲");
        String article = newArticle("1", "3", "第一次来民谣圈");
        ArticleDetailActivity read = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ListView list = (ListView) read.findViewById(R.id.listview);
        // Waits for the adapter to have rows and for the praise button to exist before tapping it.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && read.findViewById(R.id.tv_praise) != null);

        read.findViewById(R.id.tv_praise).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("like_article", me, article));

        EditText input = (EditText) read.findViewById(R.id.input_view);
        input.setText("写得真好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Exactly one article comment by this user on this article, so a double send would also
        // fail the test.
        TestEnv.idleUntil(() -> TestEnv.server().store().where("comments", c -> "article".equals(c.get("kind").getAsString())
                && article.equals(c.get("target").getAsString()) && me.equals(c.get("user_id").getAsString())).size() == 1);
    }

    @Test
    public void deletingTheOnlyCommentShowsThatThereAreNone() {
        String me = signInNewUser("读者乙");
        String article = newArticle("1", "3", "还没有人评论");
        // A comment by this user, inserted directly so it is the article's only comment.
        TestEnv.server().store().insert("comments", Json.o("kind", "article", "target", article, "user_id", me,
                "words", "先占个座", "status", "1"));
        ArticleDetailActivity read = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ListView list = (ListView) read.findViewById(R.id.listview);
        // Waits for more than two rows, then idles so the rows are settled before the search.
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        TestEnv.idleFor(200);

        // On one's own comment the first menu item deletes it; with no comment left the empty
        // footer must show.
        tapComment(read, "先占个座");
        ((MessageReplyDialog) read.getFragmentManager().findFragmentByTag("message_reply_dialog"))
                .getDialog().findViewById(R.id.tv_reply_first).performClick();
        TestEnv.idleUntil(() -> read.findViewById(R.id.empty_footer_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theArticleMenuFollowsTheRole() {
        // The circle's owner may stick and delete; the author may delete; another member only reports.
        String article = newArticle("1", "3", "置顶测试的帖子");

        // A user with no role in group 1: the first menu item is GONE.
        signInNewUser("路人");
        MessageReplyDialog menu = menuOf(article);
        assertEquals(View.GONE, menu.getDialog().findViewById(R.id.tv_reply_first).getVisibility());

        // Seen as user 1, the first item reads 置顶, and tapping it sets the article's stick to 1.
        TestEnv.login("1");
        menu = menuOf(article);
        // text finds tv_reply_first again from the dialog's root view to read its label.
        assertEquals("置顶", text(menu.getDialog().findViewById(R.id.tv_reply_first).getRootView(), R.id.tv_reply_first));
        menu.getDialog().findViewById(R.id.tv_reply_first).performClick();
        TestEnv.idleUntil(() -> "1".equals(TestEnv.server().store().get("articles", article).get("stick").getAsString()));

        // Seen as user 3, the article's author, the third item deletes, after which the store
        // returns null for the article.
        TestEnv.login("3");
        menu = menuOf(article);
        menu.getDialog().findViewById(R.id.tv_reply_third).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().get("articles", article) == null);
    }

    private static MessageReplyDialog menuOf(String article) {
        // Each call opens a new detail screen, so the role is fetched for whoever is logged in at
        // that point.
        ArticleDetailActivity read = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        // The menu is built from the member's role, which is fetched only after the article has come.
        TestEnv.idleUntil(() -> read.findViewById(R.id.btn_menu) != null && ReflectionHelpers.getField(read, "roleItem") != null);
        // Opens the menu, idles so the dialog is added, and returns it by its tag.
        read.findViewById(R.id.btn_menu).performClick();
        TestEnv.idleFor(100);
        return (MessageReplyDialog) read.getFragmentManager().findFragmentByTag("article_detail_stick");
    }

    @Test
    public void commentsReceivedAndSent() {
        String me = signInNewUser("作者乙");
        // The author joins group 1 and posts there; a comment by user 4 on that post must show
        // among the received comments.
        TestEnv.server().store().setMark("join_group", me, "1", true);
        String article = newArticle("1", me, "等你们来评论");
        TestEnv.server().store().insert("comments", Json.o("kind", "article", "target", article, "user_id", "4",
                "words", "来了来了", "status", "1"));
        CircleCommentActivity comments = open(CircleCommentActivity.class, new Intent());
        RecyclerView received = rows((RecyclerView) comments.findViewById(R.id.rv_comment_list), 1);
        assertEquals("来了来了", text(row(received, 0), R.id.tv_content));
    }

    @Test
    public void aGuestIsSentToLogInToJoin() {
        CircleHomeActivity home = open(CircleHomeActivity.class, new Intent().putExtra("group_id", "2"));
        TestEnv.idleUntil(() -> text(home, R.id.tv_circle_name).equals("短片圈"));
        // With no user signed in, the join button must lead to LoginActivity.
        home.findViewById(R.id.btn_join_group).performClick();
        Intent login = next(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Taps the comment row holding the words, as the list draws it, once the list holds it. */
    private static void tapComment(ArticleDetailActivity read, String words) {
        ListView list = (ListView) read.findViewById(R.id.listview);
        View[] found = new View[1];
        // Each poll renders the rows afresh with getView. It takes the first row that has a
        // CommentViewHolder tag and shows the words; the loop stops at the first match.
        TestEnv.idleUntil(() -> {
            android.widget.ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount() && found[0] == null; i++) {
                View row = adapter.getView(i, null, list);
                if (row != null && row.getTag() instanceof com.talbebex.detail.holder.CommentViewHolder && shows(row, words)) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        // Clicks the row and idles so the reply menu it opens is added.
        found[0].performClick();
        TestEnv.idleFor(100);
    }

    /**
     * Depth-first search: true if this view or any view inside it is a TextView whose text
     * contains the words as a substring.
     */
    private static boolean shows(View view, String words) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(words)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void replyToACommentThenDeleteTheReply() {
        String me = signInNewUser("回复者");
        String article = newArticle("1", "3", "求推荐民谣歌手");
        // The first comment's id is kept to check the reply's origin_id.
        String first = TestEnv.server().store().insert("comments", Json.o("kind", "article", "target", article, "user_id", "4",
                "words", "听听万能青年旅店", "status", "1")).get("id").getAsString();
        ArticleDetailActivity read = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ListView list = (ListView) read.findViewById(R.id.listview);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        TestEnv.idleFor(200);

        // Another's comment: reply (or report).
        tapComment(read, "听听万能青年旅店");
        MessageReplyDialog menu = (MessageReplyDialog) read.getFragmentManager().findFragmentByTag("message_reply_dialog");
        // On another user's comment the first item is GONE, and the second starts a reply in the
        // input.
        assertEquals(View.GONE, menu.getDialog().findViewById(R.id.tv_reply_first).getVisibility());
        menu.getDialog().findViewById(R.id.tv_reply_second).performClick();
        TestEnv.idleFor(100);
        EditText input = (EditText) read.findViewById(R.id.input_view);
        input.setText("同意");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("comments", c -> me.equals(c.get("user_id").getAsString())
                && article.equals(c.get("target").getAsString())).isEmpty());
        JsonObject reply = TestEnv.server().store().where("comments", c -> me.equals(c.get("user_id").getAsString())
                && article.equals(c.get("target").getAsString())).get(0);
        // The reply points back to the comment it answers through origin_id.
        assertEquals(first, reply.get("origin_id").getAsString());

        // One's own comment: delete only.
        TestEnv.idleFor(200);
        // The reply is now the user's own comment, so the first item of its menu deletes it.
        tapComment(read, "同意");
        menu = (MessageReplyDialog) read.getFragmentManager().findFragmentByTag("message_reply_dialog");
        menu.getDialog().findViewById(R.id.tv_reply_first).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().get("comments", reply.get("id").getAsString()) == null);
    }

    @Test
    public void theServerRefusesAnArticleFromANonMember() {
        // A non-member posts to group 2. The server's refusal text comes back as a toast, no
        // article row is stored and the screen stays open.
        String me = signInNewUser("圈外人");
        PublishArticleActivity publish = open(PublishArticleActivity.class, new Intent()
                .putExtra("group_id", "2").putExtra("type", "type_image"));
        ((EditText) publish.findViewById(R.id.et_article_content)).setText("我还没有加入");
        publish.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleUntil(() -> "加入圈子后才能发帖".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestEnv.server().store().where("articles", "user_id", me).isEmpty());
        assertFalse(publish.isFinishing());
    }
}
