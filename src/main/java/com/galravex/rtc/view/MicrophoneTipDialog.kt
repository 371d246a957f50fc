/*
 * A non-cancelable microphone prompt with a title, body text and two buttons, all filled in
 * through setters. The setters reach the same lazily inflated binding that onCreate sets as
 * content, so they work before or after show. Cancel logs one of two tracking events chosen by
 * type and then dismisses. Confirm dismisses and then calls the registered listener, if any.
 */
package com.galravex.rtc.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.galravex.rtc.view.databinding.DialogMicrophoneTipBinding
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

/**
 * A type of 0 selects the first tracking event on cancel; any other value selects the second.
 */
class MicrophoneTipDialog(context: Context, var type: Int) :
    Dialog(context, R.style.baseDialogStyle) {

    /**
     * Inflated on first access, whether that is a setter call or onCreate, so text set before show
     * is kept.
     */
    private val mBinding: DialogMicrophoneTipBinding by lazy {
        DialogMicrophoneTipBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back and outside touches cannot close the dialog; only the two buttons do.
        setCancelable(false)
        initView()
    }

    fun initView() {
        mBinding.btnCancel.setOnClickListener {
            if (type == 0) {
                VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGYINDAO_3)
            }else{
                VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGWUQUAN_3)
            }
            dismiss()
        }
        mBinding.btnConfirm.setOnClickListener {
            dismiss()
            // With no listener set, confirm only dismisses.
            listener?.onClick()
        }
    }

    fun setContent(content: String) {
        mBinding.tvContent.text = content
    }

    fun setTitle(title: String) {
        mBinding.tvTitle.text = title
    }

    fun setBtnConfirm(str: String) {
        mBinding.btnConfirm.text = str
    }

    fun setBtnCancel(str: String) {
        mBinding.btnCancel.text = str
    }

    fun showTitle(isShow: Boolean) {
        mBinding.tvTitle.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun interface OnClick {
        fun onClick()
    }

    private var listener: OnClick? = null

    /**
     * A later call replaces the earlier listener.
     */
    fun setClickListener(block: OnClick) {
        this.listener = block
    }

}
