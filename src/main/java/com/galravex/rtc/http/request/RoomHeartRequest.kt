/*
 * Declares the room heartbeat call on the voice host under /voice/ and JAVA_VERSION. The
 * TypeReference fixes the response data to a String, so the caller receives it without a cast.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  房间心跳，返回房间ID
 */
class RoomHeartRequest : BaseHttpRequest<ResponseBean<String>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/roomHeart"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<String>> {
        return object : TypeReference<ResponseBean<String>>() {}
    }

}
