/*
 * Shows a fixed-size popup with a tips message and up to two text buttons, and each button
 * dismisses the popup before reporting its side to a BtnClickListener. The text setters and the
 * one-button setting only store values, which reach the views the next time refreshUI runs. The
 * colour setters change the buttons at once.
 */
package com.galravex.rtc.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

/**
 * mTipsText is never reassigned in this class, so the tips text stays as it was at construction.
 */
class PopupDialog(private val mContext: Context, private var mTipsText: String) : PopupWindow(), View.OnClickListener {

    private val mContentView: View
    private val mTvTips: TextView
    private val mLeftBtn: TextView
    private val mRightBtn: TextView

    private var mLeftBtnText: String? = null
    private var mRightBtnText: String? = null
    private var mIsOnlyOneBtn = false

    private var mBtnClickListener: BtnClickListener? = null

    init {
        // Inflating with a null parent drops the root's layout params, so the window size comes
        // from the width and height set below.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_dialog, null)
        mTvTips = mContentView.findViewById(R.id.tv_popup_dialog_tips)!!
        mLeftBtn = mContentView.findViewById(R.id.tx_popup_dialog_left)!!
        mRightBtn = mContentView.findViewById(R.id.tx_popup_dialog_right)!!

        width = mContext.resources.getDimensionPixelOffset(R.dimen.dp_331)
        height = mContext.resources.getDimensionPixelOffset(R.dimen.dp_157)

        contentView = mContentView

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        isOutsideTouchable = false

        mLeftBtn.setOnClickListener(this)
        mRightBtn.setOnClickListener(this)

        // At this point the button texts and the one-button flag still hold their defaults, so
        // this call only applies the tips text. Callers must call refreshUI again after using the
        // setters.
        refreshUI()
    }

    fun refreshUI() {
        //统一处理各种ui样式
        mTvTips.text = mTipsText

        // Nothing here makes the right button visible again, so setting the flag back to false has
        // no visible effect once it has been hidden.
        if (mIsOnlyOneBtn) {
            mRightBtn.visibility = View.GONE
        }

        // A null or empty text leaves whatever text the button already shows.
        mLeftBtnText?.apply {

            if (!isNullOrEmpty()) {
                mLeftBtn.text = this
            }
        }

        mRightBtnText?.apply {

            if (!isNullOrEmpty()) {
                mRightBtn.text = this
            }
        }
    }


    /**
     * The listener runs after the popup has already closed, and clicks on any other view are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tx_popup_dialog_left -> {
                dismiss()
                mBtnClickListener?.leftBtnClick()
            }
            R.id.tx_popup_dialog_right -> {
                dismiss()
                mBtnClickListener?.rightBtnClick()
            }

            else -> {
                //do Nothing
            }
        }

    }

    /**
     * Stores the values only, and they take effect on the next refreshUI.
     */
    fun setIsOnlyOneBtn(isOnlyOneBtn: Boolean, leftBtnText: String) {
        mIsOnlyOneBtn = isOnlyOneBtn
        mLeftBtnText = leftBtnText
    }

    fun setLeftBtnText(leftBtnText: String) {
        mLeftBtnText = leftBtnText
    }
    /**
     * Applied to the view right away, unlike the text setters.
     */
    fun setLeftBtnTextColor(color: Int) {

        mLeftBtn.setTextColor(color)
    }
    fun setRightBtnText(rightBtnText: String) {
        mRightBtnText = rightBtnText
    }

    fun setRightBtnTextColor(color: Int) {

        mRightBtn.setTextColor(color)
    }

    fun setBtnClickListener(btnClickListener: BtnClickListener) {
        mBtnClickListener = btnClickListener
    }


    interface BtnClickListener {
        fun leftBtnClick()
        fun rightBtnClick()
    }
}
