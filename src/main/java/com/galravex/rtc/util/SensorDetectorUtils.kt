/*
 * Keeps at most one SensorDetector; init replaces it, and unRegister does nothing before init.
 */
package com.galravex.rtc.util

object SensorDetectorUtils {


    private var mSensorDetector: SensorDetector? = null


    @JvmStatic
    fun init() {
        mSensorDetector = SensorDetector()
    }



    @JvmStatic
    fun unRegister() {
        mSensorDetector?.unRegister()
    }


}
