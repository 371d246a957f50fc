/*
 * Supplies the three settings of a request to the changeModel endpoint: HttpConstant.voiceUrl as
 * the host, a path built around HttpConstant.JAVA_VERSION, and a reply type token.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  转换房间模式
 */
class ChangeRoomModelRequest : BaseHttpRequest<ResponseBean<*>>(){

    override fun setBaseUrl(): String {
       return HttpConstant.voiceUrl
    }

    /**
     * The path is plain concatenation, so whatever JAVA_VERSION holds sits unchanged between
     * /voice/ and /sdk/.
     */
    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/changeModel"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<*>>  {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
