/*
 * Declares an instant-messaging client contract over the Hyphenate EMClient, covering setup with
 * optional EMOptions, chat room login and leaving by room type, logout, and event listener
 * registration.
 */
package com.galravex.rtc.interfaces

import android.content.Context
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.galravex.rtc.listener.IMEventListener

interface IBaseIMClient {

    fun init(context: Context, emOptions: EMOptions?)

    /**
     * IM登录
     */
    fun login(roomType: Int, chatRoomId: String)

    /**
     * 离开聊天室
     */
    fun leaveChatRoom(roomType: Int)

    /**
     * IM退出
     */
    fun logout(unbindToken: Boolean)

    /**
     * Declared nullable, so callers must handle getting no client back.
     */
    fun getEMClient(): EMClient?

    fun setIMEventListener(imEventListener: IMEventListener)
}
