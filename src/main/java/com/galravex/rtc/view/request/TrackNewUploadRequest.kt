/*
 * Declares the tracking-upload call: the voice host, the path /voice/ plus JAVA_VERSION plus
 * /sdk/trackNewUpload built by a string template, and a ResponseBean with untyped data.
 */
package com.galravex.rtc.view.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 * 埋点上报请求
 */
class TrackNewUploadRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setUrl(): String {
        return "/voice/${HttpConstant.JAVA_VERSION}/sdk/trackNewUpload"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }
}
