// Stand-in for the Hyphenate chat SDK: the chat rooms the logged-in client has joined.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {

    private final Map<String, EMChatRoom> joinedRooms = new ConcurrentHashMap<>();
    private final List<EMChatRoomChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    /**
     * Any non-empty id is joined at once with no server asked, while the Hyphenate SDK joins
     * through its server.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        if (roomId == null || roomId.isEmpty()) {
            EMClient.post(() -> callback.onError(3, "invalid chat room id"));
            return;
        }
        if (!EMClient.getInstance().isLoggedInBefore()) {
            EMClient.post(() -> callback.onError(4, "user not login"));
            return;
        }
        EMChatRoom room = new EMChatRoom(roomId);
        joinedRooms.put(roomId, room);
        EMClient.post(() -> callback.onSuccess(room));
    }

    public void leaveChatRoom(String roomId) {
        if (roomId != null) joinedRooms.remove(roomId);
    }

    public EMChatRoom getChatRoom(String roomId) {
        return roomId == null ? null : joinedRooms.get(roomId);
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        changeListeners.remove(listener);
    }

    void clear() {
        joinedRooms.clear();
    }
}
