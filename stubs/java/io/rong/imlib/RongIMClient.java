/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-process IM client. Connecting takes the IM token the app's server handed out; the
 * server issues tokens of the form {@code im-<userId>-<secret>}, and the user id in it becomes
 * the signed-in user, whose in-memory message store is opened. Callbacks and connection-status
 * changes are delivered on the main thread.
 */
public class RongIMClient {

    /** What a connect attempt reports. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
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
            NETWORK_UNAVAILABLE(-1),
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4),
            SERVER_INVALID(5),
            CONN_USER_BLOCKED(6);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    private static final String TOKEN_PREFIX = "im-";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static volatile ConnectionStatusListener statusListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, LocalMessageStore> stores = new HashMap<>();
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
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.appKey = appKey;
    }

    /** The one listener told of every connection-status change (a later call replaces it). */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Signs in the user the token names; see the class comment for the token form. */
    public static void connect(final String token, final ConnectCallback callback) {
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
        LocalMessageStore store;
        synchronized (stores) {
            store = stores.get(userId);
            if (store == null) {
                store = new LocalMessageStore(userId);
                stores.put(userId, store);
            }
        }
        currentStore = store;
        currentUserId = userId;
        if (callback != null) {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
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

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            listener.onChanged(newStatus);
        }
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
}
