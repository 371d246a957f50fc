/*
 * Inflates an item layout for a parent without attaching it.
 */
package com.galravex.rtc.libary.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // The parent supplies only layout params.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
