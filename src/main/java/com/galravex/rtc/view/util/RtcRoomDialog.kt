/*
 * Builds a Dialog from either a caller-supplied view or the default room layout. It wires optional
 * left and right click listeners and sizes the window as a fraction of the Activity's display. The
 * setters only record values; create does all the work. It attaches the content, looks up the two
 * button views, blocks dismissal on outside touches, and then writes the width and height into the
 * window attributes.
 */
package com.galravex.rtc.view.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galravex.rtc.view.R

class RtcRoomDialog : Dialog {
    constructor(context: Context, theme: Int) : super(context, theme)

    class Builder(private val context: Context) {
        private var message: String? = null
        private var title: String? = null
        private var positiveButtonContent: String? = null
        private var negativeButtonContent: String? = null
        private var imageid = 0
        private var color = 0
        // A value of 0 means unset: width then falls back to 77% of the display and height keeps
        // the layout's own value.
        private var widthOffSize = 0f
        private var heightOffSize = 0f
        private var positiveButtonListener: DialogInterface.OnClickListener? = null
        private var negativeButtonListener: DialogInterface.OnClickListener? = null
        private var contentView: View? = null

        /**
         * 设置左侧按钮点击监听
         */
        fun setLeftClick(listener: DialogInterface.OnClickListener): Builder {
            positiveButtonListener = listener
            return this
        }

        /**
         * 设置右侧按钮点击监听
         */
        fun setRightClick(listener: DialogInterface.OnClickListener): Builder {
            negativeButtonListener = listener
            return this
        }

        /**
         * Set a custom content view for the Dialog.
         */
        fun setContentView(v: View): Builder {
            contentView = v
            return this
        }

        /**
         * layout宽度百分比
         */
        fun setWith(v: Float): Builder {
            widthOffSize = v
            return this
        }

        /**
         * layout 高度百分比
         */
        fun setContentView(v: Float): Builder {
            heightOffSize = v
            return this
        }
        /**
         * Create the custom dialog
         */
        fun create(): RtcRoomDialog {
            val dialog = RtcRoomDialog(context, R.style.DialogActivityTheme)
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A custom view replaces the default layout. If a listener is set, the view must
            // contain the matching dialog_left_text or dialog_right_text id, or the !! throws.
            val layout = contentView ?: inflater.inflate(R.layout.dialog_room_rtc, null)
            // The view is attached here first, so the dialog.findViewById lookup for the left
            // button can find it.
            dialog.addContentView(
                layout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            if (positiveButtonListener != null) {
                dialog.findViewById<View>(R.id.dialog_left_text)!!
                    .setOnClickListener { v: View? ->
                        positiveButtonListener!!.onClick(
                            dialog,
                            DialogInterface.BUTTON_POSITIVE
                        )
                    }
            }
            if (negativeButtonListener != null) {
                layout.findViewById<View>(R.id.dialog_right_text)!!
                    .setOnClickListener { v: View? ->
                        negativeButtonListener!!.onClick(
                            dialog,
                            DialogInterface.BUTTON_NEGATIVE
                        )
                    }
            }
            dialog.setContentView(layout)
            // Outside touches do not dismiss the dialog, so it closes through its buttons or other
            // dialog calls.
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            // The builder's context must be an Activity, or this cast throws ClassCastException.
            // Display width and height are in pixels.
            val d = (context as Activity).windowManager.defaultDisplay
            val p = window!!.attributes
            if (widthOffSize != 0f) {
                p.width = (d.width * widthOffSize).toInt()
            } else {
                // Default width: a 1080 px display gives 1080 × 0.77 = 831.6, truncated to 831 px.
                p.width = (d.width * 0.77).toInt()
            }
            if (heightOffSize != 0f) {
                p.height = (d.height * heightOffSize).toInt()
            }
            // The attributes are written back to the window so the new size takes effect.
            window.attributes = p
            return dialog
        }
    }
}
