package com.galravex.rtc.view.giftbag.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 礼包内容bean
 */
data class RTCGiftBagShowBean(
    @JsonProperty("giftList")
    var giftList: List<RTCGiftBagListBean>? = null,
    @JsonProperty("conditionVos")
    var conditionVos: List<RTCGiftConditionVosBean>? = null,
    @JsonProperty("receive")
    var receive: Int = 2,
    @JsonProperty("hint")
    var hint: String? = ""
)
