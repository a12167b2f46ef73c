// Stand-in for RongCloud IM's io.rong.imlib.RongIMClient (not served by Maven Central; its IM
// server can't be had). A small working replacement, in process: clients of this process connect,
// join chat rooms and exchange messages through an in-memory hub.
// - connect(token): an empty token is refused (onTokenIncorrect); any other connects, and the user
//   id is the token up to its first ':' (the whole token when it has none). A second client that
//   connects with the same user id puts the first one offline (KICKED_OFFLINE_BY_OTHER_CLIENT).
// - registerMessageType(Class): the class needs @MessageTag; TextMessage and ImageMessage are
//   known from the start.
// - sendMessage: the content is encoded with encode(); every other client in that chat room (or,
//   for PRIVATE, every client of the target user) gets a copy rebuilt by the registered class's
//   (byte[]) constructor through its OnReceiveMessageListener (then through the listeners added with
//   addOnReceiveMessageListener, as the IM kit's screens listen). A chat room keeps what was sent in
//   it, and joinChatRoom(room, n) hands a joining client the last n (0: 10, -1: none, at most 50).
//   A private conversation is kept, for the process's life, for both of its users: what one sent
//   and the other received, which getPrivateMessages(targetId) lists for the connected user.
// Callbacks and deliveries arrive on the main looper (onAttached and CONNECTING come at once).
// getInstance() is the process's client; the package-private constructor and connectClient make
// further clients (other users), which tests can use. publishToChatRoom is the service's own side,
// through which the app's (replacement) API server sends a chat room message; chatRoomUserCount
// tells it how many users are in a chat room.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final int DEFAULT_HISTORY_COUNT = 10;
    private static final int MAX_HISTORY_COUNT = 50;

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final List<RongIMClient> connectedClients = new ArrayList<>();
    private static final Map<String, List<Message>> chatRoomHistory = new HashMap<>();
    private static final Map<String, List<Message>> privateConversations = new HashMap<>();
    private static RongIMClient instance;
    private static int nextMessageId = 1;

    static {
        messageTypes.put(TextMessage.class.getAnnotation(MessageTag.class).value(), TextMessage.class);
        messageTypes.put(ImageMessage.class.getAnnotation(MessageTag.class).value(), ImageMessage.class);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String userId;
    private volatile String chatRoomId;
    OnReceiveMessageListener receiveListener;
    ConnectionStatusListener statusListener;
    private final List<OnReceiveMessageListener> addedListeners = new ArrayList<>();

    RongIMClient() {
    }

    /** The stand-in needs no SDK set-up. */
    public static void init(Context context) {
    }

    public static void init(Context context, String appKey) {
    }

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        RongIMClient client = getInstance();
        client.connectClient(token, callback);
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        getInstance().statusListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    void connectClient(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        final int colon = token.indexOf(':');
        final String id = colon < 0 ? token : token.substring(0, colon);
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RongIMClient other : new ArrayList<>(connectedClients)) {
                    if (other != RongIMClient.this && id.equals(other.userId)) {
                        other.goOffline(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    }
                }
                userId = id;
                if (!connectedClients.contains(RongIMClient.this)) {
                    connectedClients.add(RongIMClient.this);
                }
                notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }
        });
    }

    private void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    private void goOffline(ConnectionStatusListener.ConnectionStatus status) {
        boolean wasConnected = connectedClients.remove(this);
        userId = null;
        chatRoomId = null;
        if (wasConnected) {
            notifyStatus(status);
        }
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                goOffline(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
        });
    }

    public void logout() {
        disconnect();
    }

    /** Joins one chat room (leaving any other) and hands over up to defMessageCount earlier messages. */
    public void joinChatRoom(final String roomId, final int defMessageCount, final OperationCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    fail(callback, ErrorCode.IPC_DISCONNECT);
                    return;
                }
                if (TextUtils.isEmpty(roomId)) {
                    fail(callback, ErrorCode.PARAMETER_ERROR);
                    return;
                }
                chatRoomId = roomId;
                if (callback != null) {
                    callback.onSuccess();
                }
                List<Message> history = chatRoomHistory.get(roomId);
                int count = defMessageCount == 0 ? DEFAULT_HISTORY_COUNT : Math.min(defMessageCount, MAX_HISTORY_COUNT);
                if (history != null && count > 0) {
                    List<Message> last = history.subList(Math.max(0, history.size() - count), history.size());
                    for (int i = 0; i < last.size(); i++) {
                        deliver(last.get(i), last.size() - 1 - i);
                    }
                }
            }
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomId == null || !roomId.equals(chatRoomId)) {
                    fail(callback, ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                chatRoomId = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private static void fail(OperationCallback callback, ErrorCode errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    public void sendMessage(final Conversation.ConversationType type, final String targetId, final MessageContent content,
                            String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag == null ? null : tag.value());
        message.setSenderUserId(userId);
        synchronized (RongIMClient.class) {
            message.setMessageId(nextMessageId++);
        }
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) {
            callback.onAttached(message);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = null;
                if (userId == null) {
                    error = ErrorCode.IPC_DISCONNECT;
                } else if (type == null || TextUtils.isEmpty(targetId) || message.getObjectName() == null
                        || !messageTypes.containsKey(message.getObjectName())) {
                    error = ErrorCode.PARAMETER_ERROR;
                } else if (type == Conversation.ConversationType.CHATROOM && !targetId.equals(chatRoomId)) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                }
                if (error != null) {
                    if (callback != null) {
                        callback.onError(message, error);
                    }
                    return;
                }
                if (type == Conversation.ConversationType.PRIVATE) {
                    keepPrivate(userId, targetId, message);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
                dispatch(RongIMClient.this, message, content.encode());
            }
        });
    }

    /**
     * The IM service's own side, as an app's server calls it: publishes a message to a chat room
     * in a user's name (objectName the message type, content its JSON), delivered to every client
     * in the room and kept in the room's history. Callable from any thread.
     */
    public static void publishToChatRoom(final String fromUserId, final String roomId, final String objectName, final String content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!messageTypes.containsKey(objectName)) {
                    Log.e(TAG, "unknown message type " + objectName);
                    return;
                }
                Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, null);
                message.setObjectName(objectName);
                message.setSenderUserId(fromUserId);
                synchronized (RongIMClient.class) {
                    message.setMessageId(nextMessageId++);
                }
                message.setSentTime(System.currentTimeMillis());
                dispatch(null, message, content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        });
    }

    /** The IM service's own side too: how many users are in a chat room now. Callable from any thread. */
    public static int chatRoomUserCount(String roomId) {
        java.util.Set<String> users = new java.util.HashSet<>();
        for (Object o : connectedClients.toArray()) {
            RongIMClient client = (RongIMClient) o;
            String user = client == null ? null : client.userId;
            if (user != null && roomId.equals(client.chatRoomId)) {
                users.add(user);
            }
        }
        return users.size();
    }

    /** Hands a sent message to every client it reaches but its sender; a chat room keeps it. */
    private static void dispatch(RongIMClient sender, Message message, byte[] data) {
        Conversation.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        for (RongIMClient other : new ArrayList<>(connectedClients)) {
            boolean reached = type == Conversation.ConversationType.CHATROOM
                    ? targetId.equals(other.chatRoomId) : targetId.equals(other.userId);
            if (other != sender && reached) {
                Message copy = decode(message, data);
                if (copy != null) {
                    // A private message arrives in the conversation with its sender.
                    if (type == Conversation.ConversationType.PRIVATE) {
                        copy.setTargetId(message.getSenderUserId());
                        keepPrivate(other.userId, copy.getTargetId(), copy);
                    }
                    other.deliver(copy, 0);
                }
            }
        }
        if (type == Conversation.ConversationType.CHATROOM) {
            List<Message> history = chatRoomHistory.get(targetId);
            if (history == null) {
                history = new ArrayList<>();
                chatRoomHistory.put(targetId, history);
            }
            Message kept = decode(message, data);
            if (kept != null) {
                history.add(kept);
            }
        }
    }

    /** A received copy of a sent message: its content rebuilt from the encoded bytes. */
    private static Message decode(Message sent, byte[] data) {
        Class<? extends MessageContent> type = messageTypes.get(sent.getObjectName());
        try {
            MessageContent content = type.getConstructor(byte[].class).newInstance((Object) data);
            Message copy = Message.obtain(sent.getTargetId(), sent.getConversationType(), content);
            copy.setObjectName(sent.getObjectName());
            copy.setSenderUserId(sent.getSenderUserId());
            copy.setMessageId(sent.getMessageId());
            copy.setSentTime(sent.getSentTime());
            return copy;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "can't rebuild " + type.getName() + " from its bytes", e);
            return null;
        }
    }

    private void deliver(Message message, int left) {
        if (receiveListener != null) {
            receiveListener.onReceived(message, left);
        }
        for (OnReceiveMessageListener listener : new ArrayList<>(addedListeners)) {
            listener.onReceived(message, left);
        }
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        addedListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        addedListeners.remove(listener);
    }

    private static void keepPrivate(String owner, String targetId, Message message) {
        String key = owner + "\n" + targetId;
        List<Message> kept = privateConversations.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            privateConversations.put(key, kept);
        }
        kept.add(message);
    }

    /** The connected user's private conversation with targetId, oldest first (empty when offline). */
    public List<Message> getPrivateMessages(String targetId) {
        List<Message> kept = userId == null ? null : privateConversations.get(userId + "\n" + targetId);
        return kept == null ? new ArrayList<Message>() : new ArrayList<>(kept);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of the same batch follow. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTING,
            CONNECTED,
            DISCONNECTED,
            TOKEN_INCORRECT,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public enum ErrorCode {
        IPC_DISCONNECT(-2),
        NOT_IN_CHATROOM(23406),
        FORBIDDEN_IN_CHATROOM(23408),
        PARAMETER_ERROR(33003);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
