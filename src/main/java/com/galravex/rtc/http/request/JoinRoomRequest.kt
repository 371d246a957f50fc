/*
 * Sets up the joinroom call on the voice service, with the type token naming RoomDetailsBean as
 * the payload; the overrides come in a different order here, which has no effect since each only
 * returns a value.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.RoomDetailsBean

/**
 * 进入房间
 */
class JoinRoomRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setUrl(): String {
        // "joinroom" is all lower case, unlike the sibling paths.
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/joinroom"
    }

    /**
     * The anonymous subclass records ResponseBean<RoomDetailsBean>, so the reply has a concrete
     * room-details class rather than the star projection used in the class's own type argument.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<RoomDetailsBean>> {
        return object : TypeReference<ResponseBean<RoomDetailsBean>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

}
