package com.galravex.rtc.libary.adapter.base.module

/**
 * Load-more state of one adapter. With isEnableLoadMore and isAutoLoadMore on, binding the last
 * row calls the listener once; the caller then reports loadMoreComplete (more pages may follow),
 * loadMoreEnd (no more pages) or loadMoreFail (the next bind of the last row tries again).
 */
class BaseLoadMoreModule {
    var isEnableLoadMore = true
    var isAutoLoadMore = true
    private var isLoading = false
    private var isLoadEnd = false
    private var mLoadMoreListener: OnLoadMoreListener? = null

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        mLoadMoreListener = listener
    }

    internal fun autoLoadMore(position: Int, itemCount: Int) {
        if (!isEnableLoadMore || !isAutoLoadMore || isLoading || isLoadEnd || position != itemCount - 1) {
            return
        }
        val listener = mLoadMoreListener ?: return
        isLoading = true
        listener.onLoadMore()
    }

    fun loadMoreComplete() {
        isLoading = false
        isLoadEnd = false
    }

    fun loadMoreEnd() {
        isLoading = false
        isLoadEnd = true
    }

    fun loadMoreFail() {
        isLoading = false
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
