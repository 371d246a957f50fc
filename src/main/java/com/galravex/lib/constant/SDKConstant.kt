package com.galravex.lib.constant

/**
 * Sdk-Library 静态常量配制
 */
object SDKConstant {

    //区分盒子与非盒子
    const val IS_BOX = false

    /*sdk 版本号*/
    const val VERSION_NAME = "rtc1.6.0"

    //debug TAG
    val SDK_TAG = "SDKConfigure"

    //是否使用埋点SDK
    var USE_TRACKER = 0

    //初始化appkey
    var SDK_APP_KEY = ""

    //初始化 appid
    var SDK_APP_ID = ""

    //渠道号
    var SDK_CHANNEL = ""

    //阿里云参数
    var ALIYUN_SECURITY_TOKEN = ""

    //阿里云参数
    var ALIYUN_ACCESS_KEY_ID = ""

    //阿里云参数
    var ALIYUN_ACCESS_KEY_SECRET = ""

    //阿里云参数
    var ALIYUN_PROJECT = ""

    //阿里云参数
    var ALIYUN_LOGSTORE = ""

    //阿里云参数
    var ALIYUN_LOGSTORE_APM = ""

    //阿里云参数
    var ALIYUN_ENDPOINT = ""

    //wd参数
    var SDK_STATISTICS_VIP = 0

    /**
     * Starts false; nothing in this object sets it.
     */
    var IS_INIT_LOGIN = false

    /**
     * Starts false; nothing in this object sets it.
     */
    var IS_INIT_PAY = false

    //是否显示日志
    var IS_LOG = false

}
