/*
 * Shows a gift bag dialog: it asks the server what the bag holds and whether it can be claimed,
 * then lets the user claim it. The Builder holds the options, and create() hands the Builder
 * itself to the dialog. onCreate copies those options, builds the list, and starts the show
 * request. That response sets receiveState, which decides the button's look in checkReceive and
 * the click result in toReceive. Only a successful claim runs the caller's callback, and it then
 * closes the dialog.
 */
package com.galravex.rtc.view.giftbag

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.deviceutils.GMSizeUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.view.R
import com.galravex.rtc.view.databinding.DialogRtcGiftBagBinding
import com.galravex.rtc.view.giftbag.adapter.RTCGiftContentAdapter
import com.galravex.rtc.view.giftbag.bean.RTCGiftBagShowBean
import com.galravex.rtc.view.giftbag.request.RTCGiftBagReceiveRequest
import com.galravex.rtc.view.giftbag.request.RTCGiftBagShowRequest

/**
 * 礼包弹窗
 */
class RTCGiftBagDialog(context: Context, private val builder: Builder) :
    Dialog(context, R.style.DialogActivityTheme) {

    /**
     * Created in initView and null before it; the show response replaces its contents.
     */
    private var mAdapter: RTCGiftContentAdapter? = null
    /**
     * Lazy, so the layout is inflated on first use in onCreate and then reused by every later
     * access.
     */
    private val mBinding: DialogRtcGiftBagBinding by lazy {
        DialogRtcGiftBagBinding.inflate(layoutInflater)
    }

    /**
     * 1 and 0 choose the title, toasts and button behaviour; any other value gives an empty title.
     */
    private var giftBagType: Int = 1
    private var roomId: String = ""
    private var userId: String = ""
    /**
     * The default of 2 is neither 0 nor 1. Until a response arrives, a click takes the else
     * branch: type 0 shows a hint toast, and other types dismiss.
     */
    private var receiveState: Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        //设置窗口的一些属性
        window!!.setLayout(GMSizeUtils.dp2px(331f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        window!!.attributes = lp
        // initView starts the network request, so list and title setup run before any click
        // handler is attached.
        initView()
        clickListener()
    }

    private fun initView() {
        giftBagType = builder.giftBagType
        // String?.toString() turns null into "null", so setRoomId(null) sends the text "null" as
        // roomId.
        roomId = builder.roomId.toString()
        userId = builder.userId.toString()
        val title = when (giftBagType) {
            1 -> "每日礼包"
            0 -> "会长专属礼包"
            else -> ""
        }
        mBinding.tvGiftTitle.text = title

        // The RecyclerView gets a vertical LinearLayoutManager, so gifts are listed top to bottom.
        mAdapter = RTCGiftContentAdapter()
        with(mBinding.rvGiftContentData) {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
        showGiftBag()
    }

    private fun clickListener() {
        mBinding.apply {
            ivGiftClose.setOnClickListener {
                dismiss()
            }
            tvGiftReceive.setOnClickListener {
                toReceive()
            }
        }
    }

    private fun setReceiveText(text: String)= mBinding.tvGiftReceive.setText(text)

    private fun setReceiveTextBg(bg: Int) =mBinding.tvGiftReceive.setBackgroundResource(bg)

    /**
     * 请求礼包展示
     */
    private fun showGiftBag() {
        val request = RTCGiftBagShowRequest()
        request.setCallback(object :
            BaseHttpRequest.Callback<ResponseBean<RTCGiftBagShowBean?>>() {
            override fun onRequestSuccess(data: ResponseBean<RTCGiftBagShowBean?>) {
                // A missing body returns early, leaving receiveState and every view as they were.
                val result = data.data ?: return
                // Stored so that a later click in toReceive acts on the server's state.
                receiveState = result.receive
                //判断是否已经领取
                checkReceive(receiveState)
                mBinding.tvGiftHint.text = result.hint
                mAdapter?.run {
                    // Clearing first stops a repeated response from appending duplicate gifts.
                    clear()
                    result.giftList?.let { setDataList(it) }
                }
                // The condition view is shown only when the response carries conditions.
                if (result.conditionVos != null) {
                    mBinding.viewGiftCondition.visibility = View.VISIBLE
                    mBinding.viewGiftCondition.setData(result.conditionVos)
                } else {
                    mBinding.viewGiftCondition.visibility = View.GONE
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                data?.let {
                    it.msg?.let { it1 ->
                        GMToastUtils.show(it1)
                    }
                }
            }
        })
        val params: MutableMap<String, Any> = HashMap()
        params["roomId"] = roomId
        params["type"] = giftBagType
        // This userId comes from the room options, not from the builder's userId, which is used
        // only by the claim request; a null chain becomes "null".
        params["userId"] = RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString()
        params["gameId"] = RTCRoomManager.getRTCOptions()?.gameInfo?.gameId.toString()
        request.sendGetThreeRequest(params)
    }


    /**
     * 判断是否已经领取
     */
    private fun checkReceive(receiveState: Int) {
        // 0 means claimable and 1 means claimed. Any other value keeps the claim text on the
        // claimed background for type 0, or shows an acknowledge label for other types.
        when (receiveState) {
            0 -> {
                setReceiveText("领取奖励")
                setReceiveTextBg(R.drawable.shape_gift_receive_bg)
            }
            1 -> {
                setReceiveText("礼包已领取")
                setReceiveTextBg(R.drawable.shape_gift_already_bg)
            }
            else -> {
                if (giftBagType == 0) {
                    setReceiveText("领取奖励")
                    setReceiveTextBg(R.drawable.shape_gift_already_bg)
                } else {
                    setReceiveText("我知道了")
                    setReceiveTextBg(R.drawable.shape_gift_receive_bg)
                }
            }
        }
    }

    /**
     * 领取
     */
    private fun toReceive() {
        // Branches on the last state from the server, not on the button text.
        when (receiveState) {
            0 -> {
                val request =
                    RTCGiftBagReceiveRequest()
                request.setCallback(object :
                    BaseHttpRequest.Callback<ResponseBean<Any?>>() {
                    // The toast text depends on giftBagType, and type 0 says the reward is sent by
                    // mail.
                    override fun onRequestSuccess(data: ResponseBean<Any?>) {
                        if (giftBagType == 0) {
                            GMToastUtils.show("会长专属礼包领取成功，礼包已通过邮件发送")
                        } else {
                            GMToastUtils.show("每日礼包领取成功")
                        }
                        // Runs before dismiss and only after a successful claim.
                        builder.callBack?.onReceive()
                        dismiss()
                    }

                    // On failure the dialog stays open and receiveState is unchanged, so the user
                    // can tap again.
                    override fun onRequestDefeat(data: ResponseBean<*>?) {
                        data?.let {
                            it.msg?.let { it1 ->
                                GMToastUtils.show(it1)
                            }
                        }
                    }
                })
                val params: MutableMap<String, Any> = HashMap()
                params["roomId"] = roomId
                params["type"] = giftBagType
                // Unlike showGiftBag, this uses the userId given to the builder.
                params["userId"] = userId
                request.sendPostJsonThreeRequest(params)
            }
            // An already claimed bag only shows a toast and sends no request.
            1 -> GMToastUtils.show("礼包已领取")
            else -> {
                if (giftBagType == 0) {
                    GMToastUtils.show("请先达成条件后再进行领取")
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * Called by the dialog after a successful claim, just before it closes.
     */
    interface OnGiftBagReceiveCallBack {
        fun onReceive()
    }

    /**
     * The dialog reads these fields in onCreate, which runs when it is first shown. Setters called
     * after create() but before show() still take effect.
     */
    class Builder(private val context: Context) {

        var giftBagType: Int = 1
        var roomId: String? = ""
        var userId: String? = ""
        var callBack: OnGiftBagReceiveCallBack? = null

        fun setGiftBagType(giftBagType: Int): Builder {
            this.giftBagType = giftBagType
            return this
        }

        fun setRoomId(roomId: String?): Builder {
            this.roomId = roomId
            return this
        }

        fun setUserId(userId: String?): Builder {
            this.userId = userId
            return this
        }

        fun setCallBack(callBack: OnGiftBagReceiveCallBack): Builder {
            this.callBack = callBack
            return this
        }

        /**
         * Passes this Builder, not a copy, so later setter calls still reach the dialog.
         */
        fun create(): RTCGiftBagDialog {
            return RTCGiftBagDialog(context, this)
        }
    }
}
