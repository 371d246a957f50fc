/*
 * Binds one view-binding row per member from the member's person info. The adapter also holds a
 * leader flag shared by every row. Changing that flag rebinds all rows at once, since it decides
 * whether each row's mic icon is shown.
 */
package com.galravex.rtc.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.view.R
import com.galravex.rtc.view.databinding.ItemTeamRoomMembersBinding

/**
 * Team room members: speaking dot, nickname, leader (roleId 0) and box badges, and the member's
 * mic and receiver state. The mic icon shows only when the current user is the team leader.
 */
class TeamMembersListAdapter(private val context: Context) :
    BaseRVAdapter<OnlinePersonsBean.RoomPersonInfo, ItemTeamRoomMembersBinding>() {

    private var currentUserIsTeamLeader = false

    fun setCurrentUserIsTeamLeader(isTeamLeader: Boolean?) {
        // Null counts as false. The full refresh is needed because the flag affects rows that are
        // already bound.
        currentUserIsTeamLeader = isTeamLeader == true
        notifyDataSetChanged()
    }

    override fun onBindingView(viewGroup: ViewGroup?, viewType: Int): ItemTeamRoomMembersBinding {
        return ItemTeamRoomMembersBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun onBindingData(holder: BaseViewHolder<ItemTeamRoomMembersBinding>?, data: OnlinePersonsBean.RoomPersonInfo, position: Int) {
        // A null holder or binding leaves the row as it was.
        val binding = holder?.viewBinding ?: return
        binding.nickNameTv.text = data.nickname
        // Each nullable Boolean is compared with true, so null behaves as false for the speaking,
        // box, mic and shield states.
        binding.speakingIv.setImageResource(if (data.isSpeaking == true) R.mipmap.rtc_online else R.mipmap.rtc_online_no)
        binding.teamLeaderIv.visibility = if (data.roleId == 0) View.VISIBLE else View.GONE
        binding.box996RoomMemberIv.visibility = if (data.fromBox == true) View.VISIBLE else View.GONE
        binding.memberMicIv.visibility = if (currentUserIsTeamLeader) View.VISIBLE else View.GONE
        // micStatus true picks the horn icon with the _no suffix, and shieldStatus true picks the
        // receiver icon with _no. The mic image is set even while its view is hidden.
        binding.memberMicIv.setImageResource(if (data.micStatus == true) R.mipmap.rtc_horn_room_no else R.mipmap.rtc_horn_room)
        binding.memberReceiverIv.setImageResource(if (data.shieldStatus == true) R.mipmap.rtc_receiver_room_no else R.mipmap.rtc_receiver_room)
    }
}
