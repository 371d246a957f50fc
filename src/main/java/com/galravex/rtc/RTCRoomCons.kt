/*
 * Groups integer codes and string keys shared by the IM and RTC room code: entry source, room
 * origin, tracking events, guild operations and roles, a log prefix, and field names for custom
 * messages.
 */
package com.galravex.rtc

/**
 * im 和 rtc相关常量类
 */
object RTCRoomCons {
    /**
     * 进入类型 (游戏内部还是盒子)
     */
    const val ENTER_TYPE_GAME = 0
    const val ENTER_TYPE_BOX = 1


    /**
     * 房间来自哪个入口
     */
    const val ROOM_FROM_TYPE_BOX = 0
    /**
     * Room origin codes count from 0 (box), while the tracking upload codes below count from 1.
     */
    const val ROOM_FROM_TYPE_GUILD = 1
    const val ROOM_FROM_TYPE_TEAM = 2

    /*上报盒子时使用*/
    const val TRACK_UPLOAD_GUILD_DISSOLVE = 1
    const val TRACK_UPLOAD_GUILD_MEMBER_ENTER = 2
    const val TRACK_UPLOAD_GUILD_RELATION_BOX = 3


    /**
     * 操作行为类型
     */
    const val GUILD_OPERATOR_TYPE_CREATE = 3
    /**
     * Operation codes do not follow declaration order: dissolve is 0 and create is 3.
     */
    const val GUILD_OPERATOR_TYPE_DISSOLVE = 0
    const val GUILD_OPERATOR_TYPE_JOIN = 1
    const val GUILD_OPERATOR_TYPE_LEAVE = 2
    /**
     * roleId
     */
    const val GUILD_ROLE_ID_CHAIR = 0
    const val GUILD_ROLE_ID_VICE_CHAIR = 1
    const val GUILD_ROLE_ID_MEMBER = 2

    /**
     * 日志前缀
     */
    const val LOG_PREFIX = "RTC_LOG"

    /**
     * 辅助自定义消息key
     */
    const val HX_MSG_KEY_ACTION_TYPE = "actionType"
    const val HX_MSG_KEY_MODEL_TYPE = "modelType"
    const val HX_MSG_KEY_CROWD_TYPE = "crowdType"
    const val HX_MSG_KEY_OPERATE_TYPE = "operateType"
    const val HX_MSG_KEY_IM_ID = "imId"
    const val HX_MSG_KEY_ROOM_ID = "roomId"
    const val HX_MSG_KEY_ROLE_ID = "roleId"
    const val HX_MSG_KEY_UID = "uid"
    const val HX_MSG_KEY_MSG = "msg"
    const val HX_MSG_KEY_NUMBER = "number"
}
