/*
 * Holds one gift's name and count, both kept as strings from JSON.
 */
package com.galravex.rtc.view.giftbag.bean

import com.fasterxml.jackson.annotation.JsonProperty

data class RTCGiftBagListBean(
    @JsonProperty("itemName")
    var itemName: String? = null,
    @JsonProperty("itemNum")
    var itemNum: String? = null
)
