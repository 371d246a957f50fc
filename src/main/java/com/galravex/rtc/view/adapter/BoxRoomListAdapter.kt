/*
 * Binds RoomPersonInfo items to RoomListItemBinding rows. onBindingView inflates the row without
 * attaching it to the parent. onBindingData sets roomTextName to the nickname, then hands the
 * item, position and binding to the RoomListener set through setOnRoomListener for any further row
 * setup.
 */
package com.galravex.rtc.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.view.databinding.RoomListItemBinding

class BoxRoomListAdapter : BaseRVAdapter<OnlinePersonsBean.RoomPersonInfo, RoomListItemBinding>() {
    private var mListener: RoomListener? = null
    override fun onBindingData(holder: BaseViewHolder<RoomListItemBinding>?, data: OnlinePersonsBean.RoomPersonInfo, position: Int) {

        val binding = holder?.viewBinding
        binding?.roomTextName?.text = data.nickname

        // This step is skipped when no binding is present. With no listener set, a row shows only
        // the nickname.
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
