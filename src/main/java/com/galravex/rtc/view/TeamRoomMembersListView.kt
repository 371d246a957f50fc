/*
 * Shows room members in a RecyclerView and switches between a content group and an empty group
 * depending on whether the adapter holds items. setNewData replaces the data and records emptiness
 * in currentIsEmptyData. updateOnSpeak then marks each current item as speaking or not by matching
 * user ids.
 */
package com.galravex.rtc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.view.adapter.TeamMembersListAdapter
import com.galravex.rtc.view.databinding.ViewTeamRoomMembersBinding

class TeamRoomMembersListView @JvmOverloads constructor(context: Context,attrs :AttributeSet?=null):ConstraintLayout(context, attrs) {
    private val mBinding: ViewTeamRoomMembersBinding
    /**
     * Assigned in init, so it is non-null after construction despite the nullable type.
     */
    var mAdapter: TeamMembersListAdapter? = null

    /**
     * Reflects the last setNewData call and stays true until a non-empty list arrives.
     */
    var currentIsEmptyData = true
    init {

        mBinding = ViewTeamRoomMembersBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding.tempRoomMembersRv.apply {
            layoutManager = LinearLayoutManager(context)
            mAdapter = TeamMembersListAdapter(context)
            adapter = mAdapter
        }
    }
    fun isTeamLeader(isTeamLeader:Boolean?){
        mAdapter?.setCurrentUserIsTeamLeader(isTeamLeader)

    }

    fun hideLine(){
        // INVISIBLE keeps the lines' space, so hiding them does not shift the other views.
        mBinding.topLine.visibility = View.INVISIBLE
        mBinding.bottomLine.visibility = View.INVISIBLE

    }
    /**
     * 设置新数据
     * @param list List<OnlinePersonsBean.RoomPersonInfo>?
     */
    fun setNewData(list:MutableList<OnlinePersonsBean.RoomPersonInfo>?){
        // After clearing, the check below shows content only if the adapter now reports at least
        // one item; an empty list takes the empty branch.
        mAdapter?.clear()
        mAdapter?.setDataList(list)
        if (mAdapter?.getDataList()!=null&&mAdapter!!.getDataList()!!.size>0){
            mBinding.contentViewGroup.visibility = View.VISIBLE
            mBinding.emptyGroupView.visibility = View.GONE
            currentIsEmptyData = false
        }else{
            mBinding.contentViewGroup.visibility = View.GONE
            mBinding.emptyGroupView.visibility = View.VISIBLE
            currentIsEmptyData = true
        }
    }

    /**
     * 更新发言人的状态
     * @param speakersUserIds List<String>
     */
    fun updateOnSpeak(speakersUserIds: List<String>) {

        // Every item is rechecked on each call, so a user missing from a later speaker list is
        // reset to not speaking.
        val list = mAdapter?.getDataList()
        list!!.forEach {
            // userId is compared through toString(), so speakersUserIds must hold the ids in that
            // string form.
            it.isSpeaking = speakersUserIds.contains(it.userId.toString())
            //通知adapater改变这个数据的状态
            mAdapter?.notifyItemChanged(list.indexOf(it), list)
        }
    }
}
