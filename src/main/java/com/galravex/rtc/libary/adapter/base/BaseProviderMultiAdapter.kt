package com.galravex.rtc.libary.adapter.base

/**
 * Base of the adapters whose rows are drawn by BaseItemProviders.
 */
abstract class BaseProviderMultiAdapter<T>
