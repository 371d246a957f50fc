/*
 * Carries a room's Agora token, IM id and server time as a mutable bean.
 */
package com.galravex.rtc.entity

class RoomInfoBean {
    var agoraToken: String? = ""
    var imId: String? = ""
    var systemTime: Long = 0
    override fun toString(): String {
        return "RoomInfoBean(agoraToken=$agoraToken, imId=$imId, systemTime=$systemTime)"
    }
}
