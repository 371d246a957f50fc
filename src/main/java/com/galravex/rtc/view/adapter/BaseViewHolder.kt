/*
 * View holder that exposes its binding and uses the binding's root as itemView.
 */
package com.galravex.rtc.view.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<V: ViewBinding> (val viewBinding: V?) : RecyclerView.ViewHolder(viewBinding?.root!!)
