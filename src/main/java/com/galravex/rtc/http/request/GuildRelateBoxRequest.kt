/*
 * Points a BaseHttpRequest at the guildRelateBoxFlag endpoint of the voice service and gives
 * Jackson an untyped ResponseBean token for the reply.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

class GuildRelateBoxRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    /**
     * Only the prefix depends on HttpConstant; the endpoint name guildRelateBoxFlag is a literal
     * here.
     */
    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/guildRelateBoxFlag"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
