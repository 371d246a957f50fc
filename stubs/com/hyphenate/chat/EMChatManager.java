// Stand-in for the Hyphenate chat SDK: message listeners and sending. A message sent to a chat
// room reaches every listener while the client has joined that room.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** A listener already added is not added again (a client's init may run more than once). */
    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        message.msgTime = System.currentTimeMillis();
        EMClient.post(() -> {
            if (message.getChatType() != EMMessage.ChatType.ChatRoom
                    || EMClient.getInstance().chatroomManager().getChatRoom(message.getTo()) == null) {
                return;
            }
            List<EMMessage> messages = new ArrayList<>();
            messages.add(message);
            for (EMMessageListener listener : messageListeners) listener.onMessageReceived(messages);
        });
    }
}
