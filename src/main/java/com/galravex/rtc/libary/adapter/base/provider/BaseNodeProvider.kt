package com.galravex.rtc.libary.adapter.base.provider

import com.galravex.rtc.libary.adapter.base.BaseNodeAdapter
import com.galravex.rtc.libary.adapter.base.BaseProviderMultiAdapter
import com.galravex.rtc.libary.adapter.base.entity.node.BaseNode

/**
 * A delegate to handle view of the node in the RecyclerView
 *
 * 适用于树结构多布局的 Delegate
 *
 */
abstract class BaseNodeProvider : BaseItemProvider<BaseNode>() {

    /**
     * Safe cast: returns null when no adapter is attached or the adapter is not a BaseNodeAdapter.
     */
    override fun getAdapter(): BaseNodeAdapter? {
        return super.getAdapter() as? BaseNodeAdapter
    }
}
