/*
 * Each test signs a user in through CommunityScreens, opens an activity, clicks its views, and
 * waits with TestEnv.idleUntil or idleFor until the screen or the server's store shows the result.
 * The store behind TestEnv.server() is shared with the app: tests seed lives, coins and marks into
 * it directly and assert on what the app's requests wrote. Actions of other people happen outside
 * the app, through phoneIn, a second IM client in the live's chat room, or post, an HTTP request
 * carrying a token the store issues. Tests call the helpers in order: sign in, then connectChat
 * where chat is needed, then room, or hostScreen and goLive.
 */
package com.talbebex.live;

import static com.talbebex.testing.CommunityScreens.data;
import static com.talbebex.testing.CommunityScreens.next;
import static com.talbebex.testing.CommunityScreens.open;
import static com.talbebex.testing.CommunityScreens.row;
import static com.talbebex.testing.CommunityScreens.signInNewUser;
import static com.talbebex.testing.CommunityScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.live.fragment.LiveListFragment;
import com.talbebex.live.model.LiveModel;
import com.talbebex.testing.TestEnv;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import server.Json;

/**
 * Live rooms: the live and playback tabs with the live list, watching a room (its stream, chat
 * through the IM stand-in, gifts paid with coins, the coin ranking, the host's card), hosting a
 * broadcast (title, beauty level, a cover from the album, start, end), the host blocking a viewer
 * who commented, and a viewer seeing the live end and its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Granted up front so the live screens' permission checks pass under Robolectric, where no one
     * can answer a prompt.
     */
    private static void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Signs a new user in and connects the chat as the main screen does after sign-in. */
    private static String viewer(String nickname) {
        String me = signInNewUser(nickname);
        connectChat();
        return me;
    }

    /**
     * Opening the main screen is what starts the chat connection. The wait ends only when a chat
     * token is saved, the IM client has a current user, and the token begins with that user's id.
     */
    private static void connectChat() {
        grantDevices();
        open(MainNewActivity.class, new Intent());
        TestEnv.idleUntil(() -> {
            String token = com.talbebex.utils.TalbeBexSharedPrefrence.getChatToken(RuntimeEnvironment.getApplication());
            String chatUser = RongIMClient.getInstance().getCurrentUserId();
            return !token.isEmpty() && chatUser != null && token.startsWith(chatUser);
        });
    }

    private static LiveRoomActivity room(String liveId) {
        // A filled host name shows that the room's details have loaded; the extra 300 ms lets work
        // posted after that run.
        LiveRoomActivity room = open(LiveRoomActivity.class, new Intent().putExtra("key_room_id", liveId));
        TestEnv.idleUntil(() -> text(room, R.id.tv_username).length() > 0);
        TestEnv.idleFor(300);
        return room;
    }

    private static String liveOf(String userId, String title) {
        // Status "1" is what goLive treats as running, and hostScreen uses "2" for ended; coin 0
        // lets the gift test expect the host's count to read exactly 50.
        return TestEnv.server().store().insert("lives", Json.o("user_id", userId, "title", title, "status", "1", "coin", 0,
                "cover", "seed/u2.png")).get("id").getAsString();
    }

    @Test
    public void liveAndPlaybackTabsOpenARoomFromTheList() {
        signInNewUser("看客甲");
        grantDevices();
        LivePlaybackActivity tabs = open(LivePlaybackActivity.class, new Intent());
        // get() throws if no fragment of the tabs is a LiveListFragment, failing the test.
        LiveListFragment live = (LiveListFragment) tabs.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveListFragment).findFirst().get();
        RecyclerView list = (RecyclerView) live.getView().findViewById(R.id.rv_live_list);
        // Waiting for a seeded title shows that the list's data has arrived before it is searched.
        TestEnv.idleUntil(() -> data(list).stream().anyMatch(l -> "深夜弹唱".equals(((LiveModel) l).title)));
        int at = 0;
        // Linear search for the row of live "1"; if no row has that id, get throws
        // IndexOutOfBoundsException.
        while (!"1".equals(((LiveModel) data(list).get(at)).id)) {
            at++;
        }
        // The click goes to the row's root layout; next(tabs) then takes the intent that click
        // started.
        row(list, at).findViewById(R.id.rl_live_list_root).performClick();
        Intent roomIntent = next(tabs);
        assertEquals(LiveRoomActivity.class.getName(), roomIntent.getComponent().getClassName());
        assertEquals("1", roomIntent.getStringExtra("key_room_id"));
    }

    @Test
    public void watchARoomAndChat() {
        viewer("看客乙");
        LiveRoomActivity room = room("1");
        assertEquals("林夏", text(room, R.id.tv_username));
        // The device's surface comes up and the room's stream plays: the blurred cover gives way.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) room.findViewById(R.id.surfaceview)).getFakeSurfaceHolder();
        // Robolectric's fake holder does not create a surface by itself, so each registered
        // callback is told surfaceCreated by hand.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        TestEnv.idleUntil(() -> room.findViewById(R.id.gas_img).getVisibility() == View.INVISIBLE);
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.chat_list);
        // At least one chat line shows the room's chat has started before a comment is sent.
        TestEnv.idleUntil(() -> chat.getAdapter().getItemCount() > 0);

        dismissHostCard(room);
        room.findViewById(R.id.ibtn_live_comment).performClick();
        TestEnv.idleFor(100);
        DialogFragment input = (DialogFragment) room.getFragmentManager().findFragmentByTag("input");
        ((EditText) input.getDialog().findViewById(R.id.et_input)).setText("晚上好");
        input.getDialog().findViewById(R.id.btn_live_comment_send).performClick();
        // The comment counts as sent once a TextMessage with its text is in the chat adapter's
        // data.
        TestEnv.idleUntil(() -> {
            for (Object m : data(chat)) {
                if (m instanceof TextMessage && "晚上好".equals(((TextMessage) m).getContent())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A room opened with a JPEG cover shows it, blurred, until the stream plays. */
    @Test
    public void aJpegCoverIsShownBlurredBehindTheRoom() throws Exception {
        signInNewUser("看客戊");
        grantDevices();
        java.io.File cover = java.io.File.createTempFile("cover", ".jpg");
        // A 40x30 RGB image, all black, written as a real JPEG so the cover file can be decoded.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", cover);
        LiveRoomActivity room = open(LiveRoomActivity.class, new Intent().putExtra("key_room_id", "1")
                .putExtra("cover_photo", "file://" + cover.getAbsolutePath()));
        // Checks only that a controller was set on the cover view, that is, that a load was
        // requested for it.
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) room.findViewById(R.id.gas_img)).hasController());
    }

    /** A viewer is shown the host's card a while after entering; it is closed first. */
    private static void dismissHostCard(LiveRoomActivity room) {
        DialogFragment card = (DialogFragment) room.getFragmentManager().findFragmentByTag("user_card");
        // The card may not have appeared yet; then there is nothing to close.
        if (card != null) {
            card.dismiss();
            TestEnv.idleFor(100);
        }
    }

    @Test
    public void sendAGiftNeedsCoinsThenShowsInTheRanking() {
        String me = viewer("送礼者");
        String live = liveOf("2", "周默的直播");
        LiveRoomActivity room = room(live);

        // No coins: the gift is not bought and recharging is offered.
        sendGift(room);
        // With no coins the recharge dialog is the sign that the purchase was refused.
        TestEnv.idleUntil(() -> room.getFragmentManager().findFragmentByTag("live_recharge") != null);
        // No gift_sends row for this user confirms nothing was bought.
        assertTrue(TestEnv.server().store().where("gift_sends", "user_id", me).isEmpty());
        ((DialogFragment) room.getFragmentManager().findFragmentByTag("live_recharge")).dismiss();
        TestEnv.idleFor(100);

        JsonObject user = TestEnv.server().store().get("users", me);
        // The test gives the user 60 coins by editing the stored user object in place.
        user.addProperty("vmoney", 60);
        sendGift(room);
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("gift_sends", "user_id", me).isEmpty());
        // 60 coins minus the 50-coin gift leaves 10.
        assertEquals(10, TestEnv.server().store().coins(user));
        // The room is told the host's coins.
        TestEnv.idleUntil(() -> "乐币  50".equals(((android.widget.TextView) room.findViewById(R.id.tv_live_coin)).getText().toString()));
        // ... and its givers strip (empty when the room opened) lists the giver.
        TestEnv.idleUntil(() -> data((RecyclerView) room.findViewById(R.id.live_rank_view)).stream()
                .anyMatch(u -> "送礼者".equals(((com.talbebex.live.model.LiveRankUserModel) u).userInfo.nickname)));

        // Tapping the coin area opens the ranking dialog.
        room.findViewById(R.id.tv_live_coin_wapper).performClick();
        TestEnv.idleFor(100);
        DialogFragment ranking = (DialogFragment) room.getFragmentManager().findFragmentByTag("ranking_dialog");
        assertNotNull(ranking);
        // This room's page lists the giver.
        TestEnv.idleUntil(() -> ranked(ranking.getDialog().getWindow().getDecorView(), "送礼者"));
    }

    @Test
    public void sendingWithoutPickingSendsTheFirstGift_whenTheGiftsFillTwoPages() {
        // Seven one-coin gifts of the same type and scope; together with the gifts already present
        // the grid is expected to hold eight items, filling two pages.
        for (int i = 1; i <= 7; i++) {
            TestEnv.server().store().insert("goods", Json.o("type", "4", "scope", "2", "name", "礼物" + i, "vprice", 1,
                    "cover_photo", "seed/g1.png", "play_photo", "seed/g1.png", "series_send", "0"));
        }
        String me = viewer("不挑礼物的人");
        TestEnv.server().store().get("users", me).addProperty("vmoney", 60);
        LiveRoomActivity room = room(liveOf("2", "礼物两页的直播"));
        dismissHostCard(room);
        room.findViewById(R.id.ibtn_live_gift).performClick();
        TestEnv.idleFor(300);
        DialogFragment gifts = (DialogFragment) room.getFragmentManager().findFragmentByTag("live_gift");
        RecyclerView grid = (RecyclerView) gifts.getDialog().findViewById(R.id.rv_gift);
        // Waiting for exactly eight items makes sure the whole list is shown before its first
        // entry is read.
        TestEnv.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8);
        String first = ((com.talbebex.pay.model.GiftListModel.GiftListBean) data(grid).get(0)).id;
        gifts.getDialog().findViewById(R.id.tv_send_gift).performClick();
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("gift_sends", "user_id", me).isEmpty());
        // The single send stored for this user must name the grid's first gift, since none was
        // picked.
        assertEquals(first, TestEnv.server().store().where("gift_sends", "user_id", me).get(0).get("goods_id").getAsString());
    }

    private static boolean ranked(android.view.View view, String nickname) {
        // Only lists with a BaseQuickAdapter are read, and their rows are cast to the ranking's
        // list bean; other views are only searched through.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            for (Object row : data((RecyclerView) view)) {
                com.talbebex.live.model.LiveRankModel.DataBean.ListBean bean = (com.talbebex.live.model.LiveRankModel.DataBean.ListBean) row;
                if (nickname.equals(bean.getUser_info().getNickname())) {
                    return true;
                }
            }
        }
        // Depth first through the children, returning at the first list that holds the nickname.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (ranked(group.getChildAt(i), nickname)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the gift panel, picks the 50-coin gift (no combo) and sends it. */
    private static void sendGift(LiveRoomActivity room) {
        dismissHostCard(room);
        room.findViewById(R.id.ibtn_live_gift).performClick();
        TestEnv.idleFor(300);
        DialogFragment gifts = (DialogFragment) room.getFragmentManager().findFragmentByTag("live_gift");
        RecyclerView grid = (RecyclerView) gifts.getDialog().findViewById(R.id.rv_gift);
        // Needs more than one item because row 1 is clicked next.
        TestEnv.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // Row 1 is the gift whose 50-coin price the coin assertions in
        // sendAGiftNeedsCoinsThenShowsInTheRanking rely on.
        row(grid, 1).performClick();
        TestEnv.idleFor(100);
        gifts.getDialog().findViewById(R.id.tv_send_gift).performClick();
        // A fixed wait only; callers wait on the store or the dialogs for the outcome.
        TestEnv.idleFor(300);
    }

    @Test
    public void theHostsCardFollowsTheHost() {
        String me = viewer("粉丝");
        LiveRoomActivity room = room("1");
        room.findViewById(R.id.iv_avatar).performClick();
        TestEnv.idleFor(300);
        DialogFragment card = (DialogFragment) room.getFragmentManager().findFragmentByTag("user_card");
        // The nickname view is found through the root view of a button in the dialog, so the whole
        // card is searched.
        TestEnv.idleUntil(() -> text(card.getDialog().findViewById(R.id.btn_focus).getRootView(), R.id.nickname).equals("林夏"));
        // Only the host may silence someone.
        assertTrue(card.getDialog().findViewById(R.id.btn_forbid).getVisibility() != android.view.View.VISIBLE);
        card.getDialog().findViewById(R.id.btn_focus).performClick();
        // A follow mark from this user to user 1, the host of live "1", is what the follow button
        // should store.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", me, "1"));
    }

    @Test
    public void aViewerTheHostBlockedIsKeptOut() {
        String me = signInNewUser("被拉黑者");
        String live = liveOf("2", "拉黑测试");
        // The block list is kept per live, under "block_" plus its id, with the host "2" blocking
        // this user.
        TestEnv.server().store().setMark("block_" + live, "2", me, true);
        LiveRoomActivity room = open(LiveRoomActivity.class, new Intent().putExtra("key_room_id", live));
        TestEnv.idleUntil(() -> "你已被主播禁止进入".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No watch_live mark means the server never recorded this user entering the live.
        assertFalse(TestEnv.server().store().marked("watch_live", me, live));
    }

    /** User 2 opens the host screen (no live of theirs running); the beauty level is offered first. */
    private static LivePushActivity hostScreen() {
        // Ending user 2's running lives makes goLive's search find only the live this test starts.
        for (JsonObject old : TestEnv.server().store().where("lives", "user_id", "2")) {
            old.addProperty("status", "2");
        }
        LivePushActivity push = open(LivePushActivity.class, new Intent());
        TestEnv.idleFor(300);
        return push;
    }

    /** Starts the broadcast and waits for the room's controls; returns the new live's id. */
    private static String goLive(LivePushActivity push) {
        push.findViewById(R.id.btn_live_start).performClick();
        // The first query waits for a running live of user 2; the second reads its id, and get(0)
        // is that live since hostScreen ended all others.
        TestEnv.idleUntil(() -> !TestEnv.server().store().where("lives", l -> "2".equals(l.get("user_id").getAsString())
                && "1".equals(l.get("status").getAsString())).isEmpty());
        String live = TestEnv.server().store().where("lives", l -> "2".equals(l.get("user_id").getAsString())
                && "1".equals(l.get("status").getAsString())).get(0).get("id").getAsString();
        // A three-second countdown, then the room's controls.
        for (int i = 0; i < 80 && push.findViewById(R.id.ibtn_live_close) == null; i++) {
            TestEnv.idleFor(100);
        }
        TestEnv.idleFor(500);
        return live;
    }

    @Test
    public void hostABroadcastThenEndIt() {
        TestEnv.login("2");
        grantDevices();
        LivePushActivity push = hostScreen();
        push.findViewById(R.id.btn_beauty).performClick();
        TestEnv.idleFor(100);
        assertNotNull(push.getFragmentManager().findFragmentByTag("beauty_choose"));
        ((DialogFragment) push.getFragmentManager().findFragmentByTag("beauty_choose")).dismiss();
        TestEnv.idleFor(100);

        String live = goLive(push);
        // Coming back to the screen, the host pushes again and asks whether the live has ended: it goes on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(push);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(push);
        TestEnv.idleUntil(() -> push.liveTime != null);
        assertEquals("1", TestEnv.server().store().get("lives", live).get("status").getAsString());
        // No started activity means the host stayed on the broadcast instead of going to the
        // summary.
        assertNull(shadowOf(push).peekNextStartedActivity());

        push.findViewById(R.id.ibtn_live_close).performClick();
        TestEnv.idleFor(200);
        // Running pending transactions makes the confirm dialog findable by its tag right away.
        push.getFragmentManager().executePendingTransactions();
        DialogFragment confirm = (DialogFragment) push.getFragmentManager().findFragmentByTag("live_quit_confirm");
        assertNotNull(confirm);
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        // Status "2" in the store is how the test sees that the live was ended.
        TestEnv.idleUntil(() -> "2".equals(TestEnv.server().store().get("lives", live).get("status").getAsString()));
        Intent done = next(push);
        assertEquals(LiveCompleteActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void theCoverTakenFromTheAlbumIsCroppedThenUploaded() throws Exception {
        String me = signInNewUser("换封面的主播");
        grantDevices();
        LivePushActivity push = open(LivePushActivity.class, new Intent());
        TestEnv.idleFor(300);
        push.findViewById(R.id.btn_cover_change).performClick();
        TestEnv.idleFor(100);
        ((DialogFragment) push.getFragmentManager().findFragmentByTag("choose_dialog")).getDialog()
                .findViewById(R.id.tv_reply_second).performClick();
        Intent picker = next(push);
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        java.io.File picture = java.io.File.createTempFile("cover", ".png");
        java.nio.file.Files.write(picture.toPath(), TestEnv.server().store().file("seed/u2.png"));
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = picture.getAbsolutePath();
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> picked = new java.util.ArrayList<>();
        picked.add(item);
        // Feeds the picked file back to the screen as the picker's result, with the list under
        // "extra_result_items".
        shadowOf(push).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));

        // The system's crop screen, on the picked file, writes the cropped picture where asked.
        Intent crop = next(push);
        // The crop screen must be asked to crop the very file that was picked.
        assertEquals("file://" + picture.getAbsolutePath(), crop.getData().toString());
        android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Writing the seed picture to the requested output path does what the crop screen would
        // do.
        java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), TestEnv.server().store().file("seed/u2.png"));
        shadowOf(push).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent());
        JsonObject user = TestEnv.server().store().need("users", me);
        // The uploaded cover ends up as the user's avatar; the wait ends once it differs from the
        // user's original "seed/u5.png", with 20000 as the limit.
        TestEnv.idleUntil(() -> !"seed/u5.png".equals(user.get("avatar").getAsString()), 20000);
        org.junit.Assert.assertArrayEquals(TestEnv.server().store().file("seed/u2.png"),
                TestEnv.server().store().file(TestEnv.server().store().key(user.get("avatar").getAsString())));
    }

    @Test
    public void theHostBlocksAViewerWhoCommented() throws Exception {
        String fan = signInNewUser("捣乱者");
        // The fan only needs an account; the app is then signed in as host "2", who runs the
        // broadcast.
        TestEnv.login("2");
        connectChat();
        LivePushActivity push = hostScreen();
        String live = goLive(push);

        // The viewer's own phone: a second client of the IM service in the room, commenting.
        RongIMClient phone = phoneIn(fan, live);
        TextMessage comment = com.talbebex.live.message.RCLiveMessage.obtainCommentMsg("刷屏刷屏");
        // Attaching the sender's user info lets the host's card show the fan's nickname.
        comment.setUserInfo(new io.rong.imlib.model.UserInfo(fan, "捣乱者", null));
        phone.sendMessage(io.rong.imlib.model.Conversation.ConversationType.CHATROOM, live, comment, null, null, null);

        RecyclerView chat = (RecyclerView) push.findViewById(R.id.chat_list);
        // A one-element array lets the lambda record the index; it ends up holding the last row
        // that matches.
        int[] at = {-1};
        TestEnv.idleUntil(() -> {
            List<?> lines = data(chat);
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i) instanceof TextMessage && "刷屏刷屏".equals(((TextMessage) lines.get(i)).getContent())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // Clicking the comment's row opens the card of the user who sent it.
        row(chat, at[0]).performClick();
        TestEnv.idleUntil(() -> push.getFragmentManager().findFragmentByTag("user_card") != null);
        DialogFragment card = (DialogFragment) push.getFragmentManager().findFragmentByTag("user_card");
        TestEnv.idleUntil(() -> text(card.getDialog().findViewById(R.id.btn_forbid).getRootView(), R.id.nickname).equals("捣乱者"));
        card.getDialog().findViewById(R.id.btn_forbid).performClick();
        // The block lands under this live's list, from host "2" against the fan.
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("block_" + live, "2", fan));
        // Disconnecting the second client keeps it from staying connected after the test.
        phone.disconnect();
        TestEnv.idleFor(100);
    }

    /** A user's own phone: a second client of the IM service, in the live's chat room. */
    private static RongIMClient phoneIn(String userId, String live) throws Exception {
        // The constructor is private, so reflection makes a client apart from the app's
        // getInstance client; the private connectClient then connects it with a token built from
        // the user id.
        java.lang.reflect.Constructor<RongIMClient> make = RongIMClient.class.getDeclaredConstructor();
        make.setAccessible(true);
        RongIMClient phone = make.newInstance();
        java.lang.reflect.Method connect = RongIMClient.class.getDeclaredMethod("connectClient", String.class, RongIMClient.ConnectCallback.class);
        connect.setAccessible(true);
        connect.invoke(phone, userId + ":phone", null);
        TestEnv.idleFor(100);
        phone.joinChatRoom(live, -1, null);
        TestEnv.idleFor(100);
        return phone;
    }

    /** A request from a user's own phone, as their app makes it. */
    private static void post(String userId, String path, String form) throws Exception {
        // Paths sit under "1.0.2/" on the server, and X-Authorization carries a token the store
        // issues for userId, so the request counts as that user's.
        HttpURLConnection request = (HttpURLConnection) new URL(TestEnv.serverUrl() + "1.0.2/" + path).openConnection();
        request.setRequestMethod("POST");
        request.setDoOutput(true);
        request.setRequestProperty("X-Authorization", TestEnv.server().store().issueToken(userId));
        request.getOutputStream().write(form.getBytes("UTF-8"));
        // getResponseCode sends the request and waits for the answer; anything but 200 fails the
        // test.
        assertEquals(200, request.getResponseCode());
    }

    @Test
    public void theRoomCountsWhoIsInIt() throws Exception {
        viewer("数人头");
        String live = liveOf("2", "人数测试");
        LiveRoomActivity room = room(live);
        // User 3 enters on their phone, whose room asks for the count on entering and on leaving.
        RongIMClient phone = phoneIn("3", live);
        post("3", "live/sendChatRoomComment", "chatroomId=" + live + "&userId=2");
        // The test's viewer plus user 3 make 2 in the room; after user 3 quits, the same request
        // brings it down to 1.
        TestEnv.idleUntil(() -> "2".equals(text(room, R.id.tv_audience_num)));
        phone.quitChatRoom(live, null);
        TestEnv.idleFor(100);
        post("3", "live/sendChatRoomComment", "chatroomId=" + live + "&userId=2");
        TestEnv.idleUntil(() -> "1".equals(text(room, R.id.tv_audience_num)));
        phone.disconnect();
        TestEnv.idleFor(100);
    }

    @Test
    public void anotherViewersGiftShowsInTheRoom() throws Exception {
        viewer("看礼物的人");
        String live = liveOf("2", "礼物测试");
        LiveRoomActivity room = room(live);
        // User 3 gets 50 coins, enough for one of gift 521, which order/create buys for the live.
        TestEnv.server().store().get("users", "3").addProperty("vmoney", 50);
        post("3", "order/create", "id=521&liveshow_id=" + live + "&num=1");
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.chat_list);
        // The gift must appear in this room's chat as a text message under user 3's seeded
        // nickname.
        TestEnv.idleUntil(() -> data(chat).stream().anyMatch(m -> m instanceof TextMessage && "送出吉他".equals(((TextMessage) m).getContent())
                && "小鱼".equals(((TextMessage) m).getUserInfo().getName())));
    }

    @Test
    public void aViewerSeesTheLiveEndThenFollowsTheHost() throws Exception {
        String me = viewer("散场观众");
        String live = liveOf("2", "即将结束的直播");
        LiveRoomActivity room = room(live);
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.chat_list);
        TestEnv.idleUntil(() -> chat.getAdapter().getItemCount() > 0);

        // The host ends the live on their own phone: the room's viewers are told, and see the summary.
        post("2", "live/close", "liveId=" + live);
        Intent done = next(room);
        assertEquals(LiveCompleteActivity.class.getName(), done.getComponent().getClassName());

        // Opened again, the ended room leads to its summary too, which follows the host.
        LiveRoomActivity again = open(LiveRoomActivity.class, new Intent().putExtra("key_room_id", live));
        // A room opened after the live has ended goes straight to the summary too.
        assertEquals(LiveCompleteActivity.class.getName(), next(again).getComponent().getClassName());
        // The summary is opened with the same intent the room started, so it gets the room's
        // extras.
        LiveCompleteActivity summary = open(LiveCompleteActivity.class, done);
        TestEnv.idleUntil(() -> text(summary, R.id.nickname).equals("周默"));
        summary.findViewById(R.id.follow).performClick();
        TestEnv.idleUntil(() -> TestEnv.server().store().marked("follow", me, "2"));
        // Following the host must not close the summary.
        assertFalse(summary.isFinishing());
    }
}
