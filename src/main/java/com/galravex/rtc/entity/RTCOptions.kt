/*
 * Holds the settings for entering the RTC room as one mutable object. Every field starts with a
 * default, so callers set only the values that differ.
 */
package com.galravex.rtc.entity

import com.hyphenate.chat.EMOptions

/**
 * 配置项
 */
class RTCOptions {
    /**
     * 进入类型
     */
    var enterType: Int = 0

    /**
     * 环信配置项
     */
    var emOptions: EMOptions? = null

    /**
     * 游戏信息
     */
    var gameInfo: GameInfo? = null

    /**
     * 开黑盒人员ID
     */
    var boxUserId: Int = 0

    /**
     * 开黑盒房间ID
     */
    var boxRoomId: Int = 0

    /**
     * 开黑盒房间类型
     */
    var boxRoomType: Boolean = false

    /**
     * 用户在开黑盒房间内是否为房主
     */
    var boxIsHomeowner: Boolean = false

    /**
     * false：未关联，true：已关联
     */
    var boxIsRelation: Boolean = false

    /**
     * 是否显示礼物功能
     */
    var isShowGift: Boolean = false

    /**
     * 是否开麦
     */
    var boxOpenMic: Boolean = true

    /**
     * 平台
     */
    var platform: String = "996"
    /**
     * 是否是进房接口 true为进房
     */
    var entranceForm: Boolean = false
    /**
     * The string leaves out isShowGift and boxOpenMic, so logged output does not show the gift and
     * mic switches.
     */
    override fun toString(): String {
        // emOptions and gameInfo print through their own toString, or as null when unset.
        return "RTCOptions(enterType=$enterType, emOptions=$emOptions, gameInfo=$gameInfo, " +
                "boxUserId=$boxUserId, boxRoomId=$boxRoomId, boxRoomType=$boxRoomType, " +
                "boxIsHomeowner=$boxIsHomeowner, boxIsRelation=$boxIsRelation, " +
                "platform='$platform', entranceForm=$entranceForm)"
    }

}
