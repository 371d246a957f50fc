/*
 * Wraps the Hyphenate EMClient for the RTC rooms: init configures the SDK and registers listeners,
 * login signs in with an account derived from the room type and then joins a chat room, and
 * leaveChatRoom and logout undo that work. This class receives chat messages and chat room changes
 * itself, and a shared HxEventListener receives connection events and forwards results and
 * filtered messages to the app's IMEventListener. The chat room id joined for each room type is
 * kept so it can be left later. init must run before the other calls, because every SDK call goes
 * through mEMClient and is skipped while it is null.
 */
package com.galravex.rtc.hx

import android.content.Context
import android.util.Log
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_GUILD
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_TEAM
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMOptions
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.interfaces.IBaseIMClient
import com.galravex.rtc.listener.IMEventListener
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Optional
import java.util.function.Function
import java.util.stream.Collector
import java.util.stream.Collectors

/**
 *
 * 环信IM客户端
 *
 * im：instant messaging【即时消息】
 * */
class HxIMClient() : HxEMCusListener(), IBaseIMClient {

    /**环信IM的客户端*/
    private var mEMClient: EMClient? = null
    /**
     * Built either by init or by setIMEventListener, whichever runs first, so a listener set
     * before init is the one that gets registered.
     */
    private var mHxEventListener: HxEventListener? = null
    /**
     * Maps each room type to the last chat room id joined for it, so a new join for the same type
     * replaces the older id.
     */
    private var mChatRoomMap: MutableMap<Int, String>? = null

    override fun init(context: Context, emOptions: EMOptions?) {
        // 1 初始化
        val options = emOptions
            ?: EMOptions().apply {
                // 不自动接受环信的好友邀请
                acceptInvitationAlways = false
                // 设置是否自动传输附件的代理。
                autoTransferMessageAttachments = true
                // 设置是否自动下载缩略图。
                isAutoDownloadThumbnail = true
            }
        mEMClient = EMClient.getInstance()
        mEMClient?.apply {
            init(context, options)
            // 设置调试模式
            setDebugMode(false)
        }
        // An existing instance is reused, which keeps any IMEventListener already attached by
        // setIMEventListener.
        if (mHxEventListener == null) {
            mHxEventListener = HxEventListener()
        }
        mEMClient?.addConnectionListener(mHxEventListener)
        mEMClient?.chatManager()?.addMessageListener(this)
        /* 聊天室回调监听 */
        mEMClient?.chatroomManager()
            ?.addChatRoomChangeListener(this)

        GMLogUtils.d("RTC_LOG,hxClient init ok")

    }

    /**
     * Undoes the three registrations made in init.
     */
    private fun removeListener() {
        // 移除回调
        mEMClient?.chatManager()?.run {
            removeMessageListener(this@HxIMClient)
        }
        mEMClient?.chatroomManager()?.run {
            removeChatRoomListener(this@HxIMClient)
        }
        if (mHxEventListener != null) {
            mEMClient?.removeConnectionListener(mHxEventListener)
        }

        // After this reset, setIMEventListener creates a new relay, which receives connection
        // events only after init registers it again.
        mHxEventListener = null
        log("移除监听")
    }


    /**
     *
     * 加入房间
     *
     * 记录房间类型对应的聊天室id
     * */
    fun joinChatRoom(roomType: Int, chatRoomId: String) {

        if (mChatRoomMap == null) {
            mChatRoomMap = mutableMapOf()
        }
        // The id is stored before the join result arrives, so a failed join still leaves an entry
        // that leaveChatRoom will use.
        mChatRoomMap!![roomType] = chatRoomId

        /* 加入聊天室 */
        mEMClient?.chatroomManager()?.run {
            joinChatRoom(chatRoomId, object : EMValueCallBack<EMChatRoom?> {
                override fun onSuccess(value: EMChatRoom?) {
                    log("加入聊天室,onSuccess,value=" + value)
                }

                override fun onError(error: Int, errorMsg: String?) {
                    log("加入聊天室,onError,error=" + error + ",errorMsg=" + errorMsg)
                }

            })
        }

        Log.i("RTC_LOG", "加入聊天室:$chatRoomId")
    }

    override fun leaveChatRoom(roomType: Int) {
        // Nothing to leave before a chat room of this type was joined.
        val chatRoomId = mChatRoomMap?.get(roomType) ?: return
        // The map entry is kept after leaving, so a later call for the same room type tries to
        // leave the same id again.
        mEMClient?.chatroomManager()?.run {
            leaveChatRoom(chatRoomId)
        }
        log("离开聊天室:roomType=" + roomType + ",chatRoomId=" + chatRoomId)
    }

    override fun login(roomType: Int, chatRoomId: String) {
        /* 如果已经登录，就不要在登录了，直接加入房间 */
        mEMClient?.run {
            // When a session already exists, login skips credentials and only joins the room.
            if (isLoggedInBefore) {
                log("环信已经登录")
                joinChatRoom(roomType, chatRoomId)
                return
            }
        }

        val boxUserId = RTCRoomManager.getRTCOptions()?.boxUserId
        val sdkUserId = RTCRoomManager.getRTCOptions()?.gameInfo?.userId

        var password = ""
        // Account and password share the user id. For example, with roomType ROOM_FROM_TYPE_BOX
        // and boxUserId 42, the account is User42 and the password is Pwd42. The team and guild
        // types use the game user id with the SdkUser prefix.
        val accountId = when (roomType) {

            ROOM_FROM_TYPE_BOX -> {
                //当前登录的盒子用户
                password = HxCons.PWD_PREFIX + boxUserId
                HxCons.NAME_PREFIX_BOX + boxUserId // User userid
            }
            ROOM_FROM_TYPE_TEAM,
            ROOM_FROM_TYPE_GUILD -> {
                //当前登录的游戏用户
                password = HxCons.PWD_PREFIX + sdkUserId
                HxCons.NAME_PREFIX_SDK + sdkUserId // SdkUser userid
            }
            else -> ""
        }

        log("roomType=" + roomType + ",id=" + accountId)
        mEMClient?.login(accountId, password, object : EMCallBack {
            override fun onSuccess() {
                Log.i("RTC_LOG", "环信登录成功")
                /* 与房间进行Join */
                joinChatRoom(roomType, chatRoomId)
            }

            override fun onError(code: Int, error: String?) {
                log("环信登录失败，code=${code},error=${error}")
                // A login failure reaches the app through the relay's onError, but the chat room
                // is not joined.
                mHxEventListener?.onError(code, error)
            }

        })

    }

    override fun logout(unbindToken: Boolean) {
        mEMClient?.logout(unbindToken)
        // Listeners are removed after the SDK logout call, so events raised during logout still
        // reach this client.
        removeListener()
        log("退出登录")
    }

    override fun onMessageReceived(messages: List<EMMessage>) {
        super.onMessageReceived(messages)

        // Plain messages keep their original order.
        val messageList = messages.parallelStream()
            .filter { message -> message.body !is EMCustomMessageBody }
            .collect(Collectors.toList())
        // Custom messages are grouped by event, and only the newest by msgTime is kept in each
        // group. For example, custom messages with events x at 100, x at 200 and y at 50 reduce to
        // x at 200 and y at 50. Every group holds at least one message, so get always finds a
        // value, but the order of the groups is not fixed.
        val toList = messages.parallelStream()
            .filter { message -> message.body is EMCustomMessageBody }
            // 根据key【CustomMessage.event】进行分组，每组只取时间最新的一条
            .collect(
                Collectors.groupingBy(
                    Function<EMMessage, String> { x -> (x.body as EMCustomMessageBody).event() },
                    Collectors.maxBy(Comparator.comparing<EMMessage, Long> { obj: EMMessage -> obj.msgTime })
                            as Collector<EMMessage, Any, Optional<EMMessage>>
                ),
            )
            .values
            .parallelStream()
            .map { optional -> optional.get() }
            .collect(Collectors.toList())

        // The kept custom messages are placed after all plain messages, whatever their times.
        messageList.addAll(toList)
        messageList.forEach { message ->
            log("onMessageReceived --- > 接收消息的时间:" + message.msgTime + "/转换后：" + SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            ).format(Date(message.msgTime)))
            if (message.body is EMCustomMessageBody) {
                Log.i(
                    "RTC_LOG", "当前自定义消息event:" + (message.body as EMCustomMessageBody).event()
                )
            }
        }
        // Nothing is forwarded if no relay exists yet.
        mHxEventListener?.onMessageReceived(messageList)

    }


    /*---------------------自定义消息体 -----------------------*/

    /**
     * 获取自定义消息的event内容
     * @return null = 普通消息或event为空
     * 反之 可以被获取
     */
    fun getCustomEvent(message: EMMessage?): String? {
        // A null message and a message with a non-custom body both return null.
        return if (message == null)
            null
        else if (message.body !is EMCustomMessageBody)
            null
        else
            (message.body as EMCustomMessageBody).event()
    }

    override fun setIMEventListener(imEventListener: IMEventListener) {
        // The first call creates the relay with its target, and later calls only change the target
        // on the existing relay.
        if (mHxEventListener == null) {
            mHxEventListener = HxEventListener(imEventListener)
        } else {
            mHxEventListener?.setIMEventListener(imEventListener)
        }
    }

    override fun getEMClient(): EMClient? {
        return mEMClient
    }


    private fun log(msg: String) {
        GMLogUtils.d("RTC_LOG,$msg")
    }


}
