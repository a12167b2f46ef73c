/*
 * Drives the find-people screens under Robolectric against the test server's store. Each test
 * signs a user in, builds the activity or fragment under test, and waits with TestEnv.idleUntil
 * until the server-fed list has rows. It then forces a measure and layout so the list creates
 * child views, clicks a row's follow control, and waits for the store to hold the follow mark. The
 * PhoneBook provider answers the contacts queries for the contacts test, and rowOf and find locate
 * rows and text inside laid-out views.
 */
package com.talbebex.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Find people to follow: the recommended musicians (follow one), search singers, invite; contacts
 * friends (the phone book is read and uploaded, matches are listed and followed); Weibo friends
 * (Weibo is bound, the friends on the app are listed and followed); the focus page
 * (the works of followed users, and its way to finding people).
 */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

    /** The phone book of the test device: a friend who uses the app, and one who does not. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so Robolectric.setupContentProvider can
         * register it under the contacts authority.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Two kinds of query are answered: the contacts URI gets the contact list, and every
            // other URI is treated as the per-contact phone lookup.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                // Ids are strings here, and the phone lookup below tells the two contacts apart
                // only by the end of its selection text.
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{"1", "夏夏"});
                c.addRow(new Object[]{"2", "老同学"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // A selection ending in "=1" gets contact 1's number (夏夏), and any other selection
            // gets the second number; for example, a selection ending "=2" yields "139 1234 5678",
            // spaces included.
            c.addRow(new Object[]{selection.endsWith("=1") ? "138 0000 0001" : "139 1234 5678"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider holds no data, so the type lookup answers null and the writes report no
            // URI and zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Waits until the adapter has at least one item, then lays the list out at 1080x1920; a
     * ListView creates its child rows only during layout, so getChildCount would stay zero without
     * this.
     */
    private static ListView rows(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(id);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Scans laid-out children rather than adapter positions, so a row below the laid-out height is
     * not found; returns null when no row's tv_sing_nickname equals nickname exactly.
     */
    private static View rowOf(ListView list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_sing_nickname);
            if (name != null && nickname.equals(name.getText().toString()))
                return row;
        }
        return null;
    }

    /**
     * Follows 林夏 from the recommended list, searches for 周默 on the search screen, then checks that
     * finishing opens the share dialog.
     */
    @Test
    public void followARecommendedMusicianThenSearchASingerAndInvite() {
        // signInNewUser returns the new user's id, which is the follower in the store's follow
        // marks below.
        String me = CommunityScreens.signInNewUser("新朋友");
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        ListView recommended = (ListView) focus.findViewById(R.id.listview_fans);
        // Measure and layout run inside the wait because rows arrive asynchronously, and each pass
        // turns newly loaded rows into children that rowOf can see.
        TestEnv.idleUntil(() -> {
            recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recommended.layout(0, 0, 1080, 1920);
            return rowOf(recommended, "林夏") != null;
        });
        View linXia = rowOf(recommended, "林夏");
        linXia.findViewById(R.id.ll_attention).performClick();
        // The click counts once the store marks me as following user id 1, the user the 林夏 row
        // stands for in the seeded data.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", me, "1"));

        focus.findViewById(R.id.search_layout).performClick();
        // The tap only records the start of SearchSingerActivity, so the recorded intent is
        // replayed into a freshly built activity.
        Intent open = shadowOf(focus).getNextStartedActivity();
        SearchSingerActivity search = Robolectric.buildActivity(SearchSingerActivity.class, open).setup().get();
        EditText word = (EditText) search.findViewById(R.id.et_search);
        word.setText("周默");
        // The search runs from the editor's search action, as the keyboard's search key would
        // trigger it.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) search.findViewById(R.id.listview_fans);
        TestEnv.idleUntil(() -> {
            found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            found.layout(0, 0, 1080, 1920);
            return rowOf(found, "周默") != null;
        });

        // The short idle lets the dialog's fragment transaction commit before the fragment list is
        // searched.
        focus.findViewById(R.id.btn_finish).performClick();
        TestEnv.idleFor(100);
        assertTrue(focus.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.talbebex.share.ShareDialog));
    }

    @Test
    public void thePhoneBookIsUploadedAndAMatchedFriendFollowed() {
        // Unlike signInNewUser, the user is inserted straight into the store with a phone number
        // already set, then logged in.
        JsonObject u = new JsonObject();
        u.addProperty("nickname", "通讯录用户");
        u.addProperty("phone", "13700000000");
        String me = TestEnv.server().store().insert("users", u).get("id").getAsString();
        TestEnv.login(me);
        // Registering PhoneBook under ContactsContract.AUTHORITY sends the app's contacts queries
        // to it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        Intent open = new Intent().putExtra("from", "contact").putExtra("need_bind_phone", true).putExtra("need_upload_phone", false);
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.rv_contact_list);
        // PhoneBook holds two contacts, so the list must reach two items, and the store must then
        // hold exactly two uploaded contacts for this user.
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, TestEnv.server().store().where("contacts", "user_id", me).size());
        // An AT_MOST height lets the RecyclerView size itself to its content, and laying it out at
        // that measured size binds the visible rows as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = null;
        // Rows are matched on the phone-book name; if several match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_contact_name);
            if (name != null && "夏夏".equals(name.getText().toString()))
                row = list.getChildAt(i);
        }
        // 夏夏's number belongs to the seeded user 林夏, so the row shows that nickname, and its
        // follow button targets user 1.
        assertTrue(((TextView) row.findViewById(R.id.tv_suiyue_nickname)).getText().toString().contains("林夏"));
        row.findViewById(R.id.follow_layout).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", me, "1"));
    }
    @Test
    public void weiboIsBoundAndTheWeiboFriendsOnTheAppListed_oneFollowed() {
        // A fixed ANDROID_ID is written before sign-in, so anything derived from the device id is
        // the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "weibo-friends-phone");
        String me = CommunityScreens.signInNewUser("微博来客");
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        // The idle lets the focus page finish its first load before the Weibo entry is tapped.
        TestEnv.idleFor(200);
        focus.findViewById(R.id.stv_focus_weibo).performClick();
        TestEnv.idleFor(100);
        ((DialogFragment) focus.getFragmentManager().findFragmentByTag("request_permission_dialog")).getDialog()
                .findViewById(R.id.tv_sure).performClick();
        // Confirming the permission dialog starts the friend screen, and its intent must name
        // Weibo as the source.
        Intent open = CommunityScreens.next(focus);
        assertEquals("weibo", open.getStringExtra("from"));

        // On Weibo this phone's account is a friend of 林夏's, of a new user's and of someone not on the app.
        JsonObject fresh = new JsonObject();
        fresh.addProperty("nickname", "微博老友");
        fresh.addProperty("weibo_uid", "1900000077");
        // friendId is the store id the final follow check waits on.
        String friendId = TestEnv.server().store().insert("users", fresh).get("id").getAsString();
        // The user's weibo_uid, set when the account was bound, is the friend_uid of each pair
        // below.
        String uid = TestEnv.server().store().need("users", me).get("weibo_uid").getAsString();
        // One pair is stored per Weibo uid; the uid not on the app must not be listed, so exactly
        // two rows are expected.
        for (String friend : new String[]{"1900000001", "1900000077", "1900000099"}) {
            JsonObject pair = new JsonObject();
            pair.addProperty("uid", friend);
            pair.addProperty("friend_uid", uid);
            TestEnv.server().store().insert("weibo_friends", pair);
        }
        // The activity is built only after the pairs are stored, so its first load already sees
        // them.
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.rv_contact_list);
        TestEnv.idleUntil(() -> CommunityScreens.data(list).size() == 2);
        // The two rows come in no fixed order, so old is 微博老友's position and 1 - old is 林夏's; if
        // row 0 is 林夏, old is 1.
        int old = "微博老友".equals(((UserItem) CommunityScreens.data(list).get(0)).nickname) ? 0 : 1;
        assertEquals("林夏", ((UserItem) CommunityScreens.data(list).get(1 - old)).nickname);
        // Named as on Weibo where that name is known, else (bound through the app) by nickname.
        assertEquals("林夏Lin", CommunityScreens.text(CommunityScreens.row(list, 1 - old), R.id.tv_contact_name));
        // CommunityScreens.row returns the view bound at that adapter position.
        View row = CommunityScreens.row(list, old);
        assertEquals("微博老友", CommunityScreens.text(row, R.id.tv_contact_name));
        row.findViewById(R.id.follow_layout).performClick();
        // The test passes once the store marks me as following the newly inserted user.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", me, friendId));
    }

    /**
     * Checks that the focus page feed shows a followed user's work and that its focus button opens
     * FocusActivity.
     */
    @Test
    public void theFocusPageShowsTheWorksOfFollowedUsersAndLeadsToFindingPeople() {
        String me = CommunityScreens.signInNewUser("新朋友");
        // The follow mark is set straight in the store rather than through the UI, so the feed has
        // user 1's works to show.
        TestEnv.server().store().setMark("follow", me, "1", true);
        // A bare Activity hosts FocusFragment outside FocusActivity, and commitNow attaches the
        // fragment before the next line runs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FocusFragment focus = new FocusFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, focus).commitNow();
        TestEnv.idleUntil(() -> host.findViewById(R.id.feed_listview) != null);
        ListView feed = (ListView) host.findViewById(R.id.feed_listview);
        TestEnv.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 1);
        // title comes from the first stored work of user 1, the followed user, and must appear
        // somewhere in the feed.
        String title = TestEnv.server().store().where("works", w -> "1".equals(w.get("user_id").getAsString())).get(0).get("title").getAsString();
        // A 4000-pixel height lets more feed rows become children before the text search.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        boolean shown = false;
        // Each laid-out row is searched recursively, and a single hit in any row sets shown.
        for (int i = 0; i < feed.getChildCount(); i++)
            shown |= find(feed.getChildAt(i), title);
        assertTrue(shown);
        focus.getView().findViewById(R.id.focus).performClick();
        TestEnv.idleFor(100);
        // The started intent must target FocusActivity, checked by its component's class name.
        assertEquals(FocusActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns true at the first TextView whose text contains text; views
     * that are neither TextView nor ViewGroup never match.
     */
    private static boolean find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return true;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                if (find(((android.view.ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }
}
