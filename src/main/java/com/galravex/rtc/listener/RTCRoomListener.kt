package com.galravex.rtc.listener

/**
 * 声网RTC 基础监听
 */
abstract class RTCRoomListener {


    /**
     * 房间创建完成回调
     */
    open fun onCreateRoom(code: Int) {

    }

    /**
     * 用户角色切换
     */
    open fun onChangeRoomModel() {

    }
}
