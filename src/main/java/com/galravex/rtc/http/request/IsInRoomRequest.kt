/*
 * Configures the isInRoom query on the voice service by overriding base URL, path and response
 * type; the reply token leaves the payload unspecified.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  是否在房间中
 */
class IsInRoomRequest : BaseHttpRequest<ResponseBean<*>>(){
    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    /**
     * For example, if JAVA_VERSION held v2, this would return /voice/v2/sdk/isInRoom.
     */
    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/isInRoom"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
