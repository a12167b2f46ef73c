package com.talbebex.chat.config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.talbebex.live.message.RCLiveActionMessage;
import com.talbebex.live.message.RCLiveCoinMessage;
import com.talbebex.live.message.RCLiveControlMessage;
import com.talbebex.live.message.RCLiveGiftMessage;
import com.talbebex.live.message.RCLiveGuysMessage;
import com.talbebex.live.message.RCLiveRankMessage;
import com.talbebex.utils.Debug;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 融云配置: the app's one door to the IM client. It keeps the signed-in chat user, the one chat
 * room this device has joined and the screens' handlers. Every handler gets what = 0 with the
 * content of a message that arrives in the joined room, what = 1 with the content of its own
 * message once sent, and what = -1 (arg1 = the error code) when sending fails.
 */
public class RCConfig {
    public static final int MSG_RECEIVED = 0;
    public static final int MSG_SENT = 1;
    public static final int MSG_SEND_ERROR = -1;

    private static final List<Handler> eventHandlers = new ArrayList<>();
    private static UserInfo currentUser;
    private static String chatRoomId;
    private static boolean pushEnable = true;

    public static void init(Application application) {
        RongIMClient.init(application);
        try {
            RongIMClient.registerMessageType(RCLiveGiftMessage.class);
            RongIMClient.registerMessageType(RCLiveActionMessage.class);
            RongIMClient.registerMessageType(RCLiveControlMessage.class);
            RongIMClient.registerMessageType(RCLiveGuysMessage.class);
            RongIMClient.registerMessageType(RCLiveCoinMessage.class);
            RongIMClient.registerMessageType(RCLiveRankMessage.class);
        } catch (AnnotationNotFoundException e) {
            Debug.log("chat", "register message type error " + e.getMessage());
        }
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && TextUtils.equals(message.getTargetId(), chatRoomId)) {
                    notifyHandlers(MSG_RECEIVED, 0, message.getContent());
                }
                return false;
            }
        });
    }

    /**
     * Signs in to the IM server with the chat token the API server issued; the chat user is then
     * the signed-in user of the app.
     */
    public static void connect(final Context context, String token, boolean push) {
        pushEnable = push;
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String chatUserId) {
                String avatar = TalbeBexSharedPrefrence.getAvatar(context);
                setCurrentUser(new UserInfo(TalbeBexSharedPrefrence.getUserId(context), TalbeBexSharedPrefrence.getNickname(context),
                        TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar)));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Debug.log("chat", "connect error " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                Debug.log("chat", "chat token incorrect");
            }
        });
    }

    public static void logout() {
        RongIMClient.getInstance().logout();
        currentUser = null;
        chatRoomId = null;
    }

    /**
     * The user shown as the sender of this device's messages.
     */
    public static void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    /**
     * Whether private letters may notify; the IM client here delivers no pushes of its own.
     */
    public static void openRongPush() {
        pushEnable = true;
    }

    public static void closeRongPush() {
        pushEnable = false;
    }

    /**
     * Opens the IM kit's conversation screen (rong://package/conversation/type?targetId=&title=)
     * when one is installed.
     */
    public static void startPrivateChat(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Debug.log("chat", "no conversation screen for " + uri);
        }
    }

    public static void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        chatRoomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    public static void quitChatRoom(RongIMClient.OperationCallback callback) {
        String roomId = chatRoomId;
        chatRoomId = null;
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    /**
     * Sends to the joined chat room, signed with the current user unless the content names one.
     */
    public static void sendMessage(final MessageContent content) {
        if (content.getUserInfo() == null) {
            content.setUserInfo(currentUser);
        }
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, chatRoomId, content, null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        notifyHandlers(MSG_SENT, 0, content);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        notifyHandlers(MSG_SEND_ERROR, errorCode.getValue(), content);
                    }
                });
    }

    public static synchronized void addEventHandler(Handler handler) {
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    public static synchronized void removeEventHandler(Handler handler) {
        eventHandlers.remove(handler);
    }

    private static synchronized void notifyHandlers(int what, int arg1, MessageContent content) {
        for (Handler handler : new ArrayList<>(eventHandlers)) {
            handler.obtainMessage(what, arg1, 0, content).sendToTarget();
        }
    }
}
