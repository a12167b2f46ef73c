/*
 * Shows MsgInputDialog in a bare activity and opens its emoji panel. Through the grid it types the
 * first People emoji twice, deletes one with the panel's delete key and then sends. The dialog
 * posts its words on the default EventBus as a HashMap. The test registers itself before each test
 * and unregisters after, collecting every HashMap event in posted, so it can check the send and
 * that the dialog was dismissed.
 */
package com.talbebex.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbebex.R;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.People;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgInputDialogTest {

    /**
     * Filled by onEvent and checked only after the main looper has been idled.
     */
    private final List<HashMap<String, String>> posted = new ArrayList<>();

    @Before
    public void register() {
        // Registration must come before the send; unregistering in @After keeps this instance from
        // receiving events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(HashMap<String, String> params) {
        posted.add(params);
    }

    @Test
    public void emojiPanelTypesIntoTheInputAndSendPostsTheWords() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgInputDialog dialog = new MsgInputDialog();
        dialog.show(host.getFragmentManager(), "msg_input");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getDialog().getWindow().getDecorView();
        EmojiEditText input = (EmojiEditText) root.findViewById(R.id.input_view);
        View panel = root.findViewById(R.id.emoji_layout);

        root.findViewById(R.id.iv_switch).performClick();
        // Advancing 200 ms of looper time lets the switch to the emoji panel finish before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, panel.getVisibility());

        RecyclerView grid = (RecyclerView) panel.findViewById(R.id.rv_emoji);
        // The grid has no size under test, so it is measured at 1080 wide with unbounded height
        // and laid out, which creates the view holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.performClick();
        first.itemView.performClick();
        // Two clicks append the same emoji twice.
        assertEquals(People.DATA[0].getEmoji() + People.DATA[0].getEmoji(), input.getText().toString());

        panel.findViewById(R.id.iv_emoji_delete).performClick();
        // One press of delete removes one whole emoji, even though an emoji can span several
        // chars.
        assertEquals(People.DATA[0].getEmoji(), input.getText().toString());

        panel.findViewById(R.id.tv_emoji_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event shows that the send posted once.
        assertEquals(1, posted.size());
        assertEquals("action_post_words", posted.get(0).get("action"));
        assertEquals(People.DATA[0].getEmoji(), posted.get(0).get("words"));
        // Sending also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }
}
