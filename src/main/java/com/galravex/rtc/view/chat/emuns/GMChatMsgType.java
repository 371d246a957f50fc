package com.galravex.rtc.view.chat.emuns;

/**
 * Codes run contiguously from 100 to 106; each must stay unique.
 */
public @interface GMChatMsgType {

    int MSG_TYPE_ANNOUNCEMENT = 100;    //公告
    int MSG_TYPE_TEXT = 101;    //文本
    int MSG_TYPE_JOIN = 102;    //加入房间
    int MSG_TYPE_SHARE = 103;   //分享
    int MSG_TYPE_FOLLOW = 104;  //关注
    int MSG_TYPE_ALL_MUTE = 105;    //全体禁麦/解禁
    int MSG_TYPE_ALONE_MUTE_MIC = 106;  //单人禁麦解禁
}
