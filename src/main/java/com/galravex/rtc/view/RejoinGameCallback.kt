/*
 * Handles the rejoin-game reply: it stores the returned user id in the RTC options' game info,
 * then repeats joinRoom with the original room type and id. Failures are only logged.
 */
package com.galravex.rtc.view

import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomManager

class RejoinGameCallback(
    private val popWindow: RTCRoomCreatePopWindow,
    private val roomType: Int,
    private val roomId: Int
) : BaseHttpRequest.Callback<ResponseBean<*>>() {
    override fun onRequestSuccess(data: ResponseBean<*>?) {
        GMLogUtils.d("RTC_LOG,rejoinGame,$data")
        // A payload that is not an Int gives 0 through the caught cast exception, while a null
        // payload or response gives null.
        val userId = try {
            data?.data as Int?
        } catch (e: Exception) {
            0
        }
        RTCRoomManager.getRTCOptions()?.gameInfo?.userId = userId!!
        popWindow.joinRoom(roomType, roomId)
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        GMLogUtils.d("RTC_LOG,rejoinGame,$data")
    }
}
