/*
 * Describes the room-list call on the main base URL. The class accepts any ResponseBean, while the
 * type reference tells the parser to read the payload as OnlinePersonsBean.RoomPersonInfo, which
 * ListNetWorkUtil's cast callback relies on.
 */
package com.galravex.rtc.view.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.OnlinePersonsBean

class RoomListRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<ResponseBean<OnlinePersonsBean.RoomPersonInfo>> {
        return object : TypeReference<ResponseBean<OnlinePersonsBean.RoomPersonInfo>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.baseURL
    }

    override fun setUrl(): String {
        return "/api/collect/collect"
    }
}
