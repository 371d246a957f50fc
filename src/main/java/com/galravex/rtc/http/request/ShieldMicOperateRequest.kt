/*
 * Declares the shield-mic operation call: the host is voiceUrl, the path sits under /voice/ plus
 * JAVA_VERSION, and the answer's data stays untyped, so only the ResponseBean envelope is read.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  屏蔽接受 对应SDK 下麦和关麦
 */
class ShieldMicOperateRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/shieldMicOperate"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
