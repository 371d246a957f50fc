/*
 * Describes the call that fetches gift-bag display data: it uses the same voice host and versioned
 * path scheme as the claim call, but parses the reply payload into RTCGiftBagShowBean.
 */
package com.galravex.rtc.view.giftbag.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.view.giftbag.bean.RTCGiftBagShowBean

/**
 * 显示礼包请求
 */
internal class RTCGiftBagShowRequest : BaseHttpRequest<ResponseBean<RTCGiftBagShowBean>>() {

    override fun setUrl(): String {
        return "/voice/${HttpConstant.JAVA_VERSION}/sdk/showGift"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<RTCGiftBagShowBean>> {
        // The anonymous subclass carries RTCGiftBagShowBean through to the Jackson parser at
        // runtime.
        return object : TypeReference<ResponseBean<RTCGiftBagShowBean>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }
}
