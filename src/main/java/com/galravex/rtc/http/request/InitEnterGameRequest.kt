/*
 * Defines the initEnterGame request on the voice service: host from HttpConstant.voiceUrl, a
 * versioned sdk path, and a ResponseBean type token with no fixed payload class.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  初始化进入游戏
 */
class InitEnterGameRequest : BaseHttpRequest<ResponseBean<*>>(){
    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    /**
     * The path is rebuilt from HttpConstant.JAVA_VERSION on each call, so it follows that
     * constant's current value.
     */
    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/initEnterGame"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
