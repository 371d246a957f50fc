package com.galravex.rtc.view.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

class RoomListRequest : BaseHttpRequest<ResponseBean<*>>() {
    /**
     * With a wildcard type, Jackson has no concrete class to bind data to.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        // This is the main host, unlike the gift requests, which use the voice host.
        return HttpConstant.baseURL
    }

    override fun setUrl(): String {
        return "/api/collect/collect"
    }
}
