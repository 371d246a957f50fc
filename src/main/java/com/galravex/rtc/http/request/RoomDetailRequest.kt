/*
 * Declares the room-detail call against the voice host. Unlike the untyped calls beside it, its
 * TypeReference names RoomDetailsBean, so Jackson builds that bean as the response data instead of
 * leaving it generic.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.RoomDetailsBean

/**
 *  房间详情
 */
class RoomDetailRequest : BaseHttpRequest<ResponseBean<RoomDetailsBean>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/roomDetail"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<RoomDetailsBean>> {
        return object : TypeReference<ResponseBean<RoomDetailsBean>>() {}
    }

}
