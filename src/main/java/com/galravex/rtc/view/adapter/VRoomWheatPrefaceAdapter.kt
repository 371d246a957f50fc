/*
 * Binds each mic-seat entry of a voice room into a row. Which seat controls show depends on the
 * room type set through setRoomType and on the row position, and what the seat displays depends on
 * its mic status. The room-type pass runs first and the mic-status pass second, so a locked or
 * idle seat hides its controls even when the room type would show them. Taps on the down, mute and
 * avatar views go by position to the listener given to setOnClickListener.
 */
package com.galravex.rtc.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galravex.rtc.entity.MicPersonListBean
import com.galravex.rtc.view.ClickProxy
import com.galravex.rtc.view.R
import com.galravex.rtc.view.chat.bean.VRoomType
import com.galravex.rtc.view.databinding.ItemWheatPrefaceBinding
import com.galravex.rtc.view.util.GlideUtils

class VRoomWheatPrefaceAdapter(context: Context) : BaseRVAdapter<MicPersonListBean, ItemWheatPrefaceBinding>() {
    var context: Context = context
    /**
     * Null until setOnClickListener runs, and taps before then are ignored because each callback
     * is invoked only when the listener is non-null.
     */
    private var mOnClick: ClickListener? = null


    /*房间类型*/private var roomType = VRoomType.ROOM_TYPE_TOURISTS

    /**
     * Affects only rows bound after the call; rows already on screen keep their old controls until
     * they are rebound.
     */
    fun setRoomType(type: Int) {
        roomType = type
    }

    override fun onBindingView(viewGroup: ViewGroup?, viewType: Int): ItemWheatPrefaceBinding {
        return ItemWheatPrefaceBinding.inflate(LayoutInflater.from(viewGroup?.context), viewGroup, false)
    }

    override fun onBindingData(holder: BaseViewHolder<ItemWheatPrefaceBinding>?, data: MicPersonListBean, position: Int) {
        // Throws if the holder is null rather than skipping the row.
        val binding = holder?.viewBinding!!

        // 修改麦序控件状态
        when (roomType) {
            VRoomType.ROOM_TYPE_TOURISTS -> {
                binding.ivItemTaboo.visibility = View.GONE
                binding.ivItemDown.visibility = View.GONE
            }
            else -> {
                // Position 0 is treated as the owner's seat, so it never shows the down or mute
                // buttons.
                if (position == 0) {//房主
                    binding.ivItemTaboo.visibility = View.GONE
                    binding.ivItemDown.visibility = View.GONE
                } else {//其他用户
                    // For a non-owner seat the mute button's icon follows closeMicStatus, and a
                    // null status is shown as not muted.
                    binding.ivItemTaboo.visibility = View.VISIBLE
                    binding.ivItemDown.visibility = View.VISIBLE

                    //设置"禁麦模式"：按钮状态
                    if (data.closeMicStatus == true) {
                        binding.ivItemTaboo.setImageResource(R.mipmap.ic_voice_taboo)
                    } else {
                        binding.ivItemTaboo.setImageResource(R.mipmap.ic_voice_no_taboo)
                    }
                }
            }
        }

        // 加载成员信息
        when (data.micStatus) {
            11 -> {//正在使用的麦位
                GlideUtils.setRoundImageView(context, "${data.userUrl}", binding.ivItemInfoHead)
                binding.tvItemInfoName.text = data.userName

                if (position == 0) {//第一个麦位（房主）隐藏自己麦克风状态
                    binding.ivItemInfoIcon.visibility = View.GONE
                } else {
                    // A null isSdk counts as false and hides the icon.
                    binding.ivItemInfoIcon.visibility = if (data.isSdk == true) View.VISIBLE else View.GONE
                }

                binding.ivItemInfoBg.visibility = View.VISIBLE
            }

            12 -> {//锁麦位
                binding.ivItemInfoHead.setImageResource(R.mipmap.icon_voice_room_info_lock)
                // Seats are labelled from 1, so position 2 reads as seat 3.
                binding.tvItemInfoName.text = "${position + 1}麦"
                binding.ivItemTaboo.visibility = View.GONE
                binding.ivItemDown.visibility = View.GONE
                binding.ivItemInfoIcon.visibility = View.GONE
                binding.ivItemInfoBg.visibility = View.GONE
            }

            else -> {//闲置麦位
                binding.ivItemInfoHead.setImageResource(R.mipmap.ic_voice_vacancy)
                binding.tvItemInfoName.text = "${position + 1}麦"
                binding.ivItemTaboo.visibility = View.GONE
                binding.ivItemDown.visibility = View.GONE
                binding.ivItemInfoIcon.visibility = View.GONE
                binding.ivItemInfoBg.visibility = View.GONE
            }
        }


        // Listeners are reattached on every bind, so the captured position matches the row's
        // current position.
        binding.ivItemDown.setOnClickListener(ClickProxy { mOnClick?.onClickDownWheat(position) })
        binding.ivItemTaboo.setOnClickListener(ClickProxy { mOnClick?.onClickTaboo(position) })
        binding.ivItemInfoHead.setOnClickListener(ClickProxy { mOnClick?.onClickItem(position) })
    }

    fun setOnClickListener(onClick: ClickListener) {
        mOnClick = onClick
    }

    interface ClickListener {
        fun onClickItem(position: Int)

        fun onClickDownWheat(position: Int)

        fun onClickTaboo(position: Int)
    }

}
