/*
 * Container view that inflates its own layout and lists gift-bag conditions in a vertical
 * RecyclerView, with setData swapping the adapter's contents.
 */
package com.galravex.rtc.view.giftbag.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.galravex.rtc.view.databinding.ViewRtcGiftConditionBinding
import com.galravex.rtc.view.giftbag.adapter.RTCGiftConditionAdapter
import com.galravex.rtc.view.giftbag.bean.RTCGiftConditionVosBean

/**
 * 礼包条件列表
 */
internal class RTCGiftConditionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(
        context,
        attrs
    ) {
    private val mBinding: ViewRtcGiftConditionBinding
    private var mAdapter: RTCGiftConditionAdapter? = RTCGiftConditionAdapter()

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout to this view directly, so no separate addView
        // is needed.
        mBinding = ViewRtcGiftConditionBinding.inflate(layoutInflater, this, true)

        mBinding.rvConditionData.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Clears first, so null data leaves an empty list, and showing two items after three leaves
     * only the two.
     */
    fun setData(data: List<RTCGiftConditionVosBean>?) {
        mAdapter?.let {
            it.clear()
            data?.let { list ->
                it.setDataList(list)
            }
        }
    }
}
