package com.galravex.rtc.libary.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A ViewHolder that looks its child views up by id.
 */
open class BaseQuickViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setText(@IdRes viewId: Int, value: CharSequence?): BaseQuickViewHolder {
        itemView.findViewById<TextView>(viewId)!!.text = value
        return this
    }
}
