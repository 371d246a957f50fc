package com.galravex.rtc.libary.adapter.base

import com.galravex.rtc.libary.adapter.base.entity.node.BaseNode

/**
 * A provider adapter whose rows are the nodes of a tree.
 */
abstract class BaseNodeAdapter : BaseProviderMultiAdapter<BaseNode>()
