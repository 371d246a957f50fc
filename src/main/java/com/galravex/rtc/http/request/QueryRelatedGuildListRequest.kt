/*
 * Defines the request behind the relatePage endpoint of the voice service, giving the base URL,
 * the versioned path and a type token with RelatedGuildListBean as the payload.
 */
package com.galravex.rtc.http.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.RelatedGuildListBean

/**
 * 查询关联公会列表
 */
class QueryRelatedGuildListRequest : BaseHttpRequest<ResponseBean<*>>() {


    override fun setBaseUrl(): String {
        return HttpConstant.voiceUrl
    }

    override fun setUrl(): String {
        // The server path is relatePage, with no "guild" or "list" in it.
        return "/voice/" + HttpConstant.JAVA_VERSION + "/sdk/relatePage"
    }

    /**
     * The anonymous object captures ResponseBean<RelatedGuildListBean> at runtime, so the payload
     * can be mapped to that class even though the class's own type argument is the star
     * projection.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<RelatedGuildListBean>> {
        return object : TypeReference<ResponseBean<RelatedGuildListBean>>() {}
    }

}
