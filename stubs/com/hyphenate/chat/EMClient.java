// Stand-in for the Hyphenate chat SDK: the process-wide chat client, kept in memory. Calls change
// the state at once; callbacks and deliveries answer in order on one background thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EMClient");
        thread.setDaemon(true);
        return thread;
    });

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private EMOptions options;
    private boolean debugMode;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    static void post(Runnable task) {
        EXECUTOR.execute(task);
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    /**
     * True only while a login made in this process holds; the SDK's answer also covers a login
     * kept from an earlier run.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Any non-empty id and password log in here with no server check, unlike the Hyphenate SDK.
     */
    public void login(String id, String password, EMCallBack callback) {
        if (id == null || id.isEmpty()) {
            post(() -> callback.onError(1, "invalid user name"));
            return;
        }
        if (password == null || password.isEmpty()) {
            post(() -> callback.onError(2, "invalid password"));
            return;
        }
        currentUser = id;
        post(() -> {
            callback.onSuccess();
            for (EMConnectionListener listener : connectionListeners) listener.onConnected();
        });
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        chatRoomManager.clear();
        return 0;
    }
}
