/*
 * Sets up the boxRoom request to the voice service; unlike the untyped siblings, its type token
 * names CheckBoxRoomBean as the payload, so the response data has a concrete class to map to.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.CheckBoxRoomBean

class CheckBoxRoomRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/boxRoom"
    }

    /**
     * The anonymous object subclass lets Jackson recover ResponseBean<CheckBoxRoomBean> at runtime
     * despite generic erasure.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<CheckBoxRoomBean>> {
        return object : TypeReference<ResponseBean<CheckBoxRoomBean>>() {}
    }

}
