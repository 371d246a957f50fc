/*
 * Fills ItemGuildListBinding rows from RelateGuildDataBean items. gameServiceInfoTv gets the game
 * name and server on two lines, guildNameTv gets the guild name, and createDateTv gets the
 * formatted addTime.
 */
package com.galravex.rtc.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galravex.lib.util.TimeUtils
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.view.databinding.ItemGuildListBinding

class GuildListAdapter : BaseRVAdapter<RoomDetailsBean.RelateGuildDataBean, ItemGuildListBinding>() {

    override fun onBindingView(viewGroup: ViewGroup?, viewType: Int): ItemGuildListBinding {
        return ItemGuildListBinding.inflate(LayoutInflater.from(viewGroup?.context), viewGroup, false)
    }

    override fun onBindingData(
        holder: BaseViewHolder<ItemGuildListBinding>?,
        data: RoomDetailsBean.RelateGuildDataBean,
        position: Int
    ) {
        val binding = holder?.viewBinding

        val info = "${data.gameName}\n${data.gameServer}"
        binding?.gameServiceInfoTv?.text = info

        binding?.guildNameTv?.text = data.guildName

        // addTime is multiplied by 1000 before formatting, so it is taken as seconds: 1700000000
        // becomes 1700000000000 ms. Null or non-positive values blank the field, so a recycled row
        // shows no stale date.
        val addTime = data.addTime
        if (null != addTime && addTime > 0) {
            val date = TimeUtils.millis2String(addTime * 1000)
            binding?.createDateTv?.text = date
        } else {
            binding?.createDateTv?.text = ""
        }
    }
}
