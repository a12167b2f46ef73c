/*
 * Drives the search screen the way a user reaches it, from the home tab's search button, against
 * the test server that TestEnv reaches. openFromHome signs in user 5 and returns the
 * SearchActivity the button started. search() types a keyword and fires the keyboard's search
 * action, and works() waits for the result list and returns its rows. The tests check the hot
 * words against the server's hot_words table, the circle and user tabs, an album row's programs
 * and the history in the local database. The last test binds SearchContentAdapter directly,
 * without a search screen.
 */
package com.talbebex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.search.adapter.SearchHistoryListAdapter;
import com.talbebex.testing.TestEnv;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.LabelsView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search from the home tab: the server's hot words, a keyword's works, albums, circles and users, and the
 * history of keywords kept newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchActivity openFromHome() {
        TestEnv.login("5");
        // Idles 300 ms after setup so the home screen's startup work runs before the button is
        // clicked.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TestEnv.idleFor(300);
        main.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The search screen is built from the very intent the button started, so any extras it
        // carries reach SearchActivity.
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    private static void search(SearchActivity search, String word) {
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText(word);
        // IME_ACTION_SEARCH is what the keyboard's search key sends, so the search runs through
        // the field's editor listener rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.idleFor(200);
    }

    @SuppressWarnings("unchecked")
    private static List<SearchContentEntity> works(SearchActivity search) {
        // The list is waited for in two steps: it may not be in the layout until results come, and
        // its adapter may fill later still.
        TestEnv.idleUntil(() -> search.findViewById(R.id.rv_content_list) != null);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_content_list);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The cast takes the adapter to be a BaseQuickAdapter of SearchContentEntity; getData
        // returns that adapter's own data list.
        return ((BaseQuickAdapter<SearchContentEntity, ?>) list.getAdapter()).getData();
    }

    @Test
    public void hotWordsThenAKeywordsWorksCirclesAndUsers() {
        SearchActivity search = openFromHome();
        TestEnv.idleUntil(() -> search.findViewById(R.id.fl_hot_search) != null
                && ((LabelsView) search.findViewById(R.id.fl_hot_search)).getChildCount() > 0);
        LabelsView hot = (LabelsView) search.findViewById(R.id.fl_hot_search);
        // The expected word is read from the server's store, so the check follows whatever row the
        // hot_words table holds first.
        String first = TestEnv.server().store().table("hot_words").get(0).get("word").getAsString();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            words.add(((TextView) hot.getChildAt(i)).getText().toString());
        }
        // Only containment is checked, so the order of the labels and any extra labels don't
        // matter.
        assertTrue(words + " lacks " + first, words.contains(first));

        search(search, "晚风");
        assertEquals("晚风", works(search).get(0).getWorksBean().title);
        // The keyword must also have been recorded in the server's searches table.
        assertTrue(TestEnv.server().store().table("searches").stream().anyMatch(s -> s.get("word").getAsString().equals("晚风")));

        search(search, "民谣");
        // The circle tab lists circles for the keyword last searched; the wait ends once the
        // circle list has at least one row.
        search.findViewById(R.id.tv_circle).performClick();
        RecyclerView circles = (RecyclerView) search.findViewById(R.id.rv_circle_list);
        TestEnv.idleUntil(() -> circles.getAdapter().getItemCount() > 0);

        search(search, "林夏");
        search.findViewById(R.id.tv_user).performClick();
        ListView users = (ListView) search.findViewById(R.id.listview_fans);
        // More than one row is waited for, and the first must be the user whose nickname equals
        // the keyword.
        TestEnv.idleUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() > 1);
        assertEquals("林夏", ((com.talbebex.profile.model.FollowItem) users.getAdapter().getItem(0)).nickname);
    }

    @Test
    public void aKeywordFindsAnAlbumWhoseProgramOpensItsWork() {
        SearchActivity search = openFromHome();
        // The hot words' answer puts the before-search page back, so it is let come first.
        TestEnv.idleUntil(() -> search.findViewById(R.id.fl_hot_search) != null);
        search(search, "夜听");
        List<SearchContentEntity> rows = works(search);
        // The album (channel 夜听) comes before its work.
        assertEquals(2, rows.get(0).getItemType());
        assertEquals("夜听", rows.get(0).getAlbumBean().title);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_content_list);
        // The list is measured and laid out by hand at 1080 wide and up to 1920 tall, because
        // findViewHolderForAdapterPosition only returns holders of laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        TextView program = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_program_fir);
        assertEquals("第1期：夜听·第一期", program.getText().toString());
        program.performClick();
        Intent work = shadowOf(search).getNextStartedActivity();
        assertEquals(VarietyDetailActivity.class.getName(), work.getComponent().getClassName());
        // Tapping the program opens that work's detail screen, with the work id as a string extra,
        // here 6.
        assertEquals("6", work.getStringExtra("id"));
    }

    @Test
    public void historyKeepsTheNewestKeywordFirstOnceEach() {
        SearchActivity search = openFromHome();
        // One keyword is searched twice around another, so the history must drop the older copy
        // and hold it once, at the front.
        search(search, "晚风");
        search(search, "吉他");
        search(search, "晚风");
        // Finishing and reopening from home shows the history is read back by a fresh screen, not
        // held by the first one.
        search.finish();
        SearchActivity again = openFromHome();
        TestEnv.idleUntil(() -> again.findViewById(R.id.rv_search_list) != null);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_search_list);
        TestEnv.idleUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        // The order [晚风, 吉他] is checked on DBManager's query; the screen's list is checked only
        // for its size, 2.
        for (com.talbebex.search.model.SearchHistoryModel m : com.talbebex.music.DBManager.getInstance().querySearchHistoryList()) {
            texts.add(m.getSearchText());
        }
        assertEquals("[晚风, 吉他]", texts.toString());
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /**
     * Builds an album titled 夜听 holding the given number of works, titled 第0首, 第1首 and so on, so a
     * row can be bound with any program count.
     */
    private static com.talbebex.search.model.AlbumModel album(int programs) {
        com.talbebex.search.model.AlbumModel album = new com.talbebex.search.model.AlbumModel();
        album.title = "夜听";
        album.worksList = new ArrayList<>();
        for (int i = 0; i < programs; i++) {
            com.talbebex.search.model.WorkListBean work = new com.talbebex.search.model.WorkListBean();
            work.title = "第" + i + "首";
            album.worksList.add(work);
        }
        return album;
    }

    @Test
    public void anAlbumRowShowsOnlyItsOwnPrograms() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talbebex.search.adapter.SearchContentAdapter adapter = new com.talbebex.search.adapter.SearchContentAdapter(new ArrayList<>(
                java.util.Arrays.asList(new SearchContentEntity(album(3), 2), new SearchContentEntity(album(1), 2))));
        // One type-2 holder is created and bound twice, so the second bind must reset the views
        // the first bind showed.
        com.chad.library.adapter.base.BaseViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 2);
        adapter.onBindViewHolder(row, 0);
        // With three programs, the more link shows.
        assertEquals(View.VISIBLE, row.getView(R.id.tv_more).getVisibility());
        adapter.onBindViewHolder(row, 1);
        // With one program, the second program line and the more link are both hidden, even though
        // the same holder was bound with three programs before.
        assertEquals(View.GONE, row.getView(R.id.tv_program_sec).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.tv_more).getVisibility());
    }
}
