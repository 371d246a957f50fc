/*
 * Reports a room-person request outcome: the parsed info or an error message.
 */
package com.galravex.rtc.view.callback

import com.galravex.rtc.entity.OnlinePersonsBean

interface RoomListRequestCallback {
    fun onSuccess(data: OnlinePersonsBean.RoomPersonInfo?)
    fun onError(msg: String?)
}
