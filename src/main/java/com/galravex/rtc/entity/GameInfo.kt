/*
 * Mutable holder for a user's game, server, guild, account and team details. Every field is
 * non-null and starts with a default, so a new instance can be read at once. toString prints every
 * field.
 */
package com.galravex.rtc.entity

class GameInfo {
    var gameId: Int = 0
    var gameName: String = ""
    var gameServer: String = ""
    var guildId: String = ""
    var guildName: String = ""
    var guildNumber: Int = 0
    var headImg: String = ""
    /**
     * Starts at 2 rather than 0. The teamRoleId below uses the same default.
     */
    var roleId: Int = 2
    var serverId: Int = 0
    var uniqueId: String = ""
    var originUserId: String = ""
    var userId: Int = 0
    var userName: String = ""
    var guildCreateTime: Long = 0L
    var account: String = ""

    //团队相关
    var teamRoleId: Int = 2
    var teamId: String = ""
    /**
     * String fields are wrapped in single quotes, so an empty value prints as ''.
     */
    override fun toString(): String {
        return "GameInfo(gameId=$gameId, gameName='$gameName', gameServer='$gameServer', guildId='$guildId', guildName='$guildName', guildNumber=$guildNumber, headImg='$headImg', roleId=$roleId, serverId=$serverId, uniqueId='$uniqueId', originUserId='$originUserId', userId=$userId, userName='$userName', guildCreateTime=$guildCreateTime, account='$account', teamRoleId=$teamRoleId, teamId='$teamId')"
    }


}
