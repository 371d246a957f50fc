/*
 * Defines the createRoom call on the voice service through three overrides of BaseHttpRequest,
 * giving the host, the versioned sdk path and a reply type whose payload is a star projection.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  创建房间
 */
class CreateRoomRequest : BaseHttpRequest<ResponseBean<*>>(){

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/createRoom"
    }

    /**
     * A new anonymous TypeReference object is built on every call, and it names no payload class.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
