/*
 * Callback the tip view uses to request that the chat panel be shown.
 */
package com.galravex.rtc.view.chat

interface IGMChatShowListener {
    fun showChatView(show: Boolean)
}
