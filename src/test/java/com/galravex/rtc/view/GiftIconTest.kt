package com.galravex.rtc.view

import android.widget.TextView
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** V11: the join result's gift bags show as icons; an icon opens its bag, and receiving it tells the window. */
class GiftIconTest : WindowTest() {

    /** The player taps an icon and receives its bag (an item of it named item). */
    private fun receive(icon: Int, item: String) {
        tap(icon)
        val dialog = ShadowDialog.getLatestDialog()
        until("the bag of $item") { dialog.isShowing && textViews(dialog.window!!.decorView).any { it.text == item } }
        dialog.findViewById<TextView>(R.id.tv_gift_receive)!!.performClick()
        until("received $item") { !dialog.isShowing }
    }

    @Test
    fun theJoinResultsBagsShowAndGoOnceReceived() {
        val (_, room) = guildRoom()
        val options = guildMember().apply { gameInfo!!.roleId = 0 }
        open(options, before = {
            val ann = options.gameInfo!!.userId
            server.giftBag(ann, 1, "Daily", mapOf("Gold coin" to "10"), mapOf("Online 10 minutes" to true))
            server.giftBag(ann, 0, "For the leader", mapOf("Banner" to "1"), mapOf("Lead a guild" to true))
        }) { imId(1, room) }
        until("both icons") { shown(R.id.view_day_gift) && shown(R.id.view_exclusive_gift) }

        receive(R.id.view_exclusive_gift, "Banner")
        until("the leader's icon goes") { !shown(R.id.view_exclusive_gift) && shown(R.id.view_day_gift) }
        receive(R.id.view_day_gift, "Gold coin")
        // The next join answers both bags received: no icon.
        tab(R.id.cl_voice_guild)
        until("no icon after the join") { !shown(R.id.view_day_gift) && !shown(R.id.view_exclusive_gift) }
    }
}
