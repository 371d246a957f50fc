/*
 * Wraps an IBaseIMClient and forwards each call to it with the same arguments, so callers can hold
 * the interface while the wrapped client handles init, login, chat rooms, listeners and logout.
 */
package com.galravex.rtc.proxy

import android.content.Context
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.galravex.rtc.interfaces.IBaseIMClient
import com.galravex.rtc.listener.IMEventListener

class IMClientProxy(private val mIMClient: IBaseIMClient) : IBaseIMClient {
    override fun init(context: Context, emOptions: EMOptions?) {
        mIMClient.init(context, emOptions)
    }

    override fun login(roomType: Int, chatRoomId: String) {
        mIMClient.login(roomType, chatRoomId)
    }

    override fun setIMEventListener(imEventListener: IMEventListener) {
        mIMClient.setIMEventListener(imEventListener)
    }

    /**
     * Null comes back whenever the wrapped client returns null.
     */
    override fun getEMClient(): EMClient? {
        return mIMClient.getEMClient()
    }

    override fun leaveChatRoom(roomType: Int) {
        mIMClient.leaveChatRoom(roomType)
    }

    override fun logout(unbindToken: Boolean) {
        mIMClient.logout(unbindToken)
    }

}
