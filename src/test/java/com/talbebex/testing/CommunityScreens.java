package com.talbebex.testing;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

/**
 * What the community part's tests share: a fresh signed-in user of the replacement server (so
 * that tests sharing the one server do not meet each other's joins and likes), a list row laid
 * out as on a phone, and the first fragment of a type a screen holds.
 */
public final class CommunityScreens {
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPEN = new java.util.ArrayList<>();

    private CommunityScreens() {
    }

    /** Starts the screen as the system does; closeAll ends it after the test. */
    public static <T extends Activity> T open(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    /** The screen that from started next, once it has started one. */
    public static android.content.Intent next(Activity from) {
        TestEnv.idleUntil(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
    }

    /**
     * Ends the screens the test opened, so that none of their timers, players or layout
     * listeners runs on into the next test.
     */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished itself
            }
        }
        OPEN.clear();
    }

    /** A new user, signed in; returns its id. */
    public static String signInNewUser(String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", "seed/u5.png");
        user.addProperty("vmoney", 0);
        String id = TestEnv.server().store().insert("users", user).get("id").getAsString();
        TestEnv.login(id);
        return id;
    }

    /** The row at position, after the list is laid out on a 1080x1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Waits until the list holds at least count rows. */
    public static RecyclerView rows(RecyclerView list, int count) {
        TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list;
    }

    /** The rows a list adapter of the BRVAH kind holds (no header or footer). */
    public static java.util.List<?> data(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first fragment of the type the screen holds, its fragments' own fragments included. */
    public static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        T found = find(screen.getFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(android.app.FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
