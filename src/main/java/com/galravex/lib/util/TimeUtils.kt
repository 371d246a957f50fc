/*
 * Formats epoch milliseconds as date strings and checks whether two "yyyy-MM-dd HH:mm:ss"
 * timestamps are at most 24 hours apart. Each call builds a new SimpleDateFormat in the default
 * locale and time zone, so calls share no formatter.
 */
package com.galravex.lib.util

import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {

    @JvmStatic
    fun getCurrentTime(): String {
        val millis = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(millis)
    }

    /**
     * 时间戳 转 指定格式
     */
    @JvmStatic
    fun timeMillToDate(time: Long, pattern: String): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }

    /**
     * date1: 101-1，date2：101-7 true
     * date1: 101-7, date2 102-1 false
     * date1 -> date2  24 : true
     * date1 -> date2  >24 : false
     * 对比-- 判断是否大于24小时
     */
    @JvmStatic
    fun judgmentDate(date1: String, date2: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val d1 = sdf.parse(date1)
        val d2 = sdf.parse(date2)
        val minus: Long = d2.time - d1.time
        // If the second timestamp is earlier than the first, the result is false rather than a
        // negative gap.
        if (minus < 0) {
            return false
        }
        // For example, 25 hours is 90,000,000 ms, which gives 25.0 and returns false, while
        // exactly 24 hours gives 24.0 and returns true.
        val deltaTime: Double = minus * 1.0 / (60 * 60 * 1000)
        return deltaTime <= 24
    }

    /**
     * This is a getter, so every access returns a new formatter.
     */
    val withoutSecondFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm")

    fun millis2String(millis: Long): String {
        return try {
            withoutSecondFormat.format(Date(millis))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

}
