package com.galravex.rtc.listener

/**
 *  声网RTC 通道初始化监听
 */
interface IRTCRoomInitCallback {
    /**
     * 初始化成功
     */
    fun initSuccess()

    /**
     * 初始化失败
     */
    fun initError()

    /**
     * 点击声波动画事件
     */
    fun clickVoiceBall()
}
