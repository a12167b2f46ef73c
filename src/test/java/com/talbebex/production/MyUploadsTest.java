/*
 * Drives the uploads screen against the test server's store. Tests seed works for the logged-in
 * user and launch UploadActivity through its launch helper from a bare host activity. They wait
 * for rows to bind, act through row menus and tagged dialog fragments, then check both the store
 * and the list. The last two tests skip the screen and bind MyWorksAdapter into a hand-built
 * RecyclerView to check what a row shows and how it responds to taps. rowOf returns null while a
 * row is not laid out, so callers poll it with TestEnv.idleUntil instead of asserting once.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.production.adapter.MyWorksAdapter;
import com.talbebex.production.fragment.UploadCompleteFragment;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;
import com.talbebex.upload.UploadActivity;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: my uploads. The uploaded list comes from the server; a passed work's description is edited
 * and the work taken offline, a rejected work is deleted; a passed work opens in its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyUploadsTest {

    @Test
    public void passedWorkIsEditedAndTakenOfflineAndRejectedWorkIsDeleted() throws Exception {
        TestEnv.login("3");
        // a passed work of user 3 (as the seed's), besides the rejected one
        JsonObject passed = TestEnv.server().store().get("works", "4").deepCopy();
        passed.addProperty("title", "晴天练习曲");
        passed.addProperty("status", "2");
        passed.addProperty("online", "1");
        String passedId = TestEnv.server().store().insert("works", passed).get("id").getAsString();
        JsonObject rejected = new JsonObject();
        rejected.addProperty("user_id", "3");
        rejected.addProperty("title", "被退回的作品");
        rejected.addProperty("type", 1);
        rejected.addProperty("status", "3");
        rejected.addProperty("online", "1");
        rejected.addProperty("reason", "talbebex://feed.x");
        // Later steps read rejected.get("id"), so they rely on insert having written the new id
        // into this same object.
        TestEnv.server().store().insert("works", rejected);

        // the main feed's "my works" entry
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UploadActivity.launch(host, 0);
        Intent launch = shadowOf(host).getNextStartedActivity();
        final Activity activity = Robolectric.buildActivity(UploadActivity.class, launch).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_works_list);
        // Both the adapter data and the laid-out children have to reach two, because rowOf needs a
        // bound view holder and not just data.
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        // The expected status texts are read from string resources, so they follow the resource
        // values rather than fixed literals.
        assertEquals(activity.getString(R.string.check_pass), statusOf(list, "晴天练习曲"));
        assertEquals(activity.getString(R.string.check_reject), statusOf(list, "被退回的作品"));

        // edit the description of the passed work
        rowOf(list, "晴天练习曲").findViewById(R.id.iv_dialog_point).performClick();
        clickInDialog(activity, "edit_sold_out_dialog", R.id.tv_reply_first);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(EditWorksDetialActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_works_detial)).setText("改过的介绍 #晴天#");
        editor.findViewById(R.id.btn_finish).performClick();
        // The save completes asynchronously, so the store is polled until the work's words hold
        // the new text.
        TestEnv.idleUntil(() -> "改过的介绍 #晴天#".equals(TestEnv.server().store().get("works", passedId).get("words").getAsString()));
        // listed under the tag its words now mark
        assertEquals("[\"晴天\"]", TestEnv.server().store().get("works", passedId).get("hashtags").toString());

        // take it offline
        rowOf(list, "晴天练习曲").findViewById(R.id.iv_dialog_point).performClick();
        clickInDialog(activity, "edit_sold_out_dialog", R.id.tv_reply_second);
        // Taking the work offline needs a second confirmation in works_sold_out_dialog before
        // anything reaches the server.
        clickInDialog(activity, "works_sold_out_dialog", R.id.tv_sure);
        TestEnv.idleUntil(() -> "0".equals(TestEnv.server().store().get("works", passedId).get("online").getAsString()));
        // After the store change the row's status switches from the passed text to the unavailable
        // text, which is polled because the list refreshes asynchronously.
        TestEnv.idleUntil(() -> activity.getString(R.string.music_state_unable_text).equals(statusOf(list, "晴天练习曲")));

        // delete the rejected one
        rowOf(list, "被退回的作品").findViewById(R.id.iv_dialog_point).performClick();
        // For a rejected work the menu opens delete_works_dialog directly, and its first button
        // confirms.
        clickInDialog(activity, "delete_works_dialog", R.id.tv_reply_first);
        TestEnv.idleUntil(() -> TestEnv.server().store().get("works", rejected.get("id").getAsString()) == null);
        // rowOf returns null once no adapter item carries the title, so this waits for the list to
        // drop the row.
        TestEnv.idleUntil(() -> rowOf(list, "被退回的作品") == null);
        assertEquals(activity.getString(R.string.works_delete), ShadowToast.getTextOfLatestToast());
        assertNull(TestEnv.server().store().get("works", rejected.get("id").getAsString()));
    }

    @Test
    public void tappingAPassedWorkOpensIt() {
        TestEnv.login("3");
        // Same seeding as the first test, with its own title so the row can be found by that title
        // alone.
        JsonObject passed = TestEnv.server().store().get("works", "4").deepCopy();
        passed.addProperty("title", "打开的作品");
        passed.addProperty("status", "2");
        passed.addProperty("online", "1");
        TestEnv.server().store().insert("works", passed);

        Activity host = CommunityScreens.open(Activity.class, new Intent());
        UploadActivity.launch(host, 0);
        Activity activity = CommunityScreens.open(UploadActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_works_list);
        TestEnv.idleUntil(() -> rowOf(list, "打开的作品") != null);
        // Tapping the row's cl_works area, rather than its menu button, is what opens the detail
        // screen.
        rowOf(list, "打开的作品").findViewById(R.id.cl_works).performClick();

        Activity detail = CommunityScreens.open(VarietyDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        // The detail title fills in asynchronously, so the check polls until the view exists and
        // its text contains the work's title.
        TestEnv.idleUntil(() -> detail.findViewById(R.id.work_title) != null
                && ((TextView) detail.findViewById(R.id.work_title)).getText().toString().contains("打开的作品"));
    }

    @Test
    public void deletionConfirmedAfterANewUploadArrivesRemovesTheChosenWork() throws Exception {
        TestEnv.login("3");
        JsonObject rejected = new JsonObject();
        rejected.addProperty("user_id", "3");
        rejected.addProperty("title", "要删的作品");
        rejected.addProperty("type", 1);
        rejected.addProperty("status", "3");
        rejected.addProperty("online", "1");
        TestEnv.server().store().insert("works", rejected);
        // The finally block removes the seeded work whenever the test stops before the deletion
        // went through, so a failed run does not leave it in the store.
        try {
            Activity host = CommunityScreens.open(Activity.class, new Intent());
            UploadActivity.launch(host, 0);
            Activity activity = CommunityScreens.open(UploadActivity.class, shadowOf(host).getNextStartedActivity());
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_works_list);
            TestEnv.idleUntil(() -> rowOf(list, "要删的作品") != null);
            // The menu is opened first, so the upload event below arrives while the delete dialog
            // is pending.
            rowOf(list, "要删的作品").findViewById(R.id.iv_dialog_point).performClick();

            // an upload finishes while the menu is open: its work goes on top of the list
            UploadBean done = new UploadBean();
            done.setWorksId("90001");
            done.setWorkName("刚传完的作品");
            done.setCreateTime(System.currentTimeMillis());
            HashMap<String, Object> event = new HashMap<>();
            event.put("action", UploadCompleteFragment.EVENT_ACTION_UPDATE);
            event.put(UploadCompleteFragment.EVENT_ACTION_UPLOAD_BEAN, done);
            EventBus.getDefault().post(event);

            // Confirming only after the insert checks that the deletion still targets the chosen
            // work, even though the new row shifted every position by one.
            clickInDialog(activity, "delete_works_dialog", R.id.tv_reply_first);
            TestEnv.idleUntil(() -> TestEnv.server().store().get("works", rejected.get("id").getAsString()) == null);
            TestEnv.idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.works_delete)));
            List<String> titles = new ArrayList<>();
            // The check reads adapter data rather than views, so it does not depend on which rows
            // happen to be laid out.
            for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
                titles.add(((MyWorksModel.DataBean) row).title);
            }
            assertFalse(titles.contains("要删的作品"));
            assertTrue(titles.contains("刚传完的作品"));
        } finally {
            if (TestEnv.server().store().get("works", rejected.get("id").getAsString()) != null) {
                TestEnv.server().store().remove("works", rejected);
            }
        }
    }

    @Test
    public void myWorksListWithoutAFooterShowsItsLastWork() {
        Activity activity = CommunityScreens.open(Activity.class, new Intent());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MyWorksAdapter adapter = new MyWorksAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<MyWorksModel.DataBean> works = new ArrayList<>();
        for (String title : new String[]{"第一首", "第二首"}) {
            MyWorksModel.DataBean work = new MyWorksModel.DataBean();
            work.title = title;
            work.online = "1";
            work.status = "2";
            works.add(work);
        }
        adapter.setData(works);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        assertEquals(2, list.getChildCount());
        assertEquals("第二首", ((TextView) list.getChildAt(1).findViewById(R.id.tv_works_name)).getText().toString());
        assertEquals(activity.getString(R.string.sold_out),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_works_delete)).getText().toString());
    }

    @Test
    public void inReviewWorkShownInARowThatHeldAPassedWorkCannotBeTapped() {
        Activity activity = CommunityScreens.open(Activity.class, new Intent());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MyWorksAdapter adapter = new MyWorksAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // One row is bound twice. The first pass binds a passed work (status "2"), the second an
        // in-review work (status "1"). The row left on screen must show only the second binding's
        // state and behaviour.
        for (String status : new String[]{"2", "1"}) {
            MyWorksModel.DataBean work = new MyWorksModel.DataBean();
            // Ids come out as "72" and then "71", so each pass binds a distinct work.
            work.id = "7" + status;
            work.online = "1";
            work.status = status;
            List<MyWorksModel.DataBean> works = new ArrayList<>();
            works.add(work);
            // clear before setData drops the previous work, so exactly one item is present on each
            // pass.
            adapter.clear();
            adapter.setData(works);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
        }

        View row = list.getChildAt(0);
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // Tapping the row must start no activity. performClick returns false only when the delete
        // label has no click listener, so that assertion proves the label is inert.
        row.findViewById(R.id.rl_works).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(row.findViewById(R.id.tv_works_delete).performClick());
    }

    /**
     * Matches the first data item whose title equals the given title and returns the view bound
     * for it. It returns null when no item matches or its holder is not currently laid out.
     */
    private static View rowOf(RecyclerView list, String title) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (title.equals(((MyWorksModel.DataBean) adapter.getData().get(i)).title)) {
                // Holder positions count header rows but data indices do not. With one header,
                // data index 0 is adapter position 1.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount());
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static String statusOf(RecyclerView list, String title) {
        View row = rowOf(list, title);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    /**
     * Waits for the fragment with the tag, then looks for the button first in the fragment's own
     * view and otherwise in its dialog's window. A DialogFragment whose content comes from its
     * Dialog has no fragment view, which is why the fallback exists. If neither holds the id, the
     * click throws and the test fails.
     */
    private static void clickInDialog(Activity activity, String tag, int id) throws Exception {
        TestEnv.idleUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = activity.getFragmentManager().findFragmentByTag(tag);
        View button = dialog.getView() != null ? dialog.getView().findViewById(id) : null;
        if (button == null) {
            button = ((DialogFragment) dialog).getDialog().findViewById(id);
        }
        button.performClick();
    }
}
