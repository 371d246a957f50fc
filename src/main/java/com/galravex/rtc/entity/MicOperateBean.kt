/*
 * Immutable mic-slot record of a token, index, status and occupant, with data-class equality and
 * copy.
 */
package com.galravex.rtc.entity

data class MicOperateBean(
    val agoraToken: String = "",
    val micIndex: Int = 0,
    val micStatus: Int = 0,
    val userId: Int = 0,
    val userName: String = "",
    val userUrl: String = ""
)
