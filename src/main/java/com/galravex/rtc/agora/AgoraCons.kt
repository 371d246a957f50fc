/*
 * Holds the app id and the guild and team channel and account prefixes.
 */
package com.galravex.rtc.agora

object AgoraCons {
    /**
     * 声网APPID
     */
    const val AGORA_APP_ID="YOUR_AGORA_APP_ID"

    const val CHANNEL_GUILD_PREFIX = "sdkVoice"

    const val CHANNEL_TEAM_PREFIX = "tempVoice"

}
