/*
 * Lists the members of a box room in a RecyclerView with an empty-state view, and binds each row
 * through a RoomListener. That listener sets the name, a speaking icon and the horn and receiver
 * icons, and shows them according to whether the viewer is the homeowner. Binding a row also
 * pushes that member's shieldStatus to the RTC engine by muting or unmuting their remote audio.
 * Tapping an icon sends a request through RTCRoomManager and flips the member's local flag only on
 * success, then rebinds that row with newDataList as payload.
 */
package com.galravex.rtc.view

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
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.OnlinePersonsBean.RoomPersonInfo
import com.galravex.rtc.view.adapter.RoomListAdapter
import com.galravex.rtc.view.adapter.RoomListAdapter.RoomListener
import com.galravex.rtc.view.databinding.RoomListItemBinding
import com.galravex.rtc.view.databinding.ViewWheatPrefaceBinding

class RTCBoxRoomListView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * With attachToParent true, the binding's root is added to this layout during construction.
     */
    private val mBinding: ViewWheatPrefaceBinding = ViewWheatPrefaceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * After a non-empty setMaiWeiData this is the caller's own list object, so flag changes made
     * here to its items are changes to the caller's objects.
     */
    private var newDataList: MutableList<RoomPersonInfo> = arrayListOf()
    /**
     * True after construction, after clearData and after a null or empty setMaiWeiData, and false
     * only after a non-empty one.
     */
    var currentIsEmptyData: Boolean = true
    private var mAdapter: RoomListAdapter? = null


    init {
        val layoutManager = LinearLayoutManager(context)
        mBinding.voicePositionList.layoutManager = layoutManager
        mAdapter = RoomListAdapter()
        mBinding.voicePositionList.adapter = mAdapter
        mAdapter?.setOnRoomListener(object : RoomListener {
            override fun onRoomDataProcess(data: RoomPersonInfo, position: Int, binding: RoomListItemBinding) {
                val boxUserId = RTCRoomManager.getRTCOptions()?.boxUserId
                binding.roomTextName.text = data.nickname
                if (data.isSpeaking == true) {
                    // setBounds with the minimum size is needed because setCompoundDrawables,
                    // unlike the WithIntrinsicBounds variant, draws nothing for a drawable without
                    // bounds.
                    val drawable = resources.getDrawable(R.mipmap.rtc_online,null)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.roomTextName.setCompoundDrawables(drawable,null,null,null)
                } else {
                    val drawable = resources.getDrawable(R.mipmap.rtc_online_no,null)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.roomTextName.setCompoundDrawables(drawable,null,null,null)
                }


                // Both icons can show only for rows at index below 128 that are not the viewer's
                // own row. For example, the viewer's row or the row at index 128 hides both.
                if (position < 128 && boxUserId != data.userId) {
                    //只有房主才有权限控制禁言
                    if (RTCRoomManager.getRTCOptions()?.boxIsHomeowner == true) {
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

                // Box rows show the box icon; the president and guild icons are hidden.
                binding.roomImgPresident.visibility = View.GONE
                binding.roomImgGuild.visibility = View.GONE
                binding.roomImgBox.visibility = View.VISIBLE

                // Each bind applies shieldStatus to the engine: true mutes that user's remote
                // audio and false unmutes it. Members with a null userId, or with no uid from the
                // engine, are skipped.
                if (data.shieldStatus == true) {
                    binding.roomImgReceiver.setImageResource(R.mipmap.rtc_receiver_room_no)
                    data.userId?.let {
                        RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(it, 0, false)?.let {
                            RTCRoomManager.muteRemoteAudioStream(it, true)
                        }
                    }

                } else {
                    binding.roomImgReceiver.setImageResource(R.mipmap.rtc_receiver_room)
                    data.userId?.let {
                        RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(it, 0, false)?.let {
                            RTCRoomManager.muteRemoteAudioStream(it, false)
                        }
                    }
                }

                // The horn image follows micStatus even when the horn itself is hidden above.
                if (data.micStatus == true) {

                    binding.roomImgHorn.setImageResource(R.mipmap.rtc_horn_room_no)
                } else {

                    binding.roomImgHorn.setImageResource(R.mipmap.rtc_horn_room)
                }
                // The listeners capture this bind's data and position, so a tap acts on the item
                // and index from the row's latest bind.
                binding.roomImgHorn.setOnClickListener { setMemberTaboo(data,position) }
                binding.roomImgReceiver.setOnClickListener { setMemberVoiceShield(data,position) }

            }
        })
    }

    /**
     * 获取当前麦位的数据
     */
    fun getCurMaiWeiData(): List<RoomPersonInfo> {
        // Returns the live list, not a copy, and setMaiWeiData may later replace that instance.
        return newDataList
    }

    /**
     * newDataList is cleared in place, so after a non-empty setMaiWeiData this also empties the
     * list the caller passed in.
     */
    fun clearData() {
        mAdapter?.apply {
            clear()
            newDataList.clear()
            if (newDataList.size == 0) {
                mBinding.emptyGroupView.visibility = VISIBLE
                currentIsEmptyData = true
            } else {
                mBinding.emptyGroupView.visibility = GONE
            }
        }
    }


    fun setMaiWeiData(list: List<RoomPersonInfo>?) {
        // On null or empty input, the rows and newDataList are emptied and the empty view shows.
        if (mAdapter == null || list == null || list.isEmpty()) {
            mBinding.emptyGroupView.visibility = VISIBLE
            currentIsEmptyData = true
            mAdapter?.clear()
            // A fresh list is assigned rather than cleared, so a list obtained earlier from
            // getCurMaiWeiData keeps its old contents.
            newDataList = arrayListOf()
        } else {
            mBinding.emptyGroupView.visibility = GONE

            currentIsEmptyData = false
            mAdapter?.apply {
                clear()
                // The caller's list is kept without copying.
                newDataList = list as MutableList<RoomPersonInfo>
                setDataList(list)
            }
        }
    }

    /**
     * 更新麦位嘉宾说话中时
     */
    fun updateOnSpeak(speakersUserIds: List<String>) {
        // isSpeaking becomes true exactly when the member's userId, as a string, is in
        // speakersUserIds, and a null userId becomes the string "null". For example, ids ["7"]
        // with members 7 and 9 set true for 7 and false for 9. Every row is rebound whether or not
        // its flag changed.
        getCurMaiWeiData().forEach {
            it.isSpeaking = speakersUserIds.contains(it.userId.toString())
            mAdapter?.notifyItemChanged(getCurMaiWeiData().indexOf(it), newDataList)
        }
    }

    /**
     * 替换当前麦位数据
     */
    private fun setNewData(list: List<RoomPersonInfo>?) {
        // Copies into the current list in place, and a null list leaves it untouched.
        list?.let {
            newDataList.clear()
            newDataList.addAll(list)
        }
    }

    private fun setMemberTaboo(roomPersonInfo: RoomPersonInfo,position:Int){
        val callback = object : BaseHttpRequest.Callback<ResponseBean<Any>>() {

            override fun onRequestSuccess(data: ResponseBean<Any>) {
                // The local flag is flipped only after the server succeeds. micStatusFlag was computed
                // from the state before the flip.
                roomPersonInfo.micStatus =  roomPersonInfo.micStatus != true
                mAdapter?.notifyItemChanged(position,newDataList)
                //禁言
            }

            // On failure micStatus and the row stay unchanged, and only a log line is written.
            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "设置成员禁言操作失败")
            }
        }
        // micStatusFlag is 1 while micStatus is true, otherwise 0. The request is skipped without notice
        // if boxUserId or stayRoomId is null.
        val micStatusFlag = if(roomPersonInfo.micStatus == true) 1 else 0
        // userId is asserted non-null, so a member without one throws before any request is sent.
        val boxUserId = RTCRoomManager.getRTCOptions()?.boxUserId
        boxUserId?.let {
            roomPersonInfo.stayRoomId?.let {stayRoomId->
                RTCRoomManager.memberTaboo( roomPersonInfo.userId!!,0,micStatusFlag,stayRoomId,boxUserId,roomPersonInfo.isSdk == true,callback)

            }
        }
    }


    private fun setMemberVoiceShield(roomPersonInfo: RoomPersonInfo,position:Int){
        val callback = object : BaseHttpRequest.Callback<ResponseBean<Any>>() {

            // Flips shieldStatus to match the audio already switched before the request, then
            // rebinds the row so its receiver icon follows.
            override fun onRequestSuccess(data: ResponseBean<Any>) {
                roomPersonInfo.shieldStatus =  roomPersonInfo.shieldStatus != true
                mAdapter?.notifyItemChanged(position,newDataList)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "声音屏蔽操作失败")
                // Puts local audio back as it was before the request.
                RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomPersonInfo.userId!!, 0, false)?.let { RTCRoomManager.muteRemoteAudioStream(it, roomPersonInfo.shieldStatus == true) }
            }
        }

        // shieldFlag encodes the current shieldStatus, 1 for true and 0 for false or null, and is
        // sent unchanged to memberReceiverOperation.
        val shieldFlag = if(roomPersonInfo.shieldStatus == true) 1 else 0

        // Local audio is switched before the request, and onRequestDefeat switches it back.
        // shieldStatus true leads to an unmute.
        if(shieldFlag == 1 )
            RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomPersonInfo.userId!!, 0, false)?.let { RTCRoomManager.muteRemoteAudioStream(it,false) }
        else
            RTCRoomManager.getRTCEngine()?.getAgoraUidByUserId(roomPersonInfo.userId!!, 0, false)?.let { RTCRoomManager.muteRemoteAudioStream(it,true) }
        // Unlike setMemberTaboo, the room id here is the options' boxRoomId, not the member's
        // stayRoomId. If boxRoomId or boxUserId is null, no request is sent and neither callback
        // runs. The audio change made above then stays while shieldStatus keeps its old value,
        // until the row is bound again.
        RTCRoomManager.getRTCOptions()?.boxRoomId?.let { boxRoomId->
            RTCRoomManager.getRTCOptions()?.boxUserId?.let { boxUserId->
                RTCRoomManager.memberReceiverOperation(roomPersonInfo.userId!!,0,shieldFlag ,boxRoomId,boxUserId,callback)
            }

        }


    }
}
