package com.galravex.rtc.libary.adapter.base

import com.galravex.rtc.libary.adapter.base.provider.BaseItemProvider

/**
 * Base of the adapters whose rows are drawn by BaseItemProviders.
 */
abstract class BaseProviderMultiAdapter<T> {

    /** Adds a provider that draws rows for this adapter; the provider then answers this adapter. */
    fun addItemProvider(provider: BaseItemProvider<T>) {
        provider.adapterRef = this
    }
}
