/*
 * Points a request at the onlinePerson endpoint of the voice service; the class is declared with
 * ResponseBean<*> while its type token names OnlinePersonsBean as the payload.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.OnlinePersonsBean

/**
 * 获取在线人员列表
 */
class OnlinePersonRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/onlinePerson"
    }

    /**
     * The token, not the class's type argument, carries OnlinePersonsBean, so the reply's payload
     * can be mapped to that class.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<OnlinePersonsBean>> {
        return object : TypeReference<ResponseBean<OnlinePersonsBean>>() {}
    }

}
