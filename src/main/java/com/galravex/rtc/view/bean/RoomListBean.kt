/*
 * Holds one room-list entry with online, name, job and guild fields.
 */
package com.galravex.rtc.view.bean

data class RoomListBean(
    val is_online: Boolean,
    val name: String,
    val job: String,
    val is_guild: Boolean,
)
