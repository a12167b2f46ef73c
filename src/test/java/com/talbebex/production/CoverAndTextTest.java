/*
 * Covers three screen flows. In the cover flow the test registers itself on EventBus to collect
 * take_photo paths, picks a cover in the gallery, and hands the gallery's result to the chooser
 * with receiveResult, because results are not passed between built activities automatically. The
 * paging test adds gallery rows so a second page exists and checks that loading it keeps the
 * chosen photo. The tag test picks a hot tag and checks how the editor inserts it into the
 * description and trims it on finish. The tall screen qualifier gives the lists room to lay out
 * several rows.
 */
package com.talbebex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talbebex.R;
import com.talbebex.production.model.PhotoItem;
import com.talbebex.testing.TestEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs: choosing a work's cover from the server's gallery, and writing the description with a
 * hashtag picked from the server's hot tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CoverAndTextTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty and holds only this
     * test's events.
     */
    private final List<String> covers = new ArrayList<>();

    @Subscribe
    public void onEvent(HashMap<String, String> event) {
        // Other actions posted on the bus are ignored, so only cover choices are counted.
        if ("take_photo".equals(event.get("action"))) {
            covers.add(event.get("path"));
        }
    }

    @After
    public void unregister() {
        // Runs after every test, including those that never registered.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void coverChosenInTheGalleryIsHandedToTheEditor() throws Exception {
        EventBus.getDefault().register(this);
        PictureChooseActivity chooser = Robolectric.buildActivity(PictureChooseActivity.class).setup().get();
        chooser.findViewById(R.id.tv_gallery).performClick();
        Intent gallery = shadowOf(chooser).getNextStartedActivityForResult().intent;
        Activity galleryScreen = Robolectric.buildActivity(TalbeBexGalleryActivity.class, gallery).setup().get();
        GridView photos = (GridView) galleryScreen.findViewById(R.id.photo_thumb);
        // The gallery loads asynchronously; with the seed data it holds three photos.
        TestEnv.idleUntil(() -> photos.getAdapter().getCount() == 3);
        // Position 1 is the second photo, whose address is checked below as seed/c2.png.
        photos.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        galleryScreen.findViewById(R.id.btn_finish).performClick();

        assertTrue(galleryScreen.isFinishing());
        // Delivers the gallery's result to the chooser, which must then post exactly one
        // take_photo event and finish.
        shadowOf(chooser).receiveResult(gallery, shadowOf(galleryScreen).getResultCode(), shadowOf(galleryScreen).getResultIntent());
        assertEquals(1, covers.size());
        assertEquals(TestEnv.server().store().url("seed/c2.png"), covers.get(0));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void loadingTheGallerysNextPageKeepsTheChosenCover() throws Exception {
        List<JsonObject> extra = new ArrayList<>();
        // 18 added rows plus the three the first test sees make 21: a first page of 20, then one
        // row on the next page.
        for (int i = 0; i < 18; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("type", "1");
            // Alternating two files makes neighbouring photos differ, so a selection that moved to
            // another index would show up.
            row.addProperty("file", i % 2 == 0 ? "seed/c1.png" : "seed/c2.png");
            extra.add(TestEnv.server().store().insert("gallery", row));
        }
        try {
            TalbeBexGalleryActivity gallery = Robolectric.buildActivity(TalbeBexGalleryActivity.class).setup().get();
            GridView photos = (GridView) gallery.findViewById(R.id.photo_thumb);
            TestEnv.idleUntil(() -> photos.getAdapter().getCount() == 20);
            String first = ((PhotoItem) photos.getAdapter().getItem(0)).origin;
            String chosen = ((PhotoItem) photos.getAdapter().getItem(1)).origin;
            assertNotEquals(first, chosen);
            photos.performItemClick(null, 1, 1);
            // First visible 0, 20 visible and 20 in total puts the last item on screen, which asks
            // for the next page.
            gallery.onScroll(photos, 0, 20, 20);
            TestEnv.idleUntil(() -> photos.getAdapter().getCount() == 21);
            gallery.findViewById(R.id.btn_finish).performClick();
            // The returned url must still be item 1's origin after the list grew to 21.
            assertEquals(chosen, shadowOf(gallery).getResultIntent().getStringExtra("url"));
        } finally {
            // Removes the added rows even on failure, so the gallery holds the seed photos again
            // for later tests.
            for (JsonObject row : extra) {
                TestEnv.server().store().remove("gallery", row);
            }
        }
    }

    @Test
    public void hotHashtagIsInsertedIntoTheDescription() throws Exception {
        Intent open = new Intent().putExtra("title", "夏夜").putExtra("desc", "写于海边").putExtra("is_title", false);
        EditContentActivity editor = Robolectric.buildActivity(EditContentActivity.class, open).setup().get();
        EditText desc = (EditText) editor.findViewById(R.id.draft_desc);
        // The tag is inserted at the cursor, so putting it at the end makes it append.
        desc.setSelection(desc.getText().length());
        editor.findViewById(R.id.btn_tag).performClick();
        Intent tags = shadowOf(editor).getNextStartedActivityForResult().intent;
        HashTagListActivity tagList = Robolectric.buildActivity(HashTagListActivity.class, tags).setup().get();
        RecyclerView list = (RecyclerView) tagList.findViewById(R.id.rv_label_list);
        TestEnv.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildCount() > 1;
        });
        list.getChildAt(1).findViewById(R.id.ll_item_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tagList.isFinishing());
        shadowOf(editor).receiveResult(tags, shadowOf(tagList).getResultCode(), shadowOf(tagList).getResultIntent());
        String tag = shadowOf(tagList).getResultIntent().getStringExtra("value");
        // The tag is inserted as a space, the tag between two # signs, and a trailing space.
        assertEquals("写于海边 #" + tag + "# ", desc.getText().toString());

        // Drains the looper so text changes posted by the insert are applied before finishing.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_finish).performClick();
        assertEquals("夏夜", shadowOf(editor).getResultIntent().getStringExtra("title"));
        // The returned description loses the trailing space the insert added.
        assertEquals("写于海边 #" + tag + "#", shadowOf(editor).getResultIntent().getStringExtra("desc"));
    }
}
