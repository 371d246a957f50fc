package com.galravex.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.login.bean.BoxTokenBean

/**
 *  获取盒子登录token
 */
class BoxTokenRequest : BaseHttpRequest<ResponseBean<BoxTokenBean>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/boxToken"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<BoxTokenBean>> {
        return object : TypeReference<ResponseBean<BoxTokenBean>>() {}
    }

}
