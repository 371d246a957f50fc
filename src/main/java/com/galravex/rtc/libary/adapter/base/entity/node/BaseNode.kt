package com.galravex.rtc.libary.adapter.base.entity.node

/**
 * A tree node shown by a BaseNodeAdapter.
 */
abstract class BaseNode
