/*
 * Describes the request that leaves a game on the voice service, pairing HttpConstant.voiceUrl
 * with the versioned sdk path and an untyped ResponseBean reply token.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  离开游戏
 */
class ExitGameRequest : BaseHttpRequest<ResponseBean<*>>(){

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        // The server's path segment is leaveGame, not exitGame.
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/leaveGame"
    }

    /**
     * A new anonymous TypeReference is created on every call to this method, and its star
     * projection declares no payload class.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
