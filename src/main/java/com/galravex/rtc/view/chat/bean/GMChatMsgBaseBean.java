package com.galravex.rtc.view.chat.bean;

public abstract class GMChatMsgBaseBean {

    /**
     * Package-private and 0 until set; no GMChatMsgType constant is 0.
     */
    int chatType;

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getChatType() {
        return chatType;
    }
}
