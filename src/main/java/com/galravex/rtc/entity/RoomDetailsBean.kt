/*
 * Holds room data read by Jackson through the no-argument constructor, so a key missing from the
 * JSON leaves its default of zero, empty string or false, while an explicit null still yields
 * null; the nested classes hold linked guild entries and a box room's details.
 */
package com.galravex.rtc.entity

import com.fasterxml.jackson.annotation.JsonProperty

class RoomDetailsBean {
    var roomId: Int? = 0
    var showRoomId: String? = ""
    var roomName: String? = ""
    var gameId: Int? = 0
    var gameName: String? = ""
    var serverId: Int? = 0
    var serverName: String? = ""
    var gameUrl: String? = ""
    var logoUrl: String? = ""
    var userId: Int? = 0
    var isBanned: Boolean? = false
    var micStatus: Boolean? = false
    /**
     * dayOfGift and masterGift have private setters, so the field-level annotation lets Jackson
     * fill the backing field directly while other Kotlin code can only read them.
     */
    @field:JsonProperty("dayOfGift")
    var dayOfGift: Boolean = false
        private set
    @field:JsonProperty("masterGift")
    var masterGift: Boolean = false
        private set
    var agoraToken: String? = ""
    var imId: String? = ""
    var notice: String? = ""
    var onMic: Boolean? = false
    var shareUrl: String? = ""
    var relateRoomId:Int? = 0
    /**
     * Unlike most fields this defaults to null, so readers must handle a missing list.
     */
    var relateSdkList:ArrayList<RelateGuildDataBean>? = null
    var boxRoomDetail: BoxRoomDetails? = null
    var modelType: Int? = 0
    /**
     * The JSON key isAllBanned maps here as an Int defaulting to 2, not a Boolean like isBanned.
     */
    @field:JsonProperty("isAllBanned")
    var allBanned: Int? = 2
    var audienceNum: Int? = 0

    data class RelateGuildDataBean(
        var roomId : Int? = 0,
        var guildId : String? = "",
        var guildName:String? = "",
        var gameServer:String? = "",
        var gameName : String? = "",
        var addTime : Long? = 0,
        var gameUrl : String? = "",
    )


    data class BoxRoomDetails(
        var roomId: Int? = 0,
        var showRoomId: String? = "",
        var roomName: String? = "",
        var gameId: Int? = 0,
        var gameName: String? = "",
        var serverId: Int? = 0,
        var serverName: String? = "",
        var gameUrl: String? = "",
        var logoUrl: String? = "",
        var userId: Int? = 0,
        var isBanned: Boolean? = false,
        var micStatus: Boolean? = false,
        var agoraToken: String? = "",
        var shieldStatus:Boolean? = false,
        var imId: String? = "",
        var notice: String? = "",
        var onMic: Boolean? = false,
        var shareUrl: String? = "",
        var relateSdkNum : Int? = 0,
        var relateMaxSdkNum : Int? = 0,
        var sdkCreateRoomInstructions : String? = ""
    )

    /**
     * This is still a property of RoomDetailsBean, even though it is declared after the nested
     * classes.
     */
    var systemTime: Long? = 0L

}
