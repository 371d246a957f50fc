/*
 * Configures the micOperate call on the voice service; like its siblings it holds no state and
 * only returns the host, the versioned path and the reply type token.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  抱起下麦
 */
class MicOperateRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/micOperate"
    }

    /**
     * The token leaves the reply's payload as a star projection.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }
}
