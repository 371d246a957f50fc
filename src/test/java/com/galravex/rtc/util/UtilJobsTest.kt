/*
 * Checks RTCUtil.isBoxEnter and TimeUtils.judgmentDate, then sends the room list request through
 * ListNetWorkUtil against three servers. These are the shared test server, a local JDK HttpServer
 * that returns one person, and the shared server after it is stopped. roomList waits until either
 * callback fires and turns the result into one string, so each case compares a single value.
 */
package com.galravex.rtc.util

import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.TimeUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.until
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.view.callback.RoomListRequestCallback
import com.galravex.rtc.view.request.ListNetWorkUtil
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** C11 RTCUtil and TimeUtils; C12 the room list request. */
class UtilJobsTest : SdkTest() {

    @Test
    fun boxEnterNeedsEnterTypeOneAndABoxUser() {
        // Both enterType 1 and a box user id are needed; either one alone gives false.
        RTCRoomManager.rtcOptions = guildMember().apply { enterType = 1; boxUserId = 501 }
        assertTrue(RTCUtil.isBoxEnter())
        RTCRoomManager.rtcOptions = guildMember().apply { enterType = 1 }
        assertFalse(RTCUtil.isBoxEnter())
        RTCRoomManager.rtcOptions = guildMember().apply { boxUserId = 501 }
        assertFalse(RTCUtil.isBoxEnter())
    }

    @Test
    fun within24HoursCountsOnlyForwardAndUpToTheFullDay() {
        // Exactly 24 hours forward counts, one second more does not, and a second time earlier
        // than the first does not count.
        assertTrue(TimeUtils.judgmentDate("2026-01-01 10:00:00", "2026-01-02 10:00:00"))
        assertFalse(TimeUtils.judgmentDate("2026-01-01 10:00:00", "2026-01-02 10:00:01"))
        assertFalse(TimeUtils.judgmentDate("2026-01-02 10:00:00", "2026-01-01 10:00:00"))
    }

    /** Sends the room list request and answers what reached its callback. */
    private fun roomList(): String {
        var answer: String? = null
        ListNetWorkUtil.initListRequest("online", object : RoomListRequestCallback {
            // Nulls print as "null", so a reply without a person reads "success null null".
            override fun onSuccess(data: OnlinePersonsBean.RoomPersonInfo?) { answer = "success ${data?.nickname} ${data?.userId}" }
            override fun onError(msg: String?) { answer = "error $msg" }
        })
        until { answer != null }
        return answer!!
    }

    @Test
    fun roomListRequestReportsTheServersAnswer() {
        assertEquals("success null null", roomList())
        assertTrue(server.trackEvents().any { it["kind"] == "collect" && it["type"] == "online" })
    }

    @Test
    fun roomListReplyCarriesItsPerson() {
        // Port 0 lets the system pick a free port, which is read back below.
        val person = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers the collect path with code 200 and one person, Cy with id 7.
        person.createContext("/api/collect/collect") { exchange ->
            val body = """{"code":200,"msg":"ok","data":{"nickname":"Cy","userId":7}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        person.start()
        try {
            HttpConstant.baseURL = "http://127.0.0.1:${person.address.port}"
            assertEquals("success Cy 7", roomList())
        } finally {
            // Stops at once, with no delay for open exchanges.
            person.stop(0)
        }
    }

    @Test
    fun roomListRequestWithTheServerStoppedReachesOnError() {
        server.stop()
        val answer = roomList()
        // A null message gives "error null" and fails; the answer is passed as the assertion
        // message so a failure shows it.
        assertTrue(answer, answer.startsWith("error ") && answer != "error null")
    }
}
