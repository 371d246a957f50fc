/*
 * Models a room's online member list plus an owner flag for Jackson mapping, where each
 * RoomPersonInfo holds one member's profile, mic state and role fields.
 */
package com.galravex.rtc.entity

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

class OnlinePersonsBean {
    var roomPersonInfoList: ArrayList<RoomPersonInfo>? = null
    /**
     * Pins the JSON key to isOwner rather than leaving it to Jackson's naming rules for
     * is-prefixed getters.
     */
    @JsonProperty("isOwner")
    var isOwner: Boolean? = false

    data class RoomPersonInfo(
        var accompanyTime: Int? = 0,
        var accompanyTimeText: String? = "",
        var addTime: Long? = 0,
        var headImg: String? = "",
        var fromBox: Boolean? = false,
        var micIndex: Int? = 0,
        var micStatus: Boolean? = false,
        var nickname: String? = "",
        var roleId: Int? = 0,
        var sex: Int? = 0,
        var shieldStatus: Boolean? = false,
        var userId: Int? = 0,
        var stayRoomId: Int? = 0,
        var isSpeaking: Boolean? = false
    ) {
        /**
         * These body properties are left out of the data class's equals, hashCode, copy and
         * toString, which use only constructor parameters.
         */
        @JsonProperty("isMaster")
        var isMaster: Boolean? = false
        @JsonProperty("isSdk")
        var isSdk: Boolean? = false
        @JsonProperty("isFollow")
        var isFollow: Boolean? = false
        @JsonProperty("isBanned")
        var isBanned: Boolean? = false
    }
}
