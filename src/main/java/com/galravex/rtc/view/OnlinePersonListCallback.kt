/*
 * Handles the online-audience request for either a guild room or a team room, as chosen by
 * isGuildRoom, and writes the results into the shared RTCRoomCreatePopWindow. On success, the
 * person list goes to the guild or team list view. On failure, the callback logs the message. For
 * code 98003, it also clears the heartbeat room id and the role and id in the RTC options before
 * switching the window's view.
 */
package com.galravex.rtc.view

import android.util.Log
import android.view.View
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomCons.GUILD_ROLE_ID_MEMBER
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.http.HeartBeatHelper

/**
 * 观众在线列表
 */
class OnlinePersonListCallback(
    private val isGuildRoom: Boolean,
    private val popWindow: RTCRoomCreatePopWindow
) :
    BaseHttpRequest.Callback<ResponseBean<OnlinePersonsBean>>() {    //在线人员

    override fun onRequestSuccess(data: ResponseBean<OnlinePersonsBean>?) {
        data?.data?.also {
            if (isGuildRoom) {
                popWindow.guildRoomMembersRv?.setMaiWeiData(it.roomPersonInfoList)
                // Tab index 1 pairs with guild rooms and tab index 2 with team rooms. An empty or
                // null list leaves the bottom layout's visibility unchanged; it is never hidden
                // here.
                if (!it.roomPersonInfoList.isNullOrEmpty() && popWindow.currentTabIndex == 1) {
                    popWindow.bottomLayout?.visibility = View.VISIBLE
                }
            } else {
                popWindow.teamRoomMembersLv?.setNewData(it.roomPersonInfoList)
                if (!it.roomPersonInfoList.isNullOrEmpty() && popWindow.currentTabIndex == 2) {
                    popWindow.bottomLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        Log.e(SDKConstant.SDK_TAG, "获取在线观众列表失败${data?.msg}")

        // 98003: the room no longer exists, fall back to the audience view
        if(data?.code == 98003 && isGuildRoom){
            HeartBeatHelper.get().mGuildRoomId = 0
            RTCRoomManager.getRTCOptions()?.gameInfo?.roleId = GUILD_ROLE_ID_MEMBER
            RTCRoomManager.getRTCOptions()?.gameInfo?.guildId = ""
            popWindow.showGuildRoomView()
        }

        // This mirrors the guild branch, but it writes the team fields and sets teamRoleId to 2
        // instead of the member constant.
        if(data?.code == 98003 && !isGuildRoom){
            HeartBeatHelper.get().mTeamRoomId = 0
            RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = 2
            RTCRoomManager.getRTCOptions()?.gameInfo?.teamId = ""
            popWindow.showTeamRoomView()
        }
    }
}
