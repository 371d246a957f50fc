/*
 * Shows RelatedGuildDataBean items in the item_guild_list layout through BaseQuickAdapter, with
 * LoadMoreModule implemented. convert fills the same three text views as GuildListAdapter, but by
 * view id instead of through a binding.
 */
package com.galravex.rtc.view.adapter

import com.galravex.lib.util.TimeUtils
import com.galravex.rtc.entity.RelatedGuildListBean
import com.galravex.rtc.libary.adapter.base.BaseQuickAdapter
import com.galravex.rtc.libary.adapter.base.module.LoadMoreModule
import com.galravex.rtc.libary.adapter.base.viewholder.BaseQuickViewHolder
import com.galravex.rtc.view.R

class RelatedGuildListAdapter : BaseQuickAdapter<RelatedGuildListBean.RelatedGuildDataBean, BaseQuickViewHolder>(R.layout.item_guild_list),
    LoadMoreModule {


    override fun convert(holder: BaseQuickViewHolder, item: RelatedGuildListBean.RelatedGuildDataBean) {

        val info = "${item.gameName}\n${item.gameServer}"

        holder.setText(R.id.gameServiceInfoTv, info)
        holder.setText(R.id.guildNameTv, item.guildName)

        // Seconds times 1000 gives milliseconds for millis2String. Null or non-positive values
        // clear createDateTv for reused holders.
        val addTime = item.addTime

        if (null != addTime && addTime > 0) {
            val date = TimeUtils.millis2String(addTime * 1000)
            holder.setText(R.id.createDateTv, date)
        } else {
            holder.setText(R.id.createDateTv, "")
        }
    }

}
