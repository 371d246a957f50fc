/*
 * Mutable mic-slot record for JSON, holding a token, the displayed index, the status and the
 * occupant. Extra room and SDK fields are nullable.
 */
package com.galravex.rtc.entity

import com.fasterxml.jackson.annotation.JsonProperty

class MicPersonListBean {
    var agoraToken: String = ""

    /**
     * 麦位 逻辑索引  麦位上边显示的数字
     */
    var micIndex: Int = 0

    /**
     * 麦位状态 -1:关闭，0：空闲麦位，1：占用麦位，2：锁定
     */
    var micStatus: Int = 0

    /**
     * 麦上用户ID
     */
    var userId: Int = 0

    /**
     * 麦上用户姓名
     */
    var userName: String? = ""

    /**
     * 麦上用户头像
     */

    var userUrl: String? = ""

    /**
     * 当前是否闭麦，客户端本地显示用
     */

    var closeMicStatus: Boolean? = true

    var stayRoomId: Int? = 0


    /**
     * Fixes the JSON key as isSdk, whatever name Jackson would infer from the is-prefixed
     * accessor.
     */
    @JsonProperty("isSdk")
    var isSdk: Boolean? = false
    /**
     * Omits stayRoomId, and nullable names and URLs print unquoted, so null shows as null.
     */
    override fun toString(): String {
        return "MicPersonListBean(agoraToken='$agoraToken', micIndex=$micIndex, micStatus=$micStatus, userId=$userId, userName=$userName, userUrl=$userUrl, closeMicStatus=$closeMicStatus, isSdk=$isSdk)"
    }

}
