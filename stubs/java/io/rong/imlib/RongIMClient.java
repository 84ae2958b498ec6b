/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient), not served by any registry. Written
 * from this app's calls, not from the library's source.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;

/**
 * The in-process IM client. Connecting takes the IM token the app's server handed out; the
 * server issues tokens of the form {@code im-<userId>-<secret>}, and the user id in it becomes
 * the signed-in user, whose in-memory message store is opened (each user of this process keeps
 * one store, so a user who connects again finds their messages).
 * <p>
 * Sending stores the message in the sender's store and delivers a received copy to the store of
 * the other user (private chat) or of every other current member of the group, as the app's
 * server named them in {@link GroupMembers} (group chat).
 * Store work happens at once; callbacks and listener calls come on the main thread, as do the
 * change notices the chat kit uses to redraw.
 */
public class RongIMClient {

    /** What a connect attempt reports. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    /** The answer of a call that yields a value. */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** The answer of a call that yields nothing. */
    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** What sending a picture reports (stored, upload progress, sent or failed). */
    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** Told when another user read the signed-in user's messages. */
    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIdList);
    }

    /** Why a call failed. */
    public enum ErrorCode {
        /**
         * The stub has only these three codes; the library's ErrorCode has many more.
         */
        NOT_CONNECTED(-1, "Not connected to the IM"),
        PARAMETER_ERROR(-2, "Invalid parameter"),
        NOT_FOUND(-3, "No such conversation");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        /** The token is empty or not one the server issues. */
        TOKEN_INCORRECT(4);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0),
        DATABASE_OPEN_ERROR(1);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid."),
            CONN_USER_BLOCKED(6, "User blocked by admin");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    private static final String TOKEN_PREFIX = "im-";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static volatile ConnectionStatusListener statusListener;
    private static volatile ReadReceiptListener readReceiptListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, LocalMessageStore> stores = new HashMap<>();
    private final List<Runnable> changeObservers = new CopyOnWriteArrayList<>();
    private volatile Context context;
    private volatile String appKey;
    private volatile String currentUserId;
    private volatile LocalMessageStore currentStore;
    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context and app key (connect does not wait for it). */
    public static void init(Context context, String appKey) {
        // The app key is only kept and never used; in the library it chooses the RongCloud app
        // whose servers the client talks to.
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.appKey = appKey;
    }

    /** The one listener told of every connection-status change (a later call replaces it). */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** The one listener told when another user read the signed-in user's messages. */
    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    /** Signs in the user the token names; see the class comment for the token form. */
    public static void connect(final String token, final ConnectCallback callback) {
        // The token is checked on the device by userIdOf and any id in it is accepted; the library
        // sends the token to RongCloud's servers, which decide whether it is valid.
        INSTANCE.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.doConnect(token, callback);
            }
        });
    }

    private void doConnect(String token, ConnectCallback callback) {
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        String userId = userIdOf(token);
        if (userId == null) {
            currentUserId = null;
            currentStore = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onError(ConnectionErrorCode.TOKEN_INCORRECT);
            }
            return;
        }
        currentStore = storeOf(userId);
        currentUserId = userId;
        if (callback != null) {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
        changed();
    }

    /** The user id inside a token {@code im-<userId>-<secret>}, or null for any other string. */
    static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        int secretAt = token.lastIndexOf('-');
        if (secretAt <= TOKEN_PREFIX.length() || secretAt == token.length() - 1) {
            return null;
        }
        return token.substring(TOKEN_PREFIX.length(), secretAt);
    }

    private LocalMessageStore storeOf(String userId) {
        synchronized (stores) {
            LocalMessageStore store = stores.get(userId);
            if (store == null) {
                store = new LocalMessageStore(userId);
                stores.put(userId, store);
            }
            return store;
        }
    }

    private List<LocalMessageStore> allStores() {
        synchronized (stores) {
            return new ArrayList<>(stores.values());
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            listener.onChanged(newStatus);
        }
    }

    /** Signs the user out: no store is open and the status is DISCONNECTED. */
    public void logout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                currentUserId = null;
                currentStore = null;
                setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                changed();
            }
        });
    }

    /** The signed-in user's id, or null before a successful connect. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The signed-in user's message store, or null when not connected. */
    LocalMessageStore currentStore() {
        return currentStore;
    }

    // ------------------------------------------------------------------ change notices (the kit's)

    /**
     * Runs the observer on the main thread after every change of the signed-in user's messages or
     * conversations (and after a connect or logout). The replacement's chat kit redraws with it.
     */
    public void addChangeObserver(Runnable observer) {
        changeObservers.add(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    private void changed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : changeObservers) {
                    r.run();
                }
            }
        });
    }

    // ------------------------------------------------------------------ answering on the main thread

    private <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    // ------------------------------------------------------------------ conversations

    /**
     * Up to count conversations of the given types (all when none), latest first, whose latest
     * message is older than timeStamp (0: from the newest).
     */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        LocalMessageStore store = currentStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.conversations(types, timeStamp, count));
    }

    /** Every conversation of the given types (all when none), latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        getConversationListByPage(callback, 0L, 0, types);
    }

    /** How many received messages of all listed conversations are unread. */
    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        LocalMessageStore store = currentStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.totalUnread());
    }

    /** Takes a conversation off the list; its messages stay and a new one brings it back. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        LocalMessageStore store = currentStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        boolean removed = store.remove(type, targetId);
        succeed(callback, removed);
        changed();
    }

    /** Marks the received messages of a conversation read; answers whether the conversation exists. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        LocalMessageStore store = currentStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.clearUnread(type, targetId));
        changed();
    }

    /**
     * Tells the other side of a conversation that the signed-in user read it up to timestamp:
     * their messages sent up to then become READ in their store (for a group, in the store of
     * every member who has the group chat).
     */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp,
                                       final OperationCallback callback) {
        // The stub marks the other side's messages read by writing straight into their stores. The
        // library instead sends a read-receipt message through RongCloud's servers.
        final LocalMessageStore store = currentStore;
        if (store == null || targetId == null) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(store == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
                    }
                });
            }
            return;
        }
        String reader = store.getOwnerUserId();
        if (type == Conversation.ConversationType.PRIVATE) {
            if (storeOf(targetId).markSentRead(type, reader, timestamp) > 0) {
                receiptArrived(targetId, type, reader);
            }
        } else {
            for (LocalMessageStore other : allStores()) {
                if (other != store && other.markSentRead(type, targetId, timestamp) > 0) {
                    receiptArrived(other.getOwnerUserId(), type, targetId);
                }
            }
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
        changed();
    }

    /** A receipt reached ownerId's store: their listener hears of it if they are signed in. */
    private void receiptArrived(String ownerId, Conversation.ConversationType type, String targetId) {
        final ReadReceiptListener listener = readReceiptListener;
        if (listener == null || !ownerId.equals(currentUserId)) {
            return;
        }
        List<Message> messages = storeOf(ownerId).messages(type, targetId);
        final Message last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReadReceiptReceived(last);
            }
        });
    }

    /**
     * Conversations of the given types (all when none) with messages containing keyword, only
     * messages of the given kinds (MessageContent.getObjectName) when some are given. The hits are
     * SearchConversationResults (which are Conversations too).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<? extends List<? extends Conversation>> callback) {
        LocalMessageStore store = currentStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        List<SearchConversationResult> hits = store.search(keyword, types, objectNames);
        succeed((ResultCallback) callback, hits);
    }

    // ------------------------------------------------------------------ messages

    /**
     * Up to count messages of a conversation older than the message numbered oldestMessageId (-1:
     * from the newest), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        LocalMessageStore store = currentStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.history(type, targetId, oldestMessageId, count));
    }

    /** Sends a message (any content); see the class comment for where it goes. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here; in the library they set the push notification
        // a receiver who is offline is shown.
        final Message stored = store(message);
        if (stored == null) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message, ErrorCode.NOT_CONNECTED);
                    }
                });
            }
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(stored);
                    callback.onSuccess(stored);
                }
            }
        });
        changed();
    }

    /** Sends a location message; the same as sendMessage. */
    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    /** Sends a message with a file; its local file is delivered as is, so the upload is at once 100%. */
    public void sendMediaMessage(final Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        final Message stored = store(message);
        // No file is uploaded and progress jumps straight to 100. The library uploads the file to
        // RongCloud storage and reports progress as the upload goes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (stored == null) {
                    callback.onError(message, ErrorCode.NOT_CONNECTED);
                    return;
                }
                callback.onAttached(stored);
                callback.onProgress(stored, 100);
                callback.onSuccess(stored);
            }
        });
        if (stored != null) {
            changed();
        }
    }

    /** Sends a picture (an ImageMessage or GIFMessage) to the target; see sendMediaMessage. */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        final Message stored = store(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (stored == null) {
                    callback.onError(message, ErrorCode.NOT_CONNECTED);
                    return;
                }
                callback.onAttached(stored);
                callback.onProgress(stored, 100);
                callback.onSuccess(stored);
            }
        });
        if (stored != null) {
            changed();
        }
    }

    /**
     * Stores an outgoing message in the signed-in user's store and delivers received copies.
     * Returns the stored message (now SENT), or null (marked FAILED) when not connected or the
     * message has no target.
     */
    private Message store(Message message) {
        LocalMessageStore store = currentStore;
        if (store == null || message == null || message.getTargetId() == null || message.getConversationType() == null) {
            if (message != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            return null;
        }
        String me = store.getOwnerUserId();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(me);
        // The UId comes from a random UUID and the sent time from the local clock; in the library
        // the server assigns the UId.
        message.setUId(UUID.randomUUID().toString());
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        store.insert(message);
        // Received copies go straight into other users' stores in this process. The library
        // delivers them through RongCloud's servers to other devices.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (!message.getTargetId().equals(me)) {
                storeOf(message.getTargetId()).insert(receivedCopy(message, me));
            }
        } else {
            for (String member : GroupMembers.of(message.getTargetId())) {
                if (!member.equals(me)) {
                    storeOf(member).insert(receivedCopy(message, message.getTargetId()));
                }
            }
        }
        message.setSentStatus(Message.SentStatus.SENT);
        return message;
    }

    private static Message receivedCopy(Message sent, String conversationTargetId) {
        Message copy = new Message();
        copy.setConversationType(sent.getConversationType());
        copy.setTargetId(conversationTargetId);
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setContent(sent.getContent());
        copy.setUId(sent.getUId());
        copy.setSentTime(sent.getSentTime());
        copy.setReceivedTime(System.currentTimeMillis());
        copy.setSentStatus(Message.SentStatus.RECEIVED);
        return copy;
    }
}
