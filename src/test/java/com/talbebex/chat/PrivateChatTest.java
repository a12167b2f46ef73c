/*
 * Sends a private message from a user's profile and checks that it reaches a second IM client
 * signed in as that user, then that the reply appears on the conversation screen. The main screen
 * connects the shared RongIMClient for the signed-in user, and a separate client instance acts as
 * user 2's phone. The profile's message button must resolve to the IM kit's ConversationActivity,
 * whose input, send button and list the test then drives directly.
 */
package com.talbebex.chat;

import static com.talbebex.testing.CommunityScreens.next;
import static com.talbebex.testing.CommunityScreens.open;
import static com.talbebex.testing.CommunityScreens.signInNewUser;
import static com.talbebex.testing.CommunityScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.testing.TestEnv;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A private letter from a user's profile: 私信 opens the IM kit's conversation screen with the
 * user, whose own phone gets what is sent there, and whose answer shows on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @Test
    public void aLetterFromAProfileReachesTheUsersPhone() throws Exception {
        // Signed in, the main screen connects the chat with the server's chat token.
        String me = signInNewUser("写信人");
        open(MainNewActivity.class, new Intent());
        // Waits until the shared client reports the new user's id, so the message below is sent as
        // that user.
        TestEnv.idleUntil(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));

        // User 2's own phone: a second client of the IM service.
        java.lang.reflect.Constructor<RongIMClient> make = RongIMClient.class.getDeclaredConstructor();
        // The constructor and connectClient are reached through reflection with setAccessible,
        // which gives a second client that is separate from getInstance.
        make.setAccessible(true);
        RongIMClient phone = make.newInstance();
        java.lang.reflect.Method connect = RongIMClient.class.getDeclaredMethod("connectClient", String.class, RongIMClient.ConnectCallback.class);
        connect.setAccessible(true);
        // Connects with no callback; the wait below confirms the client reports user id 2 before
        // anything is sent.
        connect.invoke(phone, "2:phone", null);
        List<Message> got = new ArrayList<>();
        // Every message the phone receives is collected here for the checks after sending.
        phone.addOnReceiveMessageListener((message, left) -> got.add(message));
        TestEnv.idleUntil(() -> "2".equals(phone.getCurrentUserId()));

        ProfileActivity profile = open(ProfileActivity.class, new Intent().putExtra("user_id", "2"));
        TestEnv.idleUntil(() -> text(profile, R.id.tv_nickname).equals("周默"));
        profile.findViewById(R.id.btn_msg).performClick();
        Intent link = next(profile);
        // The link is resolved through the package manager, so it has to match
        // ConversationActivity in the app's manifest.
        assertEquals(ConversationActivity.class.getName(),
                profile.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ConversationActivity chat = open(ConversationActivity.class, link);
        assertEquals("周默", text(chat, R.id.rc_title));

        ((EditText) chat.findViewById(R.id.rc_input)).setText("你好，想请教作品");
        chat.findViewById(R.id.rc_send).performClick();
        TestEnv.idleUntil(() -> !got.isEmpty());
        assertEquals(Conversation.ConversationType.PRIVATE, got.get(0).getConversationType());
        // On the receiving phone the target id of a private message is the sender, the signed-in
        // user.
        assertEquals(me, got.get(0).getTargetId());
        assertEquals("你好，想请教作品", ((TextMessage) got.get(0).getContent()).getContent());

        // The answer from the phone shows under the letter.
        phone.sendMessage(Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("欢迎"), null, null, null);
        ListView lines = (ListView) chat.findViewById(R.id.rc_list);
        // Two lines: the sent one, labelled with rc_me, and then the reply, labelled with the
        // sender's nickname.
        TestEnv.idleUntil(() -> lines.getAdapter().getCount() == 2);
        assertEquals(chat.getString(R.string.rc_me) + ": 你好，想请教作品", lines.getAdapter().getItem(0));
        assertEquals("周默: 欢迎", lines.getAdapter().getItem(1));
        // Disconnects the extra client and idles so its shutdown is processed within this test.
        phone.disconnect();
        TestEnv.idleFor(100);
    }
}
