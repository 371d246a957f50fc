/*
 * Collects the string keys for the room, user and mute-operation fields of instant-message
 * extensions and custom-message params, plus voice channel settings. The const values are fixed at
 * compile time. The var fields can be reassigned at runtime and are shared process-wide on this
 * singleton.
 */
package com.galravex.rtc.view.chat

object GMChatConstants {
    const val NICK_NAME: String = "nickname"
    const val SOURCE_USER_ID: String = "userId"
    const val SOURCE_USER_NAME: String = "userName"
    const val IS_HOMEOWNER: String = "isHomeowner"
    const val AUTH_ICON: String = "authIcon"
    const val UID: String = "uid"
    const val MSG: String = "msg"
    const val MIC_INDEX: String = "micIndex"
    const val NUMBER: String = "number"
    const val OPERATE_TYPE: String = "operateType"
    const val ROOM_ID_KEY: String = "roomId"
    const val ROOM_IM_ID: String = "imId"

    //     ******** 测试数据 start ***************
    var TEST_CHAT_ID: String = "175740336275457"
    const val OUT_TIME: String = "outTime"
    var AGORA_APP_ID: String = "YOUR_AGORA_APP_ID"
    const val AGORA_TOKEN: String =
        "YOUR_AGORA_TOKEN"
    const val CHANNEL_NAME: String = "test002"
    const val HEAD_IMAGE: String = "head_img"
    var KICK_OUT_TIME: String = "10"


    var SELF_ROOM_ID: String = ""
}
