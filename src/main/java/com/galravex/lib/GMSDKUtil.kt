/*
 * Holds mutable SDK-wide flags and version info; the version name is read from SDKConstant on each
 * access.
 */
package com.galravex.lib

import com.galravex.lib.constant.SDKConstant

/**
 * sdk主模块loading信息
 */
object GMSDKUtil {

    private const val TAG = "GMSDKUtil"

    // 标志变量
    var inited = false

    // 安全模块
    var USE_SECURITY_MODULE = true

    // 版本号
    val SDKVersionCODE: Int
        get() = 2

    // 版本名称
    val SDKVersionName: String
        get() = SDKConstant.VERSION_NAME
}
