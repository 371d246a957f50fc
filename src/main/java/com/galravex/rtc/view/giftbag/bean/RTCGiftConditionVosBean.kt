/*
 * One reward condition: its text, and whether it is met (JSON isAllow).
 */
package com.galravex.rtc.view.giftbag.bean

import com.fasterxml.jackson.annotation.JsonProperty

data class RTCGiftConditionVosBean(
    @JsonProperty("isAllow")
    var allow: Boolean? = null,
    @JsonProperty("condition")
    var condition: String? = null
)
