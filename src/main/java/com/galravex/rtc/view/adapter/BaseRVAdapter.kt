/*
 * Base RecyclerView adapter that holds a list of items and leaves view inflation and data binding
 * to subclasses through onBindingView and onBindingData. onCreateViewHolder wraps each inflated
 * binding in a BaseViewHolder. onBindViewHolder looks up the item by position, passes it to the
 * subclass, then attaches the optional click and long-click listeners to the row.
 */
package com.galravex.rtc.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galravex.rtc.view.ClickProxy

abstract class BaseRVAdapter<T, V : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<V>>() {

    private val dataListAll = ArrayList<T>()

    private var mItemClickListener: OnItemClickListener? = null
    private var mItemLongClickListener: OnItemLongClickListener? = null

    open fun clear() {
        dataListAll.clear()
        notifyDataSetChanged()
    }


    /**
     * Appends rather than replaces, and a null list is ignored. With 3 items held and 2 passed,
     * the size becomes 5, so rows 3 and 4 are announced as inserted. If both lists are empty, a
     * full refresh runs instead.
     */
    open fun setDataList(dataList: List<T>?) {
        if (null == dataList) {
            return
        }
        this.dataListAll.addAll(dataList)

        val itemCount = dataListAll.size
        if (itemCount == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(itemCount - dataList.size, dataList.size)
        }
    }

    /**
     * Returns the live backing list itself, not a copy.
     */
    open fun getDataList(): List<T> {
        return this.dataListAll
    }

    protected abstract fun onBindingView(viewGroup: ViewGroup?, viewType: Int): V

    protected abstract fun onBindingData(holder: BaseViewHolder<V>?, data: T, position: Int)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<V> {
        return BaseViewHolder(onBindingView(viewGroup, viewType))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<V>, position: Int) {
        val data = dataListAll[position]
        data?.let {
            onBindingData(holder, it, position)
        }

        holder.itemView.setOnClickListener(ClickProxy {
            mItemClickListener?.onClick(position)
        })
        // Returning false leaves the long press unconsumed. The listener receives the position
        // captured when the row was bound.
        holder.itemView.setOnLongClickListener {
            mItemLongClickListener?.onLongClick(position)
            false
        }
    }

    override fun getItemCount(): Int {
        return this.dataListAll.size
    }

    fun getItem(position: Int): T {
        return this.dataListAll[position]
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        mItemLongClickListener = onItemLongClickListener
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    interface OnItemLongClickListener {
        fun onLongClick(position: Int)
    }


}
