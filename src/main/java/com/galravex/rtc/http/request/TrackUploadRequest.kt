/*
 * Declares the data-upload call: the voice host, the path /voice/ plus JAVA_VERSION plus
 * /sdk/trackUpload, and an untyped ResponseBean for the answer.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 *  数据上报
 */
class TrackUploadRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/trackUpload"
    }

    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

}
