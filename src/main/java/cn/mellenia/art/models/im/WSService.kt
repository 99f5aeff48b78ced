/*
 * Keeps one WebSocket client alive in a sticky, bindable service, relays every incoming frame to
 * registered observers and turns chat pushes into notifications, ringtones or vibration. onCreate
 * builds the client, schedules a heartbeat on the main looper every 40 s and takes a partial wake
 * lock. Each heartbeat tick, like each sendMessage call, rebuilds a missing or outdated client,
 * pings or sends on an open one, or reconnects a closed one on a worker thread.
 * SocketMessageObserver binds the member after a connect frame and sets memberBound from the bind
 * reply. resendAfterReconnect waits on that flag before sending.
 */
package cn.mellenia.art.models.im

import android.app.KeyguardManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.config.AccountState
import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.message.ChatMessageOnBind
import cn.mellenia.art.message.ChatMessageOnConnect
import cn.mellenia.art.model.OneToOneTalkData
import cn.mellenia.art.trtc.BindMessage
import cn.mellenia.art.trtc.ConnectionState
import cn.mellenia.art.trtc.MessageObservable
import cn.mellenia.art.trtc.MessageObserver
import cn.mellenia.art.util.logRunningServices
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.NotificationUtil
import cn.mellenia.art.util.tryCatch
import com.google.gson.Gson
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Callers reach the running instance through WSServiceBinder.getService after binding. Its fields
 * are read and written from the main looper, from short-lived worker threads and from the client's
 * callbacks.
 */
class WSService : Service() {

    val tag: String = "WSService"

    private var timer: Timer? = null
    var wakeLock: PowerManager.WakeLock? = null
    var screenWakeLock: PowerManager.WakeLock? = null
    var messageObservable: MessageObservable = MessageObservable()
    private val binder = WSServiceBinder()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A snapshot of the configured URL. addressChanged compares against it, and it is refreshed
     * only just before a rebuild, so a rebuild is triggered once per change.
     */
    var wsAddress = AppConfig.DeviceInfo.getWebSocketUrl()
    /**
     * Assigned in init because the Runnable reposts itself through this, which a property
     * initializer with a lambda could not do.
     */
    private val heartbeat: Runnable
    var observer: MessageObserver? = null
    var connection: ConnectionState? = null
    /**
     * Cleared on every open and every connect frame and set only by a successful bindMid reply, so
     * it reflects the current session only.
     */
    var memberBound: Boolean = false

    init {
        heartbeat = object : Runnable {
            override fun run() {//发送心跳包
                // Reposting first keeps the 40 s cadence whichever branch runs below. Only
                // removeCallbacks in onDestroy ends the loop.
                handler.postDelayed(this, HEARTBEAT_INTERVAL)
                Logger.debugTagged(tag, "心跳包检测")
                // Same three-way choice as sendMessage: rebuild when there is no client or the URL
                // moved, ping when open, reconnect otherwise.
                if (connection == null || addressChanged()) {
                    wsAddress = AppConfig.DeviceInfo.getWebSocketUrl()
                    initSocketClient()
                } else {
                    if (connection?.isOpen == true) {
                        // An empty text frame serves as the keep-alive.
                        sendRaw("")
                    } else {
                        startReconnect()
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        Logger.debugTagged(tag, "onCreate Service")
        super.onCreate()

        // The client exists before the first tick, which comes 40 s later, so that tick normally
        // takes the ping or reconnect branch.
        initSocketClient()

        handler.postDelayed(heartbeat, HEARTBEAT_INTERVAL)//开启心跳检测
        //获取运行锁
        acquireWakeLock()
    }

    /**
     * Nothing here reads the intent, so the null intent after a sticky restart is harmless. The
     * socket is set up in onCreate instead.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debugTagged(tag, "onStartCommand")
        // 如果Service被杀死，START_STICKY会使Service重新启动，但是Intent对象为null
        return START_STICKY
    }

    override fun onDestroy() {
        // The heartbeat is removed before closeSocket nulls the client, so a pending tick cannot
        // rebuild a socket after teardown.
        handler.removeCallbacks(heartbeat)
        if (wakeLock?.isHeld == true) {
            wakeLock!!.release()
        }
        if (screenWakeLock?.isHeld == true) {
            screenWakeLock!!.release()
        }
        closeSocket()
        // The finally clears the field even if cancel throws.
        try {
            if (timer != null) {
                timer!!.cancel()
            }
        } finally {
            timer = null
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        Logger.debugTagged(tag, "onLowMemory")
    }

    private fun startReconnect() {
        object : Thread() {
            override fun run() {
                try {
                    Logger.debugTagged(tag, "开启重连")
                    // This runs on its own thread because reconnectBlocking waits for the handshake.
                    // Running it inline would block the main looper that drives the heartbeat. A
                    // client that was opened once can only be opened again through reconnect.
                    connection?.reconnectBlocking()
                } catch (e: InterruptedException) {
                    Logger.logException(tag, e)
                }
            }
        }.start()
    }

    private fun acquireWakeLock() {
        tryCatch {
            // Only the first call creates and acquires the lock. The 10 * 60 * 1000 = 600000 ms
            // timeout releases it automatically, and later calls do nothing because the field is
            // no longer null.
            if (null == wakeLock) {
                val pm = getSystemService(POWER_SERVICE) as? PowerManager
                if (null == pm) {
                    Logger.errorTagged(tag, "pm is null")
                }
                wakeLock = pm?.newWakeLock(
                    @Suppress("DEPRECATION")
                    PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    "YzhMusic:PostLocationService"
                )
                wakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)
                Logger.debugTagged(tag, "acquireWakeLock")
            }
        }
    }

    fun initSocketClient() {
        Logger.debugTagged(tag, "initSocketClient")
        // URI.create throws IllegalArgumentException for a malformed address, and nothing in this
        // method catches it.
        val socketURI = URI.create(wsAddress)
        // The old client is closed before the new one is created, and the finally nulls the field
        // even when close throws.
        connection?.let {
            try {
                it.close()
            } finally {
                connection = null
            }
        }
        connection = object : ConnectionState(socketURI) {
            override fun onOpen(handshakedata: ServerHandshake) {
                super.onOpen(handshakedata)

                Logger.debugTagged(
                    tag,
                    "onOpen, httpStatus:" + handshakedata.httpStatus + " statusMessage:" + handshakedata.httpStatusMessage
                )
                // A fresh session starts unbound, so the member must be bound again.
                memberBound = false
            }

            override fun onMessage(message: String) {
                super.onMessage(message)// 接收服务器消息
                // Each raw text frame is published unchanged to every registered observer.
                messageObservable.publish(message)
            }

            override fun onError(ex: Exception) {
                Logger.errorTagged(tag, "onError()" + ex.message)
            }

            override fun onClose(code: Int, reason: String, remote: Boolean) {
                Logger.errorTagged(
                    tag, "onClose()," + "code:" + code + ",reason:" + reason + ",remote:" + remote
                )
            }
        }

        // One observer serves every client this service builds, so each frame is handled once.
        if (observer == null) {
            observer = SocketMessageObserver()
            addObserver(observer)
        }

        // connect runs on a worker thread and returns at once, so this method does not wait for
        // the handshake.
        reconnectSocket()
    }

    /**
     * Does nothing when the client is missing or closed. Send failures are logged and swallowed.
     */
    private fun sendRaw(msg: String) {
        try {
            if (connection?.isOpen == true) {
                connection?.send(msg)
            }
        } catch (e: Exception) {
            e.message?.let { Logger.error(it) }
            Logger.logException(tag, e)
        }
    }

    private fun closeSocket() {
        try {
            connection?.close()
        } catch (e: Exception) {
            Logger.logException(tag, e)
        } finally {
            connection = null
        }
    }

    private fun reconnectSocket() {
        object : Thread() {
            override fun run() {
                try {
                    // A fresh client opens with connect; reconnect is only for a client that
                    // was opened before.
                    connection?.connect()
                } catch (e: InterruptedException) {
                    Logger.logException(tag, e)
                }
            }
        }.start()
    }

    /**
     * For example, if the config now returns a different URL than wsAddress, this is true and the
     * next tick or sendMessage rebuilds the client.
     */
    private fun addressChanged(): Boolean {
        return wsAddress != AppConfig.DeviceInfo.getWebSocketUrl()
    }

    private fun resendAfterReconnect(msg: String) {
        object : Thread() {
            override fun run() {
                try {
                    Logger.debugTagged(tag, "开启重连")
                    // This gives up without sending when the connection was cleared or
                    // reconnectBlocking reports failure. In either case msg is dropped.
                    val conn = connection ?: return
                    if (!conn.reconnectBlocking()) {
                        return
                    }
                    Logger.debugTagged(tag, "重新连接成功，发送信息")

                    // Polls in 100 ms steps at most 30 times, about 3 s in all, then sends whether
                    // or not the bind reply arrived.
                    for (i in 1..30) {
                        if (memberBound) {
                            Logger.debugTagged(tag, "绑定会员成功，重新发送信息")
                            break
                        }
                        Logger.debugTagged(tag, "开始等待此时$i" + "次")
                        sleep(100)
                    }
                    sendRaw(msg)
                } catch (e: InterruptedException) {
                    Logger.logException(tag, e)
                }
            }
        }.start()
    }

    /**
     * For example, a logged-in user with a member selected gets true, while a logged-out user in
     * the background gets false.
     */
    fun canNotify(): Boolean {
        // The chat-page and background checks apply only when logged out. A logged-in user skips
        // straight to the member check.
        if (!AccountState.isLoggedIn()) {//未登录
            if (AppEnvironment.chattingVisible) return false
            if (AppEnvironment.background) return false
        }

        if (!AccountState.isMemberSelected()) return false

        return true
    }

    fun sendMessage(msg: String) {
        if (connection == null || addressChanged()) {
            wsAddress = AppConfig.DeviceInfo.getWebSocketUrl()
            // The rebuild path connects the new client. The member bind then follows when the
            // server sends its connect frame.
            initSocketClient()
        } else {
            if (connection?.isOpen == true) {
                sendRaw(msg)
            } else {
                resendAfterReconnect(msg)
            }
        }
    }

    /**
     * Uses the same logged-out gate as canNotify but requires VIP access instead of a selected
     * member.
     */
    fun canAlert(): Boolean {
        if (!AccountState.isLoggedIn()) {//未登录
            if (AppEnvironment.chattingVisible) return false
            if (AppEnvironment.background) return false
        }

        if (!AccountState.isVipAccess()) return false //VIP特权

        return true
    }

    fun addObserver(observer: MessageObserver?) {
        messageObservable.addObserver(observer)
    }

    /**
     * The first run comes after 4 ms, then one every 30000 ms until onDestroy cancels the timer.
     */
    fun startTimer() {
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                logRunningServices(applicationContext, "JWebSocketClientService")
            }
        }, 4, 30000)
    }

    /**
     * Sends nothing when no member id is stored. The bind goes through sendMessage, so it gets the
     * same rebuild, send or reconnect handling.
     */
    suspend fun bindMember(context: Context) {
        DataStoreHelper.getMemberId(context)?.let {
            val bindMidMessage = BindMessage(it)
            sendMessage(bindMidMessage.toJsonString())
        }
    }

    /**
     * Acts only when the keyguard is locked and the device is not interactive. It then lights the
     * screen for 2000 ms.
     */
    fun wakeScreenIfLocked() {
        tryCatch {
            val km = getSystemService(KEYGUARD_SERVICE) as? KeyguardManager
            // 1. 检查系统是否处于锁屏（keyguard locked）
            if (km == null || !km.isKeyguardLocked) return@tryCatch
            Logger.debugTagged(tag, "熄屏状态，需要先点亮屏幕")
            // 2. 获取电源管理器并检查屏幕是否亮着
            val pm = getSystemService(POWER_SERVICE) as? PowerManager
            // KITKAT_WATCH is API 20, where isInteractive replaces isScreenOn.
            val isScreenOn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // API 20+ 通过交互状态判断（Service 没有自己的显示器）
                pm?.isInteractive ?: false
            } else {
                @Suppress("DEPRECATION") pm?.isScreenOn ?: false
            }

            // 3. 如果屏幕是灭的，则短暂点亮
            if (!isScreenOn) {
                // Created once and reused. A timed acquire on an existing lock extends or restarts
                // its hold.
                if (screenWakeLock == null) {
                    screenWakeLock = pm?.newWakeLock(
                        @Suppress("DEPRECATION")
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            // 获取时唤醒屏幕
                            or PowerManager.ACQUIRE_CAUSES_WAKEUP, "YzhMusic:bright"
                    )
                }
                // 保持亮屏一小会儿
                screenWakeLock?.acquire(2_000L /* ms */)
            }
        }
    }

    fun removeObserver(observer: MessageObserver?) {
        Logger.debugTagged(tag, "删除observer")
        // A null observer is ignored.
        observer?.let { messageObservable.deleteObserver(it) }
    }

    fun removeAllObservers() {
        messageObservable.deleteObservers()
    }

    /**
     * For example, with the app flagged foreground (true) and no strict notify permission, this
     * returns false even for a signed-in, visible-app user.
     */
    fun canStartSocket(): Boolean {
        if (AccountState.isGuest()) return false //游客
        if (AppEnvironment.chattingVisible) return false
        if (AppEnvironment.background) return false //在后台
        // When appForegroundLiveData is null, neither of the last two checks applies, so the
        // result depends only on the checks above.
        if (LiveDataStore.appForegroundLiveData.value == false && !AccountState.hasChatPermission()) return false
        if (LiveDataStore.appForegroundLiveData.value == true && !AccountState.hasStrictNotifyPermission()) return false
        return true
    }


    inner class WSServiceBinder : Binder() {
        fun getService(): WSService {
            return this@WSService
        }
    }

    inner class SocketMessageObserver : MessageObserver() {
        /**
         * Types other than connect, bindMid and talk fall through the when and are ignored.
         */
        override fun handleMessage(type: String?, message: String) {//推送消息
            when (type) {
                "connect" -> {
                    Logger.debugTagged(tag, "onConnect")
                    // Cleared before binding again, so resendAfterReconnect waits for the reply to
                    // this bind, not an earlier one.
                    memberBound = false
                    // bindMember is suspending, so it runs in a main-thread coroutine. The connect
                    // broadcast is sent only after it returns.
                    MainScope().launch {
                        val messageData = Gson().fromJson(message, ChatMessageOnConnect::class.java)
                        bindMember(applicationContext)
                        //广播连接成功
                        val intent = Intent()
                        intent.action = "cn.mellenia.art.on_websocket_connect"
                        // The content field of the connect frame is passed to receivers as the
                        // "message" extra.
                        intent.putExtra("message", messageData.content)
                        sendBroadcast(intent)
                    }
                }

                "bindMid" -> {
                    val bindData = Gson().fromJson(message, ChatMessageOnBind::class.java)
                    // A missing code counts as -1, i.e. a failed bind. A non-negative code still
                    // needs a non-null msg to mark the member bound.
                    if ((bindData.code ?: -1) >= 0) {
                        if (bindData.msg == null) return
                        // For example, code 0 with msg "ok" marks the member bound. A missing code
                        // becomes -1 and leaves the flag unchanged.
                        memberBound = true
                        Logger.debugTagged(tag, bindData.msg + bindData.bindMid)
                    }
                }

                "talk" -> {
                    val data = Gson().fromJson(message, OneToOneTalkData.TalkMessage::class.java)
                    MainScope().launch {
                        //通知APP弹窗
                        if (canStartSocket()) {
                            // 点亮屏幕
                            wakeScreenIfLocked()
                            // 发送通知
                            NotificationUtil.showNotification(data.from_nickname, data.msg, this@WSService)
                        } else {
                            if (data.from_mid != DataStoreHelper.getMemberId()) {
                                if (canNotify()) {
                                    NotificationUtil.playRingtone(this@WSService)
                                }
                                if (canAlert()) {
                                    NotificationUtil.vibrate(this@WSService)
                                }
                            }
                        }

                        // The badge is set on the main dispatcher, as LiveData.value requires. It
                        // is skipped while AppEnvironment.wakeLockHeld is true.
                        if (!AppEnvironment.wakeLockHeld) {
                            LiveDataStore.chatBadgeLiveData.value = true
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 40000 ms, that is 40 s between heartbeat ticks.
         */
        private const val HEARTBEAT_INTERVAL = 40000L //心跳间隔

        private const val NOTIFICATION_ID = 1001
    }
}
