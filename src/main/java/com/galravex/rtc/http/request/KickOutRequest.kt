/*
 * Describes the kickOut request on the voice service with the usual three overrides: the voiceUrl
 * host, a path under /voice/ plus version plus /sdk/, and an untyped ResponseBean reply token.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  房间踢人
 */
class KickOutRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/kickOut"
    }

    /**
     * Returning a star-projected ResponseBean means no payload class is declared for this call.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }
}
