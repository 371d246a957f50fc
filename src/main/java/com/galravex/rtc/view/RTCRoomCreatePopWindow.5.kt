package com.galravex.rtc.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.PermissionUtils
import com.galravex.lib.util.permission.OnPermission
import com.galravex.lib.util.permission.PermissionsUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.MicPersonListBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.sp.PermissionsSp
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

/**
 * Popup for a voice room. currentTabIndex picks which room's mic flags apply: 0 uses the box
 * free-play set, 1 the guild set and 2 the team set. switchRoomModel and initWheatPrefaceList only
 * act for 0 and 1.
 */
class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener, IGMChatShowListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack {

    lateinit var mContext: Activity

    /**
     * 房间类 (从哪里进入房间)
     */
    var currentTabIndex = 0

    /**
     * 公会 显示tab 的标志位
     * 自由模式：0
     * 麦序模式：1
     */
    private var currentGuildTabShowTag = 0

    /**
     * 麦允许被设置同步
     */
    private var teamRoomMicOpened = false
    private var guildRoomMicOpened = false
    private var boxFreeRoomMicOpened = false


    private var guildRoomMicIsBan = false
    private var guildRoomAllMicIsBan = false
    private var teamRoomMicIsBan = false
    private var boxFreeRoomMicIsBan = false
    private var teamRoomAllMicIsBan = false
    private var boxFreeRoomAllMicIsBan = false

    private var bottomLayout: ConstraintLayout? = null
    private var clVoiceTopTitle: ConstraintLayout? = null
    private var boxRoomWheatPreface: ConstraintLayout? = null
    private var boxRoomLayout: ConstraintLayout? = null
    private var guildRoomLayout: ConstraintLayout? = null
    private var rvWheatPrefaceList: VRoomWheatPrefaceView? = null
    private var tvVoicePatternSwitch: TextView? = null
    private var allTabooIv: ImageView? = null
    private var roomIsBanLayout: LinearLayout? = null
    var isRoomModel = false //盒子闲玩房-麦序模式开关
    private var isRelationBoxRoomModel = false //公会&队伍-盒子闲玩房-麦序模式开关

    /**
     * 麦序模式下 开启麦克风提示
     */
    private var isShowOpenMic = false
    fun showOpenMic() {
        // Once set, this flag stops the prompt from being offered again by this method. It is also
        // skipped while the window is not showing.
        if (!isShowOpenMic && isShowing()) {
            isShowOpenMic = true
            VRoomTrackUploadUtils.clickMicTipDialog("yuyinsdk_maikefengyindao_1")
            val dialog = MicrophoneTipDialog(mContext, type = 0)
            dialog.setContent("您当前的麦克风未开启，可开启麦克风和大家交流")
            dialog.setBtnConfirm("开启麦克风")
            dialog.showTitle(false)
            dialog.setClickListener(object : MicrophoneTipDialog.OnClick {
                override fun onClick() {
                    VRoomTrackUploadUtils.clickMicTipDialog("yuyinsdk_maikefengyindao_2")
                    // 判断录音权限
                    if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        showDialog()
                        return
                    }
                    // The mic opens only when neither the personal ban nor the all-mic ban is set
                    // for that room. A tab value other than 0, 1 or 2 does nothing.
                    when (currentTabIndex) {
                        0 -> {
                            if (!boxFreeRoomMicIsBan && !boxFreeRoomAllMicIsBan) {
                                boxFreeRoomMicOpened = true
                                updateAllTaboo()
                                updateMicStatus()
                            }
                        }
                        2 -> {
                            if (!teamRoomMicIsBan && !teamRoomAllMicIsBan) {
                                teamRoomMicOpened = true
                                updateAllTaboo()
                                updateMicStatus()
                            }
                        }
                        1 -> {
                            if (!guildRoomMicIsBan && !guildRoomAllMicIsBan) {
                                guildRoomMicOpened = true
                                updateAllTaboo()
                                updateMicStatus()
                            }
                        }
                    }
                }
            })
            dialog.show()
        }
    }


    /**
     * 录音权限提示
     */
    fun showDialog() {
        // The flag is set only after a denial, so the first call asks the system for the
        // permission. Later calls show a dialog that points to the app settings page.
        if (PermissionsSp.audio) {
            VRoomTrackUploadUtils.clickMicTipDialog("yuyinsdk_maikefengwuquan_1")
            val dialog = MicrophoneTipDialog(mContext, type = 1)
            dialog.apply {
                setContent("如想正常使用，请打开设置-隐私-麦克风，重启盒子使用权限")
                setBtnConfirm(btn = "去设置")
                setTitle("获取麦克风权限失败")
                setClickListener(object : MicrophoneTipDialog.OnClick {
                    override fun onClick() {
                        VRoomTrackUploadUtils.clickMicTipDialog("yuyinsdk_maikefengwuquan_2")
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The "package" URI points the details screen at this app itself.
                        val uri = Uri.fromParts("package", mContext.packageName, null)
                        intent.data = uri
                        // This catches the case where no activity handles the settings intent, so
                        // the click does not crash the popup.
                        try {
                            mContext.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                show()
            }
        } else {
            VRoomTrackUploadUtils.clickMicTipDialog("yuyinsdk_maikefengxunwen_1")
            PermissionsUtils
                .with(mContext)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(object : OnPermission {
                    override fun hasPermission(granted: List<String>, all: Boolean) {
                    }

                    // Marking the permission as already asked sends the next call to the settings
                    // dialog instead of asking the system again.
                    override fun noPermission(denied: List<String>, quick: Boolean) {
                        // 已询问过，下次引导去设置页
                        PermissionsSp.audio = true
                    }
                })
        }
    }

    /**
     * 修改房间模式
     */
    private fun switchRoomModel() {
        val listener = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                // The branch is chosen by the tab at response time, not at request time. If the
                // tab changes while the request is in flight, the layout is applied to the new
                // tab.
                when (currentTabIndex) {
                    /* 盒子闲玩房*/
                    0 -> {
                        if (isRoomModel) {
                            tvVoicePatternSwitch?.text = "麦序模式"
                            boxRoomWheatPreface?.visibility = View.VISIBLE
                            boxRoomLayout?.visibility = View.GONE
                            allTabooIv?.visibility = View.VISIBLE
                            initWheatPrefaceList()
                        } else {
                            tvVoicePatternSwitch?.text = "自由模式"
                            boxRoomWheatPreface?.visibility = View.GONE
                            boxRoomLayout?.visibility = View.VISIBLE
                            allTabooIv?.visibility = View.VISIBLE
                            onBoxLinePersonList()
                        }
                        // The ban layout is hidden after a switch to either mode.
                        roomIsBanLayout?.visibility = View.GONE
                    }
                    /* 公会、队伍 -房间*/
                    1 -> {
                        if (isRelationBoxRoomModel) {
                            tvVoicePatternSwitch?.text = "麦序模式"
                            boxRoomWheatPreface?.visibility = View.VISIBLE
                            guildRoomLayout?.visibility = View.GONE
                            allTabooIv?.visibility = View.VISIBLE
                            initWheatPrefaceList()
                        } else {
                            tvVoicePatternSwitch?.text = "自由模式"
                            boxRoomWheatPreface?.visibility = View.GONE
                            guildRoomLayout?.visibility = View.VISIBLE
                            allTabooIv?.visibility = View.VISIBLE
                            onlinePersonList(true)
                        }
                        roomIsBanLayout?.visibility = View.GONE
                    }
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                // 如果接口返回error的 msg 需要对外暴露，可以在这里吐出来
            }
        }
        when (currentTabIndex) {
            0 -> {
                val userId = RTCRoomManager.rtcOptions?.boxUserId
                val mBoxAVChatRoomId = RTCRoomManager.rtcOptions?.boxRoomId
                // This asks the server for the opposite of the current flag: 1 when isRoomModel is
                // false, 0 when it is true. The success handler builds the views from the flag as
                // it stands when the response arrives.
                val roomModel = if (!isRoomModel) 1 else 0
                Log.e(
                    SDKConstant.SDK_TAG, "roomID" + mBoxAVChatRoomId +
                            "---------userId" + userId
                )
                if (null != mBoxAVChatRoomId && null != userId) {
                    RTCRoomManager.changeRoomModel(
                        0,
                        roomModel,
                        mBoxAVChatRoomId,
                        userId,
                        listener
                    )
                }
            }
            1 -> {
                val userId = RTCRoomManager.rtcOptions?.gameInfo?.userId
                val mBoxAVChatRoomId = HeartBeatHelper.get().mGuildRoomId
                // This follows the same toggle rule as tab 0, but based on isRelationBoxRoomModel.
                val roomModel = if (!isRelationBoxRoomModel) 1 else 0
                Log.e(
                    SDKConstant.SDK_TAG, "roomID" + mBoxAVChatRoomId +
                            "---------userId" + userId
                )
                // Unlike tab 0, only the user id is checked here. The guild room id is passed as
                // it is.
                if (null != userId) {
                    RTCRoomManager.changeRoomModel(
                        1,
                        roomModel,
                        mBoxAVChatRoomId,
                        userId,
                        listener
                    )
                }
            }
        }
    }

    private fun initWheatPrefaceList() {
        when (currentTabIndex) {
            0 -> {
                if (RTCRoomManager.rtcOptions?.boxIsHomeowner == true) {
                    rvWheatPrefaceList?.setRoomType(2000)//是否是房主(从外部传入)
                } else {
                    rvWheatPrefaceList?.setRoomType(1000)
                }
                rvWheatPrefaceList?.setType(0) //盒子麦序列表
            }
            1 -> {
                val roleId = RTCRoomManager.rtcOptions?.gameInfo?.roleId
                // Only roleId 0 gets room type 2000. A null roleId or any other value gets 1000.
                if (roleId == 0) {
                    rvWheatPrefaceList?.setRoomType(2000)//是否是房主(从外部传入)
                } else {
                    rvWheatPrefaceList?.setRoomType(1000)
                }
                rvWheatPrefaceList?.setType(1) //公会麦序列表
            }
        }
        val listener = object : BaseHttpRequest.Callback<ResponseBean<List<MicPersonListBean>>>() {
            override fun onRequestSuccess(data: ResponseBean<List<MicPersonListBean>>?) {
                // A null response or a null list leaves every view unchanged.
                data?.let {
                    val runList = data.data
                    runList?.let {
                        rvWheatPrefaceList?.setMaiWeiData(runList)
                        // An empty list still goes to setMaiWeiData, but it hides the bottom bar
                        // and the title.
                        if (runList.size == 0) {
                            bottomLayout?.visibility = View.GONE
                            clVoiceTopTitle?.visibility = View.GONE
                        } else {
                            bottomLayout?.visibility = View.VISIBLE
                            clVoiceTopTitle?.visibility = View.VISIBLE
                        }
                        // This must run after the size check. For the guild tab it overrides that
                        // check and hides the list, bottom bar and title unless
                        // currentGuildTabShowTag is 1 (mic-order mode).
                        if (currentTabIndex == 1 && currentGuildTabShowTag != 1) {
                            boxRoomWheatPreface?.visibility = View.GONE
                            bottomLayout?.visibility = View.GONE
                            clVoiceTopTitle?.visibility = View.GONE
                        }
                    }
                }
            }

            // On failure the list is cleared and both bars are hidden, so stale entries are not
            // shown.
            override fun onRequestDefeat(data: ResponseBean<*>?) {
                val msg = data?.msg
                bottomLayout?.visibility = View.GONE
                clVoiceTopTitle?.visibility = View.GONE
                rvWheatPrefaceList?.clearData()
                Log.e("TAG", "onRequestDefeat: " + msg)
            }
        }
        // The `!!` calls throw NullPointerException if rtcOptions, boxRoomId, boxUserId or
        // gameInfo.userId is null. These must be set before this runs.
        when (currentTabIndex) {
            0 -> {
                RTCRoomManager.micPersonList(
                    0,
                    RTCRoomManager.rtcOptions?.boxRoomId!!,
                    RTCRoomManager.rtcOptions?.boxUserId!!,
                    listener
                )
            }
            1 -> {
                RTCRoomManager.micPersonList(
                    1,
                    HeartBeatHelper.get().mGuildRoomId,
                    RTCRoomManager.rtcOptions?.gameInfo?.userId!!,
                    listener
                )
            }
        }
    }

}
