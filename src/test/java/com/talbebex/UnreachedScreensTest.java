/*
 * Opens screens that nothing else in the app starts, each one directly in Robolectric. Data is
 * inserted into the shared test server store before each screen opens. CommunityScreens signs in a
 * fresh user, opens activities and reads text, rows and adapter data from lists, while
 * TestEnv.idleUntil waits for the asynchronous loads. The paging test points AppConstance.BASE_API
 * at an unreachable address for one request. It restores the address and removes its rows in
 * finally, because both the static field and the store outlive the test.
 */
package com.talbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talbebex.income.IncomeActivity;
import com.talbebex.income.WithdrawSucessDialog;
import com.talbebex.message.fragment.CommentMessageFragment;
import com.talbebex.profile.ProfileQuestionFragment;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;
import com.talbebex.utils.AppConstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Json;
import server.Store;

/**
 * First-commit screens that are built and registered but that nothing in the app starts or
 * shows (README, "Reached by nothing"): each opens when started directly and shows what it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    // income
    @Test
    public void incomeLoadsTheUsersReceiptsPage_andTheWithdrawSuccessDialogShows() {
        // The new user's id forms the end of the receipts URL checked below.
        String me = CommunityScreens.signInNewUser("收入的人");
        IncomeActivity income = CommunityScreens.open(IncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), IncomeActivity.class));
        assertEquals("收入", CommunityScreens.text(income, R.id.title));
        assertEquals("提现", CommunityScreens.text(income, R.id.btn_finish));
        WebView page = (WebView) income.findViewById(R.id.webview);
        assertEquals("https://m.app.example/receipts/" + me, shadowOf(page).getLastLoadedUrl());
        // The shadow WebView fires no page callbacks, so onPageFinished is called by hand to make
        // the screen hide its loading shadow.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, income.findViewById(R.id.iv_shadow).getVisibility());

        Activity host = CommunityScreens.open(Activity.class, new Intent());
        // The dialog only needs a fragment manager, so a bare host activity is enough.
        new WithdrawSucessDialog().show(host.getFragmentManager(), "withdraw_success");
        TestEnv.idleFor(100);
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("withdraw_success");
        assertTrue(dialog.getDialog().isShowing());
        // The dialog's button dismisses it; after idling, the fragment is no longer added.
        dialog.getDialog().findViewById(R.id.btn).performClick();
        TestEnv.idleFor(100);
        assertFalse(dialog.isAdded());
    }

    // message
    /** The older comment-notice list, opened by itself in a host: a comment on my work, by its writer. */
    @Test
    public void commentMessageFragmentListsACommentOnMyWork() {
        String me = CommunityScreens.signInNewUser("收信人");
        Store store = TestEnv.server().store();
        // The work belongs to the signed-in user, so a comment on it becomes a notice for that
        // user.
        String work = store.insert("works", Json.o("user_id", me, "title", "我的歌", "online", "0")).get("id").getAsString();
        // The comment is written by user 4, whose nickname the row must show.
        store.insert("comments", Json.o("kind", "works", "target", work, "user_id", "4", "words", "副歌真好", "status", "1"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view can be looked up right after.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new CommentMessageFragment()).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_comment_msg_list);
        TestEnv.idleUntil(() -> CommunityScreens.data(list).size() == 1);
        View row = CommunityScreens.row(list, 0);
        assertEquals(store.need("users", "4").get("nickname").getAsString(), CommunityScreens.text(row, R.id.tv_comment_name));
        // The row shows the comment words after a fixed reply label.
        assertEquals("回复了我的评论：副歌真好", CommunityScreens.text(row, R.id.tv_text_content));
    }

    /**
     * The next page of comment notices fails (no network): the load-more row goes back to idle and,
     * once the network is back, asks for that same page again.
     */
    @Test
    public void commentMessageFragmentAsksForTheSamePageAgainAfterTheNextPageFailed() {
        String me = CommunityScreens.signInNewUser("收信人");
        Store store = TestEnv.server().store();
        JsonObject work = store.insert("works", Json.o("user_id", me, "title", "我的歌", "online", "0"));
        java.util.List<JsonObject> comments = new java.util.ArrayList<>();
        String api = AppConstance.BASE_API;
        try {
            // Eleven comments: the first page fills 10 rows and leaves one for the next page.
            for (int i = 0; i < 11; i++) {
                comments.add(store.insert("comments", Json.o("kind", "works", "target", work.get("id").getAsString(), "user_id", "4",
                        "words", "第" + i + "条", "status", "1")));
            }
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            host.getFragmentManager().beginTransaction().add(android.R.id.content, new CommentMessageFragment()).commitNow();
            RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_comment_msg_list);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            TestEnv.idleUntil(() -> CommunityScreens.data(list).size() == 10);

            // No server listens on port 1, so the next-page request fails as it would with no
            // network.
            AppConstance.BASE_API = "http://127.0.0.1:1/";
            // Binding row 10, the load-more footer, triggers the next-page request.
            CommunityScreens.row(list, 10);
            // Loading turning false shows that the footer went back to idle after the failure.
            TestEnv.idleUntil(() -> !adapter.isLoading());

            AppConstance.BASE_API = api;
            // Rebinding the footer makes the adapter ask again; reaching 11 rows shows the same
            // page was fetched again rather than a later one.
            adapter.notifyItemChanged(10);
            CommunityScreens.row(list, 10);
            TestEnv.idleUntil(() -> CommunityScreens.data(list).size() == 11);
        } finally {
            // The address is restored here as well, because a failed assertion would skip the
            // restore above.
            AppConstance.BASE_API = api;
            for (JsonObject comment : comments) {
                store.remove("comments", comment);
            }
            store.remove("works", work);
        }
    }

    // profile
    @Test
    public void theOlderMyQAPageListsTheQuestionsIAsked() {
        JsonObject question = new JsonObject();
        // The question is asked by the newly signed-in user, which is what the my_question list
        // shows.
        question.addProperty("user_id", CommunityScreens.signInNewUser("小问"));
        question.addProperty("answerer_id", "2");
        question.addProperty("question", "和弦怎么配？");
        question.addProperty("is_open", 1);
        question.addProperty("status", 0);
        TestEnv.server().store().insert("questions", question);
        ProfileQuestionFragment page = new ProfileQuestionFragment();
        Bundle args = new Bundle();
        // The "type" argument selects which list the fragment loads.
        args.putString("type", "my_question");
        page.setArguments(args);
        CommunityScreens.open(Activity.class, null).getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = (ListView) page.getView().findViewById(R.id.listview);
        TestEnv.idleUntil(() -> list.getCount() > 1);
        // A ListView creates its child views only during layout, so it is measured and laid out at
        // 1080x1920 before child 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("和弦怎么配？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_talk_content)).getText().toString());
    }
}
