// Stand-in for the Hyphenate chat SDK: a chat message with one body and string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type { CUSTOM }

    public enum ChatType { Chat, ChatRoom }

    private final Map<String, Object> ext = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String to;
    private EMMessageBody body;
    long msgTime;

    private EMMessage() {
    }

    /** The body added later decides what the message carries. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage();
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
