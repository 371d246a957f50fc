/*
 * Gives each holder the data binding generated for its item view.
 */
package com.galravex.rtc.libary.adapter.base.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A ViewHolder that implements ViewDataBinding interface.
 */
open class BaseQuickDataBindingHolder<BD : ViewDataBinding>(view: View) : BaseQuickViewHolder(view) {
    /**
     * Null when the item view's layout has no data binding.
     */
    val dataBinding: BD? = DataBindingUtil.bind(view)
}
