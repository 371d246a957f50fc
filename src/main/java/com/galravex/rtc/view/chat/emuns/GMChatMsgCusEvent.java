/*
 * String names for custom chat events, held as implicitly public static final constants of an
 * annotation type. All seventeen values differ, so a name matches at most one constant; being
 * Strings, they must be compared with equals rather than ==, since names built at run time are not
 * necessarily the same objects.
 */
package com.galravex.rtc.view.chat.emuns;

public @interface GMChatMsgCusEvent {

    //在线人数
    String MSG_CUSTOM_ONLINE_NUM = "online_num";
    //进入语音房间
    String MSG_CUSTOM_ENTER_ROOM2 = "enter_voice_room";
    //邀请用户上麦
    String MSG_CUSTOM_INVITE_PERSON_MIC = "voice_mic_operate";
    //全体禁麦
    String MSG_CUSTOM_ALL_MUTE_MIC = "all_ban";
    //禁止/解禁发言
    String MSG_CUSTOM_MUTE_SWITCH = "voice_ban";

    //单人禁麦解禁
    String MSG_CUSTOM_ALONE_MUTE_MIC = "close_mic";

    //分享
    String MSG_CUSTOM_DO_SHARE = "do_share";
    //关注房主
    String MSG_CUSTOM_FOLLOW_OWNER = "follow_owner";
    //房间关闭
    String MSG_CUSTOM_ROOM_CLOSE = "quit_room";
    //角色变更
    String MSG_CUSTOM_ROLE_CHANGE = "role_change";
    //房间解散
    String MSG_CUSTOM_DISSOLVE_ROOM = "dissolve_room";
    //回调警告
    String MSG_CUSTOM_BACK_WARNING = "back_warning";
    //回调封禁
    String MSG_CUSTOM_BACK_BANNED = "back_banned";
    //回调封禁过期
    String MSG_CUSTOM_BACK_BANNED_END = "back_banned_end";
    String MSG_CHANGE_ROOM_IM = "change_room_im";
    //踢出房间
    String MSG_TYPE_KICKED_OUT_ROOM = "voice_kick_out";
    String MSG_CUSTOM_SWITCH_MODEL = "change_model";
}
