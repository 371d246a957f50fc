/*
 * A ConstraintLayout that shows a list of MicPersonListBean entries in a five-column grid, and
 * shows an empty-state view instead when the list is empty. Callers set mType and roomType, then
 * pass data to setMaiWeiData, which gives the list to the adapter and copies it into newDataList.
 * The adapter's click callbacks look up newDataList by position and, depending on roomType and
 * mType, send micOperate or memberTaboo requests through RTCRoomManager. The ids for these
 * requests come from RTCRoomManager.getRTCOptions() or HeartBeatHelper. Most failures show the
 * server message as a toast, and a successful memberTaboo flips the entry's closeMicStatus locally
 * and redraws the grid.
 */
package com.galravex.rtc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.MicPersonListBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.adapter.VRoomWheatPrefaceAdapter
import com.galravex.rtc.view.chat.bean.VRoomType
import com.galravex.rtc.view.databinding.ViewWheatPrefaceBinding

class VRoomWheatPrefaceView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Property initializers and the init block run in the order they are declared, so mBinding
     * must stay above init, which uses it at once. Passing true attaches the inflated layout to
     * this view.
     */
    private val mBinding: ViewWheatPrefaceBinding =
        ViewWheatPrefaceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Click callbacks use the adapter position as an index into this list, so it must hold the
     * same entries in the same order as the adapter's data. setMaiWeiData keeps the two in step.
     */
    var newDataList = mutableListOf<MicPersonListBean>()

    var mAdapter: VRoomWheatPrefaceAdapter? = null

    init {
        mBinding.voicePositionList.apply {
            layoutManager = GridLayoutManager(context, 5)
            mAdapter = VRoomWheatPrefaceAdapter(context)
            adapter = mAdapter
            // The divider is given the same column count as the GridLayoutManager above, so
            // changing one count means changing the other.
            val gridDivider = GridDividerMutilRow(
                context,
                resources.getDimensionPixelSize(R.dimen.dp_0),
                resources.getDimensionPixelSize(R.dimen.dp_25),
                resources.getDimensionPixelSize(R.dimen.dp_0),
                5
            )
            gridDivider.setBottomDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_25))
            gridDivider.setTopDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_25))
            addItemDecoration(gridDivider)
        }

        mAdapter?.setOnClickListener(object : VRoomWheatPrefaceAdapter.ClickListener {
            override fun onClickDownWheat(position: Int) {
                // In any other room type, tapping this control does nothing.
                if (roomType == VRoomType.ROOM_TYPE_HOMEOWNER) {
                    if (mType == 0) {
                        // The !! operators throw a NullPointerException if the options, or either
                        // id, are null.
                        val operateUserId = RTCRoomManager.getRTCOptions()?.boxUserId!!
                        val boxRoomId = RTCRoomManager.getRTCOptions()?.boxRoomId!!
                        // The seat number is one-based, so position 0 is sent as seat 1. The
                        // target is the user shown on that seat. Success does nothing here, so the
                        // grid only changes when new data is passed in.
                        RTCRoomManager.micOperate(
                            0,
                            position + 1,
                            1,
                            operateUserId,
                            boxRoomId,
                            newDataList[position].userId,
                            object :
                                BaseHttpRequest.Callback<ResponseBean<MutableList<MicPersonListBean>>>() {
                                override fun onRequestSuccess(data: ResponseBean<MutableList<MicPersonListBean>>?) {}
                                override fun onRequestDefeat(data: ResponseBean<*>?) {
                                    GMToastUtils.show(data?.msg)
                                }
                            })
                    } else {
                        // Any mType other than 0 takes this branch. It uses the gameInfo user id
                        // and the guild room id from HeartBeatHelper, and sends 1 instead of 0 as
                        // the first argument.
                        val operateUserId = RTCRoomManager.getRTCOptions()?.gameInfo?.userId!!
                        RTCRoomManager.micOperate(
                            1,
                            position + 1,
                            1,
                            operateUserId,
                            HeartBeatHelper.get().mGuildRoomId,
                            newDataList[position].userId,
                            object :
                                BaseHttpRequest.Callback<ResponseBean<MutableList<MicPersonListBean>>>() {
                                override fun onRequestSuccess(data: ResponseBean<MutableList<MicPersonListBean>>?) {}
                                override fun onRequestDefeat(data: ResponseBean<*>?) {
                                    GMToastUtils.show(data?.msg)
                                }
                            })
                    }
                }
            }

            override fun onClickTaboo(position: Int) {
                if (roomType == VRoomType.ROOM_TYPE_HOMEOWNER) {
                    val operateUserId = if (mType == 0) {
                        RTCRoomManager.getRTCOptions()?.boxUserId
                    } else {
                        RTCRoomManager.getRTCOptions()?.gameInfo?.userId
                    }
                    // A null isSdk counts as false and a null closeMicStatus counts as not closed.
                    // A null stayRoomId throws at the !! before any request is sent.
                    val isSdk = newDataList[position].isSdk ?: false
                    val userId = newDataList[position].userId
                    val micStatus = newDataList[position].closeMicStatus == true
                    val stayRoomId = newDataList[position].stayRoomId!!
                    // The third argument comes from the seat's current state: for example,
                    // closeMicStatus true sends 1, and false or null sends 0.
                    RTCRoomManager.memberTaboo(
                        userId,
                        if (mType == 0) 0 else 1,
                        if (micStatus) 1 else 0,
                        stayRoomId,
                        operateUserId!!,
                        isSdk,
                        object : BaseHttpRequest.Callback<ResponseBean<*>>() {
                            override fun onRequestSuccess(data: ResponseBean<*>?) {
                                // Toggles the local flag without waiting for fresh data: true
                                // becomes false, and false or null becomes true.
                                newDataList[position].closeMicStatus = newDataList[position].closeMicStatus != true
                                mAdapter?.notifyDataSetChanged()
                            }

                            // Unlike the micOperate calls, a failure here shows no toast and
                            // leaves the list unchanged.
                            override fun onRequestDefeat(data: ResponseBean<*>?) {

                            }
                        })
                }
            }

            override fun onClickItem(position: Int) {
                // These checks run in every room type. The return stops before any request is sent
                // for status 11 or 12.
                when (newDataList[position].micStatus) {
                    11 -> {
                        GMToastUtils.show("该麦位已被占用")
                        return
                    }
                    12 -> {
                        GMToastUtils.show("该麦位已被锁")
                        return
                    }
                }

                // Only the tourists room type tries to take a seat. For any other room type, the
                // click ends after the status checks.
                if (roomType == VRoomType.ROOM_TYPE_TOURISTS) {
                    if (mType == 0) {//活动
                        val operateUserId = RTCRoomManager.getRTCOptions()?.boxUserId!!
                        val boxRoomId = RTCRoomManager.getRTCOptions()?.boxRoomId!!
                        // The same operateUserId is passed as both the operator and the target user,
                        // so this puts the current user on the clicked seat.
                        RTCRoomManager.micOperate(
                            0,
                            position + 1,
                            0,
                            operateUserId,
                            boxRoomId,
                            operateUserId,
                            object :
                                BaseHttpRequest.Callback<ResponseBean<MutableList<MicPersonListBean>>>() {
                                override fun onRequestSuccess(data: ResponseBean<MutableList<MicPersonListBean>>?) {}
                                override fun onRequestDefeat(data: ResponseBean<*>?) {
                                    GMToastUtils.show(data?.msg)
                                }
                            })
                    } else {
                        val operateUserId = RTCRoomManager.getRTCOptions()?.gameInfo?.userId!!
                        // This branch is for mType other than 0. It mirrors the branch above, with
                        // the gameInfo user id and the HeartBeatHelper guild room id.
                        RTCRoomManager.micOperate(
                            1,
                            position + 1,
                            0,
                            operateUserId,
                            HeartBeatHelper.get().mGuildRoomId,
                            operateUserId,
                            object :
                                BaseHttpRequest.Callback<ResponseBean<MutableList<MicPersonListBean>>>() {
                                override fun onRequestSuccess(data: ResponseBean<MutableList<MicPersonListBean>>?) {}
                                override fun onRequestDefeat(data: ResponseBean<*>?) {
                                    GMToastUtils.show(data?.msg)
                                }
                            })
                    }
                }
            }
        })
    }

    /**
     * This initializer runs after the init block. That is fine because the click listeners read
     * the value only when a tap happens.
     */
    private var mType = 0//0活动 1游戏

    /**
     * Only stores the value. Listeners read it at click time, so no redraw is needed.
     */
    fun setType(type: Int) {
        mType = type
    }

    private var roomType = VRoomType.ROOM_TYPE_TOURISTS

    /**
     * The adapter receives this value only on the next setMaiWeiData call. Until then it keeps the
     * previous room type.
     */
    fun setRoomType(type: Int) {
        roomType = type
    }

    /**
     * After both lists are cleared the size is always 0, so the empty view is shown. Unlike
     * setNewData, this leaves the grid's visibility as it was.
     */
    fun clearData() {
        mAdapter?.let { adapter ->
            adapter.clear()
            newDataList.clear()
            if (newDataList.size == 0) {
                mBinding.emptyGroupView.visibility = View.VISIBLE
            } else {
                mBinding.emptyGroupView.visibility = View.GONE
            }
        }
    }

    /**
     * The room type is pushed to the adapter before its data is replaced. The same list then goes
     * to setNewData, so adapter positions and newDataList indices match.
     */
    fun setMaiWeiData(list: MutableList<MicPersonListBean>) {
        mAdapter?.setRoomType(roomType)
        mAdapter?.clear()
        mAdapter?.setDataList(list)
        setNewData(list)
    }

    /**
     * Returns the live list, not a copy, so a caller's changes also change what the click
     * callbacks index into.
     */
    val curMaiWeiData: MutableList<MicPersonListBean>
        get() = newDataList

    /**
     * Clearing first means passing curMaiWeiData itself would leave the list empty. Any other list
     * has its elements copied, so later changes to the caller's list do not reach newDataList.
     */
    private fun setNewData(list: MutableList<MicPersonListBean>) {
        newDataList.clear()
        newDataList.addAll(list)
        if (newDataList.size == 0) {
            mBinding.voicePositionList.visibility = View.GONE
            mBinding.emptyGroupView.visibility = View.VISIBLE
        } else {
            mBinding.voicePositionList.visibility = View.VISIBLE
            mBinding.emptyGroupView.visibility = View.GONE
        }
    }
}
