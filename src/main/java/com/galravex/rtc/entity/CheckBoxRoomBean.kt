/*
 * Mutable holder for a room ID and status, both nullable, zero-defaulted.
 */
package com.galravex.rtc.entity

class CheckBoxRoomBean {
    var roomId: Int? = 0
    var status: Int? = 0
}
