/*
 * A ConstraintLayout that shows a room's seat list in a RecyclerView and keeps each row's icons
 * and remote audio in step with the RTC state. setMaiWeiData and clearData replace or empty the
 * row list, toggle the empty view and set currentIsEmptyData. updateOnSpeak flips isSpeaking on
 * those same row objects and rebinds each row. Rows are bound in the adapter callback set in init,
 * which also mutes or unmutes each remote stream from shieldStatus and syncs the local user's
 * roleId. Clicking the horn or receiver icon sends a request through RTCRoomManager; on success it
 * flips that row's flag and rebinds the row.
 */
package com.galravex.rtc.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomCons.GUILD_ROLE_ID_CHAIR
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.adapter.RoomListAdapter
import com.galravex.rtc.view.databinding.RoomListItemBinding
import com.galravex.rtc.view.databinding.ViewWheatPrefaceBinding

/**
 * 房间-麦位列表
 */
class RTCRoomListView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    var mContext: Context = context
    private lateinit var mBinding: ViewWheatPrefaceBinding
    private var mAdapter: RoomListAdapter? = null
    /**
     * Holds the very list reference passed to setMaiWeiData, so the caller's later edits to that
     * list show through here and in updateOnSpeak.
     */
    private var newDataList: MutableList<OnlinePersonsBean.RoomPersonInfo> = arrayListOf()
    var currentIsEmptyData = true

    /**
     * The getter reads newDataList each time, so it follows every reassignment made by
     * setMaiWeiData.
     */
    val curMaiWeiData: List<OnlinePersonsBean.RoomPersonInfo>
        get() = newDataList

    init {
        mBinding = ViewWheatPrefaceBinding.inflate(LayoutInflater.from(this.context), this, true)
        val listView = mBinding.voicePositionList
        listView.layoutManager = LinearLayoutManager(listView.context)
        mAdapter = RoomListAdapter()
        listView.adapter = mAdapter
        mAdapter?.setOnRoomListener(object : RoomListAdapter.RoomListener {
            override fun onRoomDataProcess(data: OnlinePersonsBean.RoomPersonInfo, position: Int, binding: RoomListItemBinding) {
                // Null when the options or game info are missing; then the own-row checks below
                // never match a non-null data.userId.
                val userId = RTCRoomManager.getRTCOptions()?.gameInfo?.userId
                binding.roomTextName.text = data.nickname

                // Only true shows the speaking icon; false or null shows rtc_online_no.
                // setCompoundDrawables draws with the drawable's bounds, so they are set first.
                if (data.isSpeaking == true) {
                    val drawable = resources.getDrawable(R.mipmap.rtc_online, null)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.roomTextName.setCompoundDrawables(drawable, null, null, null)
                } else {
                    val drawable = resources.getDrawable(R.mipmap.rtc_online_no, null)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.roomTextName.setCompoundDrawables(drawable, null, null, null)
                }

                // Other users' rows at positions below 128 get controls: a chair sees both
                // receiver and horn, anyone else only the receiver. For example, position 3 for
                // another user with a chair role shows both, while position 128 or the local
                // user's own row hides both.
                if (position < 128 && userId != data.userId) {
                    if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR) {
                        binding.roomImgReceiver.visibility = View.VISIBLE
                        binding.roomImgHorn.visibility = View.VISIBLE
                    } else {
                        binding.roomImgReceiver.visibility = View.VISIBLE
                        binding.roomImgHorn.visibility = View.GONE
                    }
                } else {
                    binding.roomImgHorn.visibility = View.GONE
                    binding.roomImgReceiver.visibility = View.GONE
                }

                // roleId 0 shows the president icon and 1 shows the vice-president icon; any other
                // value, including null, hides it.
                when (data.roleId) {
                    0 -> {
                        binding.roomImgPresident.setImageResource(R.mipmap.president_icon)
                        binding.roomImgPresident.visibility = View.VISIBLE
                    }
                    1 -> {
                        binding.roomImgPresident.setImageResource(R.mipmap.rtc_vice_president)
                        binding.roomImgPresident.visibility = View.VISIBLE
                    }
                    else -> binding.roomImgPresident.visibility = View.GONE
                }

                // 自己的角色变化时同步角色并刷新房间界面
                if (userId == data.userId && data.roleId != RTCRoomManager.getRTCOptions()?.gameInfo?.roleId) {
                    // Writing the row's role into the shared options makes the next bind of this
                    // row see equal roles, so the refresh runs once per change. The cast below
                    // requires the view to be built with an Activity context.
                    RTCRoomManager.getRTCOptions()?.gameInfo?.roleId = data.roleId!!
                    RTCRoomViewManager.get().updateRTCRoomView(this@RTCRoomListView.context as Activity, 1)
                }
                if (data.fromBox == true) {
                    binding.roomImgBox.visibility = View.VISIBLE
                } else {
                    binding.roomImgBox.visibility = View.GONE
                }
                if (data.isSdk == true) {
                    binding.roomImgGuild.visibility = View.VISIBLE
                } else {
                    binding.roomImgGuild.visibility = View.GONE
                }
                // The mute state is applied to the audio engine on every bind, so each rebind
                // re-issues the mute or unmute. The call is skipped when the userId, the engine or
                // the looked-up uid is null.
                if (data.shieldStatus == true) {
                    binding.roomImgReceiver.setImageResource(R.mipmap.rtc_receiver_room_no)
                    val remoteUid = data.userId?.let { RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomType = 1, userId = it, isSdk = data.isSdk!!) }
                    if (remoteUid != null) {
                        RTCRoomManager.muteRemoteAudioStream(remoteUid, true)
                    }
                } else {
                    binding.roomImgReceiver.setImageResource(R.mipmap.rtc_receiver_room)
                    val remoteUid = data.userId?.let { RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomType = 1, userId = it, isSdk = data.isSdk!!) }
                    if (remoteUid != null) {
                        RTCRoomManager.muteRemoteAudioStream(remoteUid, false)
                    }
                }
                // micStatus true shows the muted horn image.
                if (data.micStatus == true) {
                    binding.roomImgHorn.setImageResource(R.mipmap.rtc_horn_room_no)
                } else {
                    binding.roomImgHorn.setImageResource(R.mipmap.rtc_horn_room)
                }
                // Listeners are replaced on each bind, so a click uses the data and position from
                // the latest bind.
                binding.roomImgHorn.setOnClickListener {
                    setMemberTaboo(data, position)
                }
                binding.roomImgReceiver.setOnClickListener {
                    setMemberVoiceShield(data, position)
                }
            }
        })
    }

    fun clearData() {
        // The whole reset, including the empty view, runs only when an adapter exists.
        mAdapter?.let {
            it.clear()
            newDataList.clear()
            if (newDataList.size == 0) {
                mBinding.emptyGroupView.visibility = View.VISIBLE
                currentIsEmptyData = true
            } else {
                mBinding.emptyGroupView.visibility = View.GONE
            }
        }
    }

    fun setMaiWeiData(list: MutableList<OnlinePersonsBean.RoomPersonInfo>?) {
        // A null or empty list empties the rows and shows the empty view.
        if (mAdapter != null && list != null && list.size > 0) {
            mBinding.emptyGroupView.visibility = View.GONE
            currentIsEmptyData = false
            mAdapter?.let {
                it.clear()
                // The caller's list is taken as is rather than copied into the existing one.
                newDataList = list
                it.setDataList(list)
            }
        } else {
            mBinding.emptyGroupView.visibility = View.VISIBLE
            currentIsEmptyData = true
            mAdapter?.clear()
            // A fresh list is assigned instead of clearing, so the caller's previous list is left
            // intact.
            newDataList = arrayListOf()
        }
    }


    fun updateOnSpeak(speakersUserIds: List<String>) {
        curMaiWeiData.forEach {
            // Ids are compared as strings, so a null userId becomes "null". For example, speakers
            // ["42"] marks a row with userId 42 as speaking and every other row as not speaking.
            it.isSpeaking = speakersUserIds.contains(it.userId.toString())
            // Every row is notified, changed or not; indexOf finds the first equal element, so two
            // equal rows both refresh the first index.
            mAdapter?.notifyItemChanged(curMaiWeiData.indexOf(it), newDataList)
        }
    }

    private fun setNewData(list: List<OnlinePersonsBean.RoomPersonInfo>?) {
        // Copies the items into the current list in place; a null list leaves it untouched.
        list?.let {
            newDataList.clear()
            newDataList.addAll(it)
        }
    }

    /**
     * 操作群成员禁言
     */
    private fun setMemberTaboo(roomPersonInfo: OnlinePersonsBean.RoomPersonInfo, position: Int) {
        val requestCallback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                // The flag flips only after the server accepts the request; null counts as false
                // and becomes true.
                roomPersonInfo.micStatus = roomPersonInfo.micStatus != true
                mAdapter?.notifyItemChanged(position, newDataList)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "设置成员禁言操作失败")
            }
        }
        // The flag carries the state before the toggle: micStatus true sends 1, while false or
        // null sends 0.
        val micStatusFlag = if (roomPersonInfo.micStatus == true) 1 else 0
        val userId = RTCRoomManager.getRTCOptions()?.gameInfo?.userId
        // The request needs both the local userId and the row's stayRoomId; if either is null,
        // nothing is sent and neither callback runs.
        if (userId != null) {
            val stayRoomId = roomPersonInfo.stayRoomId
            if (stayRoomId != null) {
                RTCRoomManager.memberTaboo(
                    //被操作目标id
                    targetReceiverId = roomPersonInfo.userId!!,
                    // 被操作目标类型
                    targetReceiverType = 1,
                    micStatusFlag = micStatusFlag,
                    //房间id
                    roomId = stayRoomId,
                    //操作人
                    operationId = userId,
                    //是否是sdk用户
                    isSdk = roomPersonInfo.isSdk ?: false,
                    requestCallback
                )
            }
        }
    }

    /**
     * 操作群成员屏蔽
     */
    private fun setMemberVoiceShield(roomPersonInfo: OnlinePersonsBean.RoomPersonInfo, position: Int) {
        val requestCallback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                // A null shieldStatus counts as false and becomes true; the icon and mute state
                // follow when the row rebinds.
                roomPersonInfo.shieldStatus = roomPersonInfo.shieldStatus != true
                mAdapter?.notifyItemChanged(position, newDataList)

            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "声音屏蔽操作失败")
                // Puts the remote stream back as it was before the request.
                RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomType = 1, userId = roomPersonInfo.userId!!, isSdk = roomPersonInfo.isSdk!!)?.let { RTCRoomManager.muteRemoteAudioStream(it, roomPersonInfo.shieldStatus == true) }
            }
        }
        // The remote stream is switched to the opposite of the current shieldStatus before the
        // request is sent, while shieldStatus itself flips only in onRequestSuccess (a failure
        // switches the stream back). For example, shieldStatus true gives shieldFlag 1 and unmutes
        // right away.
        val shieldFlag = if (roomPersonInfo.shieldStatus == true) 1 else 0
        if (shieldFlag == 1) {
            RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomType = 1, userId = roomPersonInfo.userId!!, isSdk = roomPersonInfo.isSdk!!)?.let { RTCRoomManager.muteRemoteAudioStream(it, false) }
        } else {
            RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomType = 1, userId = roomPersonInfo.userId!!, isSdk = roomPersonInfo.isSdk!!)?.let { RTCRoomManager.muteRemoteAudioStream(it, true) }
        }
        // The room id comes from the heartbeat helper, not from the row's stayRoomId as the mic
        // request uses.
        val guildRoomId = HeartBeatHelper.get().mGuildRoomId
        val userId = RTCRoomManager.getRTCOptions()?.gameInfo?.userId
        // If userId is null, no request is sent, so the stream stays as switched above while
        // shieldStatus keeps its old value.
        if (userId != null) {
            RTCRoomManager.memberReceiverOperation(
                //被操作目标id
                targetReceiverId = roomPersonInfo.userId!!,
                // 被操作目标方类型
                targetReceiverType = 1,
                receiverFlag = shieldFlag,
                //房间id
                roomId = guildRoomId,
                //操作人
                operationId = userId,
                requestCallback
            )
        }
    }
}
