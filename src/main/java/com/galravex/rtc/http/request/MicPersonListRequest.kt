/*
 * Sets up the micPersonList request, typed all the way through: both the class's type argument and
 * the type token name a List of MicPersonListBean as the payload.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.MicPersonListBean

/**
 *  获取正在麦上的人员信息
 */
class MicPersonListRequest : BaseHttpRequest<ResponseBean<List<MicPersonListBean>>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/micPersonList"
    }

    /**
     * Because the anonymous subclass keeps the full ResponseBean<List<MicPersonListBean>>
     * signature, Jackson can build each list element as MicPersonListBean instead of a generic
     * map.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<List<MicPersonListBean>>> {
        return object : TypeReference<ResponseBean<List<MicPersonListBean>>>() {}
    }

}
