/*
 * Singleton that sends the room-list GET request with a type query parameter and hands the payload
 * or error message to a RoomListRequestCallback. The callback lives in a shared field, so each
 * call replaces it.
 */
package com.galravex.rtc.view.request

import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.view.callback.RoomListRequestCallback

object ListNetWorkUtil {
    private var mRequestCallback: RoomListRequestCallback? = null
    fun initListRequest(type: String, callback: RoomListRequestCallback) {
        mRequestCallback = callback
        val request = RoomListRequest()
        // The request is declared with a wildcard response, so the typed callback is cast to fit it
        @Suppress("UNCHECKED_CAST")
        request.setCallback(object :
            BaseHttpRequest.Callback<ResponseBean<OnlinePersonsBean.RoomPersonInfo>>() {
            // Reads the shared field at response time, so an earlier request still in flight
            // reports to the most recently registered callback.
            override fun onRequestSuccess(data: ResponseBean<OnlinePersonsBean.RoomPersonInfo>) {
                mRequestCallback?.onSuccess(data.data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mRequestCallback?.onError(data.msg)
            }
        } as BaseHttpRequest.Callback<ResponseBean<*>>)
        request.sendGetThreeRequest(mapOf("type" to type))
    }
}
