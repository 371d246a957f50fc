package com.galravex.rtc.libary.adapter.base.provider

import com.galravex.rtc.libary.adapter.base.BaseProviderMultiAdapter

/**
 * Draws one kind of row for a BaseProviderMultiAdapter.
 */
abstract class BaseItemProvider<T> {
    /**
     * The adapter this provider draws for; null until an adapter sets it.
     */
    internal var adapterRef: BaseProviderMultiAdapter<T>? = null

    open fun getAdapter(): BaseProviderMultiAdapter<T>? = adapterRef
}
