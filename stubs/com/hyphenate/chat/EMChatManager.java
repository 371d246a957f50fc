// Stand-in for the Hyphenate chat SDK: message listeners and sending. A message sent to a chat
// room reaches every listener while the client has joined that room; one sent to a user, while
// that user is logged in.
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
            // A chat room message reaches a client in that room; a one-to-one message, the user it is to.
            boolean reaches = message.getChatType() == EMMessage.ChatType.ChatRoom
                    ? EMClient.getInstance().chatroomManager().getChatRoom(message.getTo()) != null
                    : message.getTo() != null && message.getTo().equals(EMClient.getInstance().getCurrentUser());
            if (!reaches) return;
            List<EMMessage> messages = new ArrayList<>();
            messages.add(message);
            for (EMMessageListener listener : messageListeners) listener.onMessageReceived(messages);
        });
    }
}
