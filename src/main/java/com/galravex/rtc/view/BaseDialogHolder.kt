/*
 * Builds a centered, wrap-content confirmation dialog from dialog_rtc_view_base and routes its OK
 * and cancel taps to an optional callback. The constructor inflates the layout, creates the Dialog
 * and wires both buttons to this holder's onClick, so the setters can change the title, message
 * gravity and button texts before or after show. show sets the message and opens the dialog. A tap
 * on either button closes it and then reports true for OK or false for cancel. show and dismiss
 * both do nothing once the host activity is destroyed or finishing.
 */
package com.galravex.rtc.view

import android.app.Activity
import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

class BaseDialogHolder(context: Activity) : View.OnClickListener {
    var dialog: Dialog? = null
    /**
     * 窗口callback
     */
    var dialogHolderCallback: DialogHolderCallback? = null
    var currentActivity: Activity? = null
    /**
     * 初始化view控件
     */
    private var titleTv: TextView? = null
    private var dialogContentText: TextView? = null
    private var tvOk: TextView? = null
    private var tvCancel: TextView? = null

    init {
        // 赋值上下文
        currentActivity = context
        // 获得dialog的view:
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_rtc_view_base, null)
        // 创建出我们的自定义dialog
        dialog = Dialog(
            context, R.style.baseDialogStyle
        )
        // 加载布局
        dialog!!.setContentView(inflate)
        // The non-null assertion throws during construction if the dialog has no window.
        val window = dialog!!.window!!
        // 显示在中间位置
        window.setGravity(Gravity.CENTER)
        // 设置大小
        window.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // 触摸dialog外的界面是否消失
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        titleTv = inflate.findViewById<TextView>(R.id.titleTv)

        dialogContentText = inflate.findViewById<TextView>(R.id.tv_msg)
        // A scrolling movement method lets a long message scroll inside its text view.
        dialogContentText?.movementMethod = ScrollingMovementMethod.getInstance()
        tvOk = inflate.findViewById<TextView>(R.id.tv_ok)
        tvOk?.setOnClickListener(this)
        tvCancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        tvCancel?.setOnClickListener(this)
    }

    /**
     * 点击默认退出
     */
    fun setCanceledOnTouchOutside(cancelable: Boolean) {
        if (dialog != null) {
            dialog!!.setCancelable(cancelable)
            dialog!!.setCanceledOnTouchOutside(cancelable)
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    override fun onClick(v: View?) {
        // Clicks from any view other than tv_ok or tv_cancel are ignored.
        val id = v?.id
        if (id != null) {
            if (id == R.id.tv_ok) {
                // The dialog is dismissed before the callback runs, so a callback that calls show
                // again reopens it.
                dismiss()
                dialogHolderCallback?.onHandleCallback(true)
            } else if (id == R.id.tv_cancel) {
                dismiss()
                dialogHolderCallback?.onHandleCallback(false)
            }
        }
    }

    /**
     * 修改标题
     */
    fun setDialogTitle(titleStr: String = "提示") {
        if (titleTv != null) {
            titleTv?.text = titleStr
        }
    }

    /**
     * 隐藏标题
     */
    fun setHideTitle() {
        if (titleTv != null) {
            titleTv?.visibility = View.GONE
        }
    }

    fun show(dialogContentStr: String) {
        // Returns before touching any view when the host activity is destroyed or finishing, so
        // the message text stays unchanged.
        if (currentActivity == null || currentActivity!!.isDestroyed) {
            return
        }
        if (currentActivity == null || currentActivity!!.isFinishing) {
            return
        }
        dialogContentText?.text = dialogContentStr
        if (dialog != null) {
            // The isShowing check means a repeated call only replaces the message text.
            if (!dialog!!.isShowing) {
                dialog?.show()
            }
        }
    }

    fun dismiss() {
        // This uses the same lifecycle guard as show, so a dialog still open when its activity
        // starts finishing is not closed here.
        if (currentActivity == null || currentActivity!!.isDestroyed) {
            return
        }
        if (currentActivity == null || currentActivity!!.isFinishing) {
            return
        }
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
    }

    fun setOKButtonDesc(okButtonDesc: String, cancelButtonDesc: String) {
        tvOk?.text = okButtonDesc
        tvCancel?.text = cancelButtonDesc
    }

    /**
     * Takes Gravity flags such as Gravity.CENTER and applies them to the message text only.
     */
    fun setContentMsgGravity(gravity: Int) {
        dialogContentText?.gravity = gravity
    }

    /**
     * 处理事件
     */
    interface DialogHolderCallback {
        /**
         * 允许调用处ok,若不允许cancel
         *
         * @param isOkBtn
         */
        fun onHandleCallback(isOkBtn: Boolean)
    }
}
