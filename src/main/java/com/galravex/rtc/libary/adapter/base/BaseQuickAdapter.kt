/*
 * Backs a RecyclerView with a mutable item list. Each holder is inflated from the single layout
 * id, and every bound row is handed to the subclass's convert. Adapters that also implement
 * LoadMoreModule let binding the last row ask loadMoreModule for the next page. setNewInstance
 * swaps the whole list, while addData appends to it with a range notification.
 */
package com.galravex.rtc.libary.adapter.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.galravex.rtc.libary.adapter.base.module.BaseLoadMoreModule
import com.galravex.rtc.libary.adapter.base.module.LoadMoreModule
import com.galravex.rtc.libary.adapter.base.util.getItemView
import com.galravex.rtc.libary.adapter.base.viewholder.BaseQuickViewHolder

/**
 * An adapter of one item layout; the subclass fills each row in convert.
 */
abstract class BaseQuickAdapter<T, VH : BaseQuickViewHolder>(@param:LayoutRes private val layoutResId: Int) :
    RecyclerView.Adapter<VH>() {

    /**
     * Starts empty, so getItemCount is 0 until setNewInstance or addData gives it rows.
     */
    private var data: MutableList<T> = arrayListOf()

    /**
     * Used only when the adapter implements LoadMoreModule.
     */
    val loadMoreModule = BaseLoadMoreModule()

    protected abstract fun convert(holder: VH, item: T)

    /**
     * Every holder built here is a plain BaseQuickViewHolder, cast unchecked to VH.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        BaseQuickViewHolder(parent.getItemView(layoutResId)) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The load-more check runs before convert, so binding the last row can start the next
        // page's request first. With 10 rows, position 9 triggers it.
        if (this is LoadMoreModule) {
            loadMoreModule.autoLoadMore(position, itemCount)
        }
        convert(holder, data[position])
    }

    override fun getItemCount(): Int = data.size

    /**
     * Replaces the rows with list (kept by reference); null clears them.
     */
    open fun setNewInstance(list: MutableList<T>?) {
        // Holds the caller's list itself, so later changes the caller makes to it show up here
        // only after a notify.
        data = list ?: arrayListOf()
        notifyDataSetChanged()
    }

    open fun addData(newData: Collection<T>) {
        // The old size is read before appending, so the inserted range starts there. With 3 rows
        // plus 2 new ones, positions 3 and 4 are notified.
        val start = data.size
        data.addAll(newData)
        notifyItemRangeInserted(start, newData.size)
    }
}
