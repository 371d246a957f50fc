/*
 * Binds RoomPersonInfo items to RoomListItemBinding rows in the same way as BoxRoomListAdapter.
 * Rows are inflated without being attached to the parent. Each bind writes the nickname into
 * roomTextName, then passes the item, position and binding to the RoomListener registered through
 * setOnRoomListener for extra per-row setup.
 */
package com.galravex.rtc.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.view.databinding.RoomListItemBinding

class RoomListAdapter : BaseRVAdapter<OnlinePersonsBean.RoomPersonInfo, RoomListItemBinding>() {
    private var mListener: RoomListener? = null

    override fun onBindingData(holder: BaseViewHolder<RoomListItemBinding>?, data: OnlinePersonsBean.RoomPersonInfo, position: Int) {

        val binding = holder?.viewBinding

        binding?.roomTextName?.text = data.nickname

        // This runs only when the holder has a binding. Without a registered listener, nothing
        // beyond the nickname is set on the row.
        binding?.let {
            mListener?.onRoomDataProcess(data, position, it)
        }
    }

    override fun onBindingView(viewGroup: ViewGroup?, viewType: Int): RoomListItemBinding {
        return RoomListItemBinding.inflate(LayoutInflater.from(viewGroup?.context), viewGroup, false)
    }

    fun setOnRoomListener(listener: RoomListener) {
        this.mListener = listener
    }

    interface RoomListener {
        fun onRoomDataProcess(data: OnlinePersonsBean.RoomPersonInfo, position: Int, binding: RoomListItemBinding)
    }

}
