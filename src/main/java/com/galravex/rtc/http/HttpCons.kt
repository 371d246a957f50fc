/*
 * Holds the parameter key names and server error codes that the RTC HTTP requests use. Several
 * keys come in a camelCase and a snake_case spelling, such as userId and user_id, and the two
 * forms are separate constants. The heartbeat sends fromType, userId, uniqueId, gameId and
 * agoraUid, and it uses guildId to carry either the guild id or the team id.
 */
package com.galravex.rtc.http

internal object HttpCons {

    /**
     * userId
     */
    const val KEY_USER_ID = "userId"
    /**
     * Snake_case counterpart of KEY_USER_ID; the two are different keys.
     */
    const val KEY_USER_ID_ = "user_id"

    /**
     * 角色Id
     */
    const val KEY_ROLE_ID = "roleId"

    /**
     * 创角时间
     */
    const val KEY_CREATED_AT = "created_at"

    /**
     * 头像
     */
    const val KEY_HEAD_IMG = "headImg"

    /**
     * 用户名
     */
    const val KEY_USER_NAME = "userName"

    /**
     * 游戏区id
     */
    const val KEY_GAME_ID = "gameId"
    /**
     * Snake_case counterpart of KEY_GAME_ID.
     */
    const val KEY_GAME_ID_ = "game_id"

    /**
     * 游戏区名称
     */
    const val KEY_GAME_NAME_ = "game_name"

    /**
     * 盒子的roomId
     */
    const val KEY_BOX_ROOM_ID = "box_room_id"

    /**
     * 盒子的用户id
     */
    const val KEY_BOX_USER_ID = "boxUserId"

    /**
     * 公会的roomid
     */
    const val KEY_UNION_ROOM_ID = "union_room_id"

    /**
     * 公会Id
     */
    const val KEY_UNION_ID = "union_id"

    /**
     * 公会ID送公会roomId
     */
    const val KEY_GUILD_ID = "guildId"

    /**
     * 公会名称
     */
    const val KEY_UNION_NAME = "union_name"

    /**
     * 手机类型
     */
    const val KEY_DEVICE = "device"

    /**
     * 加密签名
     */
    const val KEY_SIGN = "sign"

    /**
     * 用来标识listCurrency 综合盒子角色相关信息接口，直接调的接口，还是修改角色信息时候的接口
     */
    const val KEY_OPERATOR_TYPE = "operatorType"

    /**
     * 游戏icon地址
     */
    const val KEY_ICON_URL = "iconUrl"

    /**
     * 区服id
     */
    const val KEY_SERVER_ID = "serverId"

    /**
     * 区服Id
     */
    const val KEY_SERVER_ID_ = "server_id"

    /**
     * 角色所在服务器名称
     */
    const val KEY_SERVER_NAME_ = "server_name"

    /**
     * 游戏系列
     */
    const val KEY_SERIES = "series"

    /**
     * 入口类型 0：盒子  1 公会  2 联运
     */
    const val KEY_FROM_TYPE = "fromType"

    /**
     * agoraUid
     */
    const val KEY_AGORA_UID = "agoraUid"

    const val KEY_ORIGIN_USER_ID = "originUserId"

    const val KEY_GUILD_NUMBER = "guildNumber"

    /**
     * The heartbeat sends this for guild and team rooms, and sends an empty string when the game
     * info has none.
     */
    const val KEY_UNIQUE_ID = "uniqueId"

    const val ERROR_CODE_98206 = 98206 // 重复加入语音房

    const val ERROR_CODE_98005 = 98005//无在线公会可创建房间

    /**
     * camelCase key, distinct from KEY_BOX_ROOM_ID, which is spelled with snake_case.
     */
    const val BOX_ROOM_ID = "boxRoomId"
}
