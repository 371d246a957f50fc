/*
 * Configures the guildChange call against the voice service; the class declares no fields, only
 * the overrides for host, path and reply type.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  公会转换
 */
class GuildChangeRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/guildChange"
    }

    /**
     * The payload type stays a star projection, so nothing here names a payload class.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
