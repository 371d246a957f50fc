package com.galravex.rtc.listener

import com.hyphenate.chat.EMMessage

/**
 * Every callback is open with an empty body, so subclasses override only the events they need and
 * ignore the rest.
 */
abstract class IMEventListener {


    /**
     * IM 登录成功
     */
    open fun onSuccess() {

    }


    /**
     * IM 错误
     */
    open fun onError(code: Int, error: String?) {

    }

    /**
     * IM 已连接
     */
    open fun onConnected() {

    }


    /**
     * IM 已断开连接
     */
    open fun onDisconnected(errorCode: Int) {

    }


    /**
     * IM 登出完成回调
     */
    open fun onLogout(errorCode: Int) {

    }


    /**
     * IM Token即将过期
     */
    open fun onTokenWillExpire() {

    }

    /**
     * IM Token已经过期，重新登录
     */
    open fun onTokenExpired() {

    }

    /**
     * IM 收到消息
     *
     * @param messages 消息
     */
    open fun onMessageReceived(messages: List<EMMessage>?) {

    }

}
