/*
 * Holds six string fields of one chat message, each written and read through its own setter and
 * getter with no checks or conversion; the int chat type comes from GMChatMsgBaseBean and stays 0
 * until setChatType is called.
 */
package com.galravex.rtc.view.chat.bean;

public class GMChatMsgAloneMuteMicBean extends GMChatMsgBaseBean {

    /**
     * All six fields start null and the setters accept null, so a getter returns null for any
     * field that was never set.
     */
    private String identity;
    private String sourceUserId;
    private String recipientUid;
    private String sourceUserName;
    private String recipientNickName;
    private String muteMsg;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getRecipientUid() {
        return recipientUid;
    }

    public void setRecipientUid(String recipientUid) {
        this.recipientUid = recipientUid;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public String getRecipientNickName() {
        return recipientNickName;
    }

    public void setRecipientNickName(String recipientNickName) {
        this.recipientNickName = recipientNickName;
    }

    public String getMuteMsg() {
        return muteMsg;
    }

    public void setMuteMsg(String muteMsg) {
        this.muteMsg = muteMsg;
    }

}
