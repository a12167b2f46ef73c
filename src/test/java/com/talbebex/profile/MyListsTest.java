/*
 * Drives the liked-works, purchased-works and playlist screens under Robolectric against the test
 * server's store. Each test seeds marks in the store, builds the activity, waits for its list to
 * fill, and lays the list out at a fixed 1080x1920 size so that child rows exist. It then checks
 * the rows or the store state. The rows helper does the wait-then-layout step that every later
 * getChildAt call depends on. Touch and find serve the swipe test: touch feeds raw motion events
 * to the list, and find searches a row's view tree for the revealed button by its text.
 */
package com.talbebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.profile.fragment.ProfileMusicMenuListFragment;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** My liked works (swipe a row to unlike), my purchased works, and a user's playlists. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Waits until an adapter is set and reports at least one item, then measures and lays the list
     * out, so callers can read real rows by index straight away.
     */
    private static ListView rows(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(id);
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A ListView only creates its child rows during layout, so measuring and laying out at a
        // fixed 1080x1920 is what makes getChildAt return rows instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Builds one MotionEvent at the current uptime, with the down time equal to the event time and
     * no meta state, dispatches it straight to the view, then recycles it to hand the pooled event
     * back.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The first TextView under root whose text is text. */
    private static View find(View root, String text) {
        // Depth-first, with children in index order, so the first match in pre-order wins; a tree
        // with no matching TextView yields null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void swipeALikedWorkToUnlikeIt() {
        String me = CommunityScreens.signInNewUser("听众");
        Store store = TestEnv.server().store();
        // Seeds a single liked work, work 1, for the freshly signed-in user, so the list opens
        // with that work as its only row.
        store.setMark("like_works", me, "1", true);
        LikeListActivity liked = Robolectric.buildActivity(LikeListActivity.class).setup().get();
        ListView list = rows(liked, R.id.listview);
        View row = list.getChildAt(0);
        // Only a prefix is compared: the row title must begin with the stored work's title.
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().startsWith(store.need("works", "1").get("title").getAsString()));

        // The swipe runs at the row's vertical centre and moves left from x 900 to 400 in two
        // moves, 500 pixels in all, before lifting; this reveals the delete button that find then
        // locates by its text.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 900, y);
        touch(list, MotionEvent.ACTION_MOVE, 700, y);
        touch(list, MotionEvent.ACTION_MOVE, 400, y);
        touch(list, MotionEvent.ACTION_UP, 400, y);
        find(row, "删除").performClick();
        // The store mark must clear before the adapter is checked, so the count of 0 is read only
        // after the unlike has reached the store.
        TestEnv.idleUntil(() -> !store.marked("like_works", me, "1"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void myPurchasedWorksListTheBoughtOnes() {
        String me = CommunityScreens.signInNewUser("听众");
        Store store = TestEnv.server().store();
        store.setMark("bought_works", me, "2", true);
        ProfilePaiedListActivity bought = Robolectric.buildActivity(ProfilePaiedListActivity.class).setup().get();
        ListView list = rows(bought, R.id.listview);
        // The new user has only this one purchase, so exactly one row is expected.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString()
                .startsWith(store.need("works", "2").get("title").getAsString()));
    }

    @Test
    public void aRefreshAfterTheLastPurchaseIsGoneEmptiesTheList() {
        Store store = TestEnv.server().store();
        String me = CommunityScreens.signInNewUser("听众");
        // The finally block clears the purchase and deletes the new user, so no leftover state
        // stays in the store after the test.
        try {
            store.setMark("bought_works", me, "2", true);
            ProfilePaiedListActivity bought = Robolectric.buildActivity(ProfilePaiedListActivity.class).setup().get();
            ListView list = rows(bought, R.id.listview);
            // Removes the purchase in the store before starting a refresh directly through
            // onRefreshBegin with a null argument, so the refresh comes back with nothing.
            store.setMark("bought_works", me, "2", false);
            bought.onRefreshBegin(null);
            // The empty-state layout becoming visible is the sign that the refresh has finished.
            TestEnv.idleUntil(() -> bought.findViewById(R.id.like_empty_layout).getVisibility() == View.VISIBLE);
            // A fresh requestLayout, measure and layout make the list rebuild its children from
            // the now-empty adapter; without them the child count would still reflect the previous
            // layout.
            list.requestLayout();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(0, list.getChildCount());
        } finally {
            store.setMark("bought_works", me, "2", false);
            store.remove("users", store.need("users", me));
        }
    }

    @Test
    public void aUsersPlaylistsShowTheirPublicLists() {
        TestEnv.login("5");
        // The list lives in a user's profile, which hands it the scrolling header.
        Activity host = Robolectric.buildActivity(ProfileActivity.class, new android.content.Intent().putExtra("user_id", "3")).setup().get();
        // The fragment is built by hand with the same user id and added over the host's content;
        // commitNow makes its view exist before getView is read.
        ProfileMusicMenuListFragment menus = new ProfileMusicMenuListFragment();
        Bundle args = new Bundle();
        args.putString("user_id", "3");
        menus.setArguments(args);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, menus).commitNow();
        ListView list = (ListView) menus.getView().findViewById(R.id.listview_profile);
        TestEnv.idleUntil(() -> list.getAdapter().getCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Checks by text that a public playlist name shows among the laid-out rows, while the
        // bought list must not show for another user.
        assertTrue(find(list, "通勤路上") != null);
        assertFalse("another user's bought list stays private", find(list, "已购") != null);
    }
}
