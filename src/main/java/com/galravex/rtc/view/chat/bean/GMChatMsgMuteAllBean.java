package com.galravex.rtc.view.chat.bean;

/**
 * All-mute row (chatType 105): the room owner's uid and nickname and the mute message. Each getter
 * returns null until its setter runs.
 */
public class GMChatMsgMuteAllBean extends GMChatMsgBaseBean {

    private String uid;
    private String nickName;
    private String muteMsg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMuteMsg() {
        return muteMsg;
    }

    public void setMuteMsg(String muteMsg) {
        this.muteMsg = muteMsg;
    }

}
