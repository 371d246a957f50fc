/*
 * Holds one text chat message: uid, nick name, message text, a tagHttp string and a homeowner
 * flag, each with a plain getter and setter; the chat type is inherited from GMChatMsgBaseBean.
 */
package com.galravex.rtc.view.chat.bean;

public class GMChatMsgTextBean extends GMChatMsgBaseBean {

    private String uid;
    private String nickName;
    private boolean isHomeowner = false;
    private String msgText;
    private String tagHttp;

    /**
     * The accessors drop the is prefix from the field, so the bean property is named homeowner;
     * the flag is false until it is set.
     */
    public boolean isHomeowner() {
        return isHomeowner;
    }

    public void setHomeowner(boolean homeowner) {
        isHomeowner = homeowner;
    }

    public String getTagHttp() {
        return tagHttp;
    }

    public void setTagHttp(String tagHttp) {
        this.tagHttp = tagHttp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMsgText() {
        return msgText;
    }
}
