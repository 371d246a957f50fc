/*
 * Reports tracking events for entry points, gift packs and microphone prompts. Most show and click
 * methods choose between two event IDs based on isExternal(). The chosen ID goes through the
 * toUpload overloads: first a user id is resolved from the RTC options, then the ID and user id
 * are packed into a map, and finally the map is posted by TrackNewUploadRequest. The post runs on
 * one lazily created single-thread executor, so uploads leave the calling thread and run one at a
 * time in submission order.
 */
package com.galravex.rtc.view.util

import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.view.request.TrackNewUploadRequest
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object VRoomTrackUploadUtils {
    const val EVENT_ID_YUYINSDK_RUKOU_1 = "yuyinsdk_rukou_1"
    const val EVENT_ID_YUYINSDK_RUKOU_2 = "yuyinsdk_rukou_2"
    const val EVENT_ID_YUYINSDK_RUKOU_3 = "yuyinsdk_rukou_3"
    const val EVENT_ID_YUYINSDK_RUKOU_4 = "yuyinsdk_rukou_4"
    const val EVENT_ID_YUYINSDK_HUIZHANGLIBAO_1 = "yuyinsdk_huizhanglibao_1"
    const val EVENT_ID_YUYINSDK_HUIZHANGLIBAO_2 = "yuyinsdk_huizhanglibao_2"
    const val EVENT_ID_YUYINSDK_MEIRILIBAO_1 = "yuyinsdk_meirilibao_1"
    const val EVENT_ID_YUYINSDK_MEIRILIBAO_2 = "yuyinsdk_meirilibao_2"
    const val EVENT_ID_YUYINSDK_MEIRILIBAO_3 = "yuyinsdk_meirilibao_3"
    const val EVENT_ID_YUYINSDK_MEIRILIBAO_4 = "yuyinsdk_meirilibao_4"
    const val EVENT_ID_YUYINSDK_MAIKEFENGYINDAO_1 = "yuyinsdk_maikefengyindao_1"
    const val EVENT_ID_YUYINSDK_MAIKEFENGYINDAO_2 = "yuyinsdk_maikefengyindao_2"
    const val EVENT_ID_YUYINSDK_MAIKEFENGYINDAO_3 = "yuyinsdk_maikefengyindao_3"
    const val EVENT_ID_YUYINSDK_MAIKEFENGXUNWEN_1 = "yuyinsdk_maikefengxunwen_1"
    const val EVENT_ID_YUYINSDK_MAIKEFENGXUNWEN_2 = "yuyinsdk_maikefengxunwen_2"
    const val EVENT_ID_YUYINSDK_MAIKEFENGXUNWEN_3 = "yuyinsdk_maikefengxunwen_3"
    const val EVENT_ID_YUYINSDK_MAIKEFENGWUQUAN_1 = "yuyinsdk_maikefengwuquan_1"
    const val EVENT_ID_YUYINSDK_MAIKEFENGWUQUAN_2 = "yuyinsdk_maikefengwuquan_2"
    const val EVENT_ID_YUYINSDK_MAIKEFENGWUQUAN_3 = "yuyinsdk_maikefengwuquan_3"

    /**
     * Created on first use by getExecutorService and reused for every later upload.
     */
    private var executorService: ExecutorService? = null

    /**
     * The external flag comes from the caller here, while the click and daily-pack methods read it
     * from isExternal().
     */
    fun showRuKou(isExternal: Boolean) {
        if (isExternal) {
            toUpload(EVENT_ID_YUYINSDK_RUKOU_3)
        } else {
            toUpload(EVENT_ID_YUYINSDK_RUKOU_1)
        }
    }

    fun clickRuKou() {
        if (isExternal()) {
            toUpload(EVENT_ID_YUYINSDK_RUKOU_4)
        } else {
            toUpload(EVENT_ID_YUYINSDK_RUKOU_2)
        }
    }

    fun showHZLB(isExternal: Boolean) {
    }

    fun showMRLB() {
        if (isExternal()) {
            toUpload(EVENT_ID_YUYINSDK_MEIRILIBAO_3)
        } else {
            toUpload(EVENT_ID_YUYINSDK_MEIRILIBAO_1)
        }
    }

    fun clickMRLB() {
        if (isExternal()) {
            toUpload(EVENT_ID_YUYINSDK_MEIRILIBAO_4)
        } else {
            toUpload(EVENT_ID_YUYINSDK_MEIRILIBAO_2)
        }
    }

    fun clickHZLB() {
        if (isExternal()) {
            toUpload(EVENT_ID_YUYINSDK_HUIZHANGLIBAO_2)

        } else {
            toUpload(EVENT_ID_YUYINSDK_HUIZHANGLIBAO_1)
        }
    }

    /**
     * The ID is reported unchanged, so the caller chooses which event it is.
     */
    fun clickMicTipDialog(eventId: String) {
        toUpload(eventId)
    }


    fun isExternal(): Boolean {

        // Missing options compare null with 0, which is false, so they count as not external.
        return RTCRoomManager.getRTCOptions()?.enterType == 0
    }

    fun toUpload(eventId: String) {
        // enterType 1 takes boxUserId; any other value, or missing options, takes gameInfo.userId.
        // A null id becomes the string "null" through toString.
        val uuid = if (RTCRoomManager.getRTCOptions()?.enterType == 1) {
            RTCRoomManager.getRTCOptions()?.boxUserId.toString()
        } else {
            RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString()
        }
        toUpload(eventId, uuid)
    }

    fun toUpload(eventId: String, uid: String) {
        val map = mutableMapOf<String, Any>()
        val deviceDataMap = mutableMapOf<String, Any>()
        // Example: eventId yuyinsdk_rukou_1 and uid 42 give i = yuyinsdk_rukou_1 and d =
        // {"uid":"42"}. Note that d is a JSON string, not a nested map.
        deviceDataMap["uid"] = uid
        map["i"] = eventId
        val deviceData = JSONObject(deviceDataMap).toString()
        map["d"] = deviceData
        toUpload(map)
    }

    fun getExecutorService(): ExecutorService? {
        // A single-thread executor keeps uploads in the order they were submitted.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor()
        }
        return executorService
    }


    /**
     * 上报埋点
     */
    fun toUpload(map: MutableMap<String, Any>) {
        val executorService = getExecutorService()
        // The returned Future is not kept, so an exception thrown by the request stays inside it
        // and never reaches the caller.
        executorService?.submit {
            // Each upload uses a new request object.
            val api = TrackNewUploadRequest()
            api.sendPostJsonThreeRequest(map)
        }

    }
}
