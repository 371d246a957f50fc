/*
 * Describes the gift-bag claim call for the shared HTTP request base: a versioned path on the
 * voice host, answered by a ResponseBean with an untyped payload.
 */
package com.galravex.rtc.view.giftbag.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 * 领取礼包请求
 */
internal class RTCGiftBagReceiveRequest : BaseHttpRequest<ResponseBean<Any>>() {
    override fun setUrl(): String {
        return "/voice/${HttpConstant.JAVA_VERSION}/sdk/getGift"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<Any>> {
        // The anonymous subclass keeps the full generic type readable at runtime.
        return object : TypeReference<ResponseBean<Any>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }
}
