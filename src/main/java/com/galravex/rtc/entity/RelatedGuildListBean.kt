/*
 * Maps one page of guilds linked to rooms, with paging counters beside the list; each entry ties a
 * roomId to a guild and its game.
 */
package com.galravex.rtc.entity

import java.util.ArrayList

class RelatedGuildListBean {
    var data: ArrayList<RelatedGuildDataBean>? = null
    var pageCount: Int? = 0
    var pageNo: Int? = 0
    var pageSize: Int? = 0
    var total: Int? = 0

    data class RelatedGuildDataBean(
        var roomId: Int? = 0,
        var guildId: String? = "",
        var guildName: String? = "",
        var gameServer: String? = "",
        var gameName: String? = "",
        var addTime: Long? = 0,
        var gameUrl: String? = ""
    )
}
