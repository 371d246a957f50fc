package com.galravex.example

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.network.net.HttpConstant
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.listener.IRTCRoomInitCallback
import com.galravex.rtc.view.R
import voiceserver.VoiceServer

/**
 * The game's part: starts the voice-server replacement (a guild whose leader made its room there),
 * points the SDK at it, calls RTCRoomManager.init for a guild member and adds the float entry.
 */
open class ExampleActivity : AppCompatActivity() {

    val server = VoiceServer()
    val log = mutableListOf<String>()
    var entry: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.RTCRoomTheme)
        super.onCreate(savedInstanceState)
        val layout = FrameLayout(this)
        setContentView(layout)

        HttpConstant.voiceUrl = server.start()
        val leader = server.request("initEnterGame", mapOf("uniqueId" to "leader", "userName" to "Bo", "guildId" to "guild-1", "roleId" to "0"))
        server.request("createRoom", mapOf("userId" to "$leader", "guildId" to "guild-1", "guildName" to "Night Watch"))

        val options = options()
        if (!options.entranceForm) {
            entry = SDKServiceUtil.getRTCViewService().getFloatContentView(this)
            layout.addView(entry)
        }
        RTCRoomManager.init(this, options, object : IRTCRoomInitCallback {
            override fun initSuccess() = say("initSuccess (user id ${options.gameInfo?.userId})")
            override fun initError() = say("initError")
            override fun clickVoiceBall() = say("clickVoiceBall")
        })
    }

    /** The player's options: a member of guild-1. */
    open fun options() = RTCOptions().apply {
        gameInfo = GameInfo().apply {
            gameId = 1; guildId = "guild-1"; guildName = "Night Watch"; uniqueId = "player-1"
            originUserId = "player-1"; userName = "Ann"
        }
    }

    fun say(line: String) {
        log.add(line)
        println(line)
    }
}
