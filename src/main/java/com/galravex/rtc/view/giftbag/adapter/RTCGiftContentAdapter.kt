/*
 * Shows each gift in a bag as a list row with its name and count: onBindingView inflates the row
 * binding, and onBindingData writes one RTCGiftBagListBean into it.
 */
package com.galravex.rtc.view.giftbag.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galravex.rtc.view.adapter.BaseRVAdapter
import com.galravex.rtc.view.adapter.BaseViewHolder
import com.galravex.rtc.view.databinding.ItemRtcGiftContentBinding
import com.galravex.rtc.view.giftbag.bean.RTCGiftBagListBean

class RTCGiftContentAdapter : BaseRVAdapter<RTCGiftBagListBean, ItemRtcGiftContentBinding>() {

    override fun onBindingData(
        holder: BaseViewHolder<ItemRtcGiftContentBinding>?,
        data: RTCGiftBagListBean,
        position: Int
    ) {
        // If the holder or its binding is null, the row is left unchanged.
        holder?.viewBinding?.apply {
            tvItemGiftText.text = data.itemName
            // itemNum is a string shown as it was sent, so "3" becomes x3.
            tvItemGiftNum.text = "x${data.itemNum}"
        }
    }

    override fun onBindingView(viewGroup: ViewGroup?, viewType: Int): ItemRtcGiftContentBinding {
        return ItemRtcGiftContentBinding.inflate(
            LayoutInflater.from(
                viewGroup?.context
            ), viewGroup, false
        )
    }

}
