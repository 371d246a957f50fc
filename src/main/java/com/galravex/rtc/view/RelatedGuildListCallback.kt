/*
 * Fills the popup's related-guild list adapter from a paged request. Page 1 replaces the adapter's
 * data. Later pages append and advance the popup's currentPage only when they bring items.
 * setAdapterLoad then gets the raw list on every success, even when it is null.
 */
package com.galravex.rtc.view

import android.util.Log
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.RelatedGuildListBean

/**
 * 已关联的行会列表
 */
class RelatedGuildListCallback(
    private val page: Int,
    private val popWindow: RTCRoomCreatePopWindow
) : BaseHttpRequest.Callback<ResponseBean<RelatedGuildListBean>>() {

    override fun onRequestSuccess(data: ResponseBean<RelatedGuildListBean>?) {
        data?.data?.also {
            if (page > 1) {
                if (!it.data.isNullOrEmpty()) {
                    popWindow.relatedGuildListAdapter!!.addData(it.data!!)
                    popWindow.currentPage++
                }
            } else {
                popWindow.relatedGuildListAdapter!!.setNewInstance(it.data)
            }
            popWindow.setAdapterLoad(it.data)
        }
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        Log.e(SDKConstant.SDK_TAG, "查询盒子语音房已关联的行会列表：${data?.msg}")
        // Only load-more pages report failure to the adapter's load-more module; a first-page
        // failure is just logged.
        if (page > 1) {
            popWindow.relatedGuildListAdapter!!.loadMoreModule.loadMoreFail()
        }
    }

}
