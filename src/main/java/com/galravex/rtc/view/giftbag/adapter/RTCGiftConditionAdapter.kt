/*
 * Shows each reward condition as a list row: the base adapter gets a row binding from
 * onBindingView, then onBindingData fills in the row's text and status icon from one condition
 * bean.
 */
package com.galravex.rtc.view.giftbag.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galravex.rtc.view.R
import com.galravex.rtc.view.adapter.BaseRVAdapter
import com.galravex.rtc.view.adapter.BaseViewHolder
import com.galravex.rtc.view.databinding.ItemRtcGiftConditionBinding
import com.galravex.rtc.view.giftbag.bean.RTCGiftConditionVosBean

/**
 * 奖励条件列表适配器
 */
class RTCGiftConditionAdapter :
    BaseRVAdapter<RTCGiftConditionVosBean, ItemRtcGiftConditionBinding>() {
    override fun onBindingData(
        holder: BaseViewHolder<ItemRtcGiftConditionBinding>?,
        data: RTCGiftConditionVosBean,
        position: Int
    ) {
        holder?.viewBinding?.apply {
            tvItemConditionText.text = "• ${data.condition}"

            // Only allow equal to true shows the finished icon; false and null both show the
            // undone icon.
            ivItemConditionIcon.setImageResource(if (data.allow == true) {
                R.drawable.rtc_gift_finish
            } else {
                R.drawable.rtc_gift_undone
            })
        }
    }

    override fun onBindingView(viewGroup: ViewGroup?, viewType: Int): ItemRtcGiftConditionBinding {
        // Passes false so the row is not attached here, because RecyclerView adds it itself.
        return ItemRtcGiftConditionBinding.inflate(
            LayoutInflater.from(
                viewGroup?.context
            ), viewGroup, false
        )
    }

}
