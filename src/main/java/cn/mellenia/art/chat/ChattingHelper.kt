/*
 * Connects a chat screen to the bound WebSocket service. start binds the service, registers a
 * broadcast receiver and may ask the user to enable notifications, and stop undoes the binding and
 * the receiver. Once the service connects, the helper registers an observer that appends incoming
 * talk messages between the user and the peer to the list. It also sends an online status, and
 * statusSent, shared by the connection callbacks and both status methods, keeps each status from
 * being sent twice in a row. Outgoing text, image, voice and video messages become JSON maps sent
 * through the service, and each send checks the socket afterwards.
 */
package cn.mellenia.art.chat

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import cn.mellenia.art.adapter.ChatMessageItemAdapter
import cn.mellenia.art.databinding.ActivityChattingBinding
import cn.mellenia.art.core.WebSocketActions
import cn.mellenia.art.message.ChatMessageLocal
import cn.mellenia.art.model.OneToOneTalkData
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.rtc.TalkStatus
import cn.mellenia.art.trtc.ChatMessage
import cn.mellenia.art.trtc.MessageObserver
import cn.mellenia.art.trtc.WebSocketHelper
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.ChattingActivity
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.DebugUtils
import cn.mellenia.art.viewmodel.ChattingViewModel
import com.google.gson.Gson

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONException

class ChattingHelper(val activity: ChattingActivity) {
    val tag = ChattingHelper::class.java.simpleName
    /**
     * Read from the activity at construction time, so the activity must have created its binding
     * and view model before building this helper.
     */
    var binding: ActivityChattingBinding = activity.binding
    var viewModel: ChattingViewModel = activity.viewModel
    var context: Context = activity
    private val messages: MutableList<ChatMessageLocal> = mutableListOf()
    var messageListener: MessageObserver? = null
    var wsService: WSService? = null
    private var mBinder: WSService.WSServiceBinder? = null
    private var mMsgReceiver: MessageReceiver? = null
    /**
     * True between an online status and the matching offline status; both status methods and the
     * connection callbacks test and flip it so a repeated call sends nothing.
     */
    var statusSent: Boolean = false
    /**
     * Android calls these callbacks on the main thread; onServiceDisconnected runs only when the
     * connection is lost, not after an explicit unbind.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger.debugTagged(tag, "服务与活动成功绑定")
            // A safe cast leaves mBinder and wsService null if the binder is of another type, and
            // the later calls through wsService then do nothing.
            mBinder = service as? WSService.WSServiceBinder
            wsService = mBinder?.getService()
            registerMessageListener()
            // Sends the online status only if sendOnlineStatus has not already done so.
            if (!statusSent) {
                statusSent = true
                wsService?.sendMessage(
                    TalkStatus.buildTalkStatus(
                        viewModel.userId,
                        viewModel.groupId,
                        true
                    )
                )
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger.debugTagged(tag, "服务与活动成功断开")
            wsService?.removeObserver(messageListener)
            // The offline status goes out only if an online one was sent earlier, keeping the pair
            // balanced.
            if (wsService != null && statusSent) {
                statusSent = false
                wsService?.sendMessage(
                    TalkStatus.buildTalkStatus(
                        viewModel.userId,
                        viewModel.groupId,
                        false
                    )
                )
            }
        }
    }

    /**
     * Reacts only to messages of type "talk"; every other type is ignored.
     */
    internal inner class TalkMessageListener : MessageObserver() {
        override fun handleMessage(type: String?, message: String) {
            when (type) {
                "talk" -> {
                    val talkMessage =
                        Gson().fromJson(
                            message,
                            OneToOneTalkData.TalkMessage::class.java
                        )
                    // Only a message between the two members of this chat belongs here.
                    if (setOf(talkMessage.from_mid, talkMessage.to_mid) != setOf(viewModel.userId, viewModel.groupId)) {
                        // Example: with userId "A" and groupId "B", a message from B to A or from
                        // A to B passes, while one from A to C is dropped.
                        return
                    }
                    // MainScope runs on the main dispatcher, so the adapter and RecyclerView are
                    // touched on the UI thread; the log line below runs without waiting for this
                    // block.
                    MainScope().launch {
                        (binding.messageRV.adapter as? ChatMessageItemAdapter)?.apply {
                            // Inserting at itemCount appends the message after the last existing
                            // item.
                            addItem(
                                itemCount,
                                talkMessage
                            )
                        }

                        // Example: after the insert leaves 5 items, the list scrolls to index 4; a
                        // missing or other adapter gives 0 and no scroll.
                        val position = (binding.messageRV.adapter?.itemCount ?: 0)
                        if (position > 0) {
                            binding.messageRV.scrollToPosition(position - 1)
                        }
                    }
                    Logger.debugTagged(
                        tag,
                        "${talkMessage.from_nickname}:${talkMessage.msg}"
                    )
                }
            }
        }
    }

    fun sendOnlineStatus() {
        // Does nothing until the service is connected or when an online status is already out.
        if (wsService == null || statusSent) {
            return
        }
        statusSent = true
        wsService?.sendMessage(
            TalkStatus.buildTalkStatus(
                viewModel.userId,
                viewModel.groupId,
                true
            )
        )
    }

    fun sendVoiceMessage(
        msg: String,
        durationMills: Long,
        durationS: Long,
        fileSize: Long
    ) {
        val json = buildVoiceJson(msg, durationMills, durationS, fileSize)
        // The message is handed to the service first; the connection check afterwards only decides
        // whether to warn the user.
        wsService?.sendMessage(json)
        val connection = getConnection()
        if (connection == null || !connection.isOpen) {
            DebugUtils.showToast(context, "")
        }
    }

    fun sendImageMessage(msg: String) {
        val json = buildImageJson(msg)
        wsService?.sendMessage(json)
        val connection = getConnection()
        if (connection == null || !connection.isOpen) {
            DebugUtils.showToast(context, "")
        }
    }

    fun sendTextMessage() {
        val text = binding.etContent.text.toString()
        // Empty input returns before any JSON is built or sent.
        if (text.isEmpty()) {
            DebugUtils.showToast(context, "")
            return
        }
        val json = buildTextJson(text)
        wsService?.sendMessage(json)
        val connection = getConnection()
        // The input is cleared only when the socket is open, so the text stays in place for
        // another attempt if it is not.
        if (connection != null && connection.isOpen) {
            binding.etContent.text.clear()
        } else {
            DebugUtils.showToast(context, "")
        }
    }

    fun sendVideoMessage(
        msg: String,
        durationMills: Long,
        durationS: Long,
        fileSize: Long,
        thumb: String
    ) {
        val json = buildVideoJson(msg, durationMills, durationS, fileSize, thumb)
        wsService?.sendMessage(json)
        val connection = getConnection()
        if (connection == null || !connection.isOpen) {
            DebugUtils.showToast(context, "")
        }
    }

    fun unbindWsService() {
        Logger.debugTagged(tag, "unBindService")
        // Unbinding does not invoke onServiceDisconnected, so the observer is removed here; no
        // offline status is sent by this method, which is left to sendOfflineStatus.
        WebSocketHelper.unbindWsService(context, mConnection)
        wsService?.removeObserver(messageListener)
    }

    fun unregisterMessageReceiver() {
        // Only valid after registerMessageReceiver, since it unregisters the receiver created
        // there.
        context.unregisterReceiver(mMsgReceiver)
    }

    fun registerMessageListener() {
        // A new listener replaces the stored one each time, so a later removeObserver removes only
        // the most recent listener.
        messageListener = TalkMessageListener()
        wsService?.addObserver(messageListener)
    }

    fun bindWsService() {
        WebSocketHelper.bindWsService(context, mConnection)
    }

    fun showNotificationDialog() {
        // A failed reflection lookup also returns false, so the dialog appears whenever
        // notification status cannot be read.
        if (!isNotificationEnabled(context)) {
            AlertDialog.Builder(context)
                .setTitle("")
                .setMessage("你还未开启系统通知，将影响消息的接收，要去开启吗？")
                .setPositiveButton("", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        openNotificationSettings(context)
                    }
                })
                .setNegativeButton("", DismissClickListener.dismissListener)
                .show()
        }
    }

    fun registerMessageReceiver() {
        mMsgReceiver = MessageReceiver()
        // Receives only the WebSocket connect action.
        val filter = IntentFilter(WebSocketActions.ACTION_WEBSOCKET_CONNECT)
        // From Android 14 on, a receiver registered at runtime must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(mMsgReceiver, filter)
        }
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val updateMessage = intent.getStringExtra("message")
            // The broadcast's "message" extra becomes a local entry marked as received (isMeSend
            // 0) and already read (isRead 1), stamped with the current time in milliseconds as a
            // string.
            val chatMessage = ChatMessageLocal()
            chatMessage.apply {
                content = updateMessage
                isMeSend = 0
                isRead = 1
                time = System.currentTimeMillis().toString() + ""
            }
            messages.add(chatMessage)
        }
    }

    fun buildVoiceJson(
        msg: String,
        durationMills: Long,
        durationS: Long,
        fileSize: Long
    ): String {
        // The sender is the current user and the receiver the peer in groupId; duration carries
        // milliseconds and durationS seconds, and Gson writes the Long values as JSON numbers.
        val map = mutableMapOf<String, Any>(
            "from_mid" to viewModel.userId,
            "from_nickname" to viewModel.userName,
            "to_mid" to viewModel.groupId,
            "to_nickname" to viewModel.groupName,
            "msg" to msg,
            "msg_type" to "voice",
            "type" to "talk",
            "duration" to durationMills,
            "durationS" to durationS,
            "fileSize" to fileSize,
            "from_host" to ""
        )
        val json =
            Gson().toJson(map)
        Logger.debug("json:" + json)
        return json
    }

    fun buildImageJson(msg: String): String {
        val map = mutableMapOf<String, Any>(
            "from_mid" to viewModel.userId,
            "from_nickname" to viewModel.userName,
            "to_mid" to viewModel.groupId,
            "to_nickname" to viewModel.groupName,
            "msg" to msg,
            "msg_type" to "image",
            "type" to "talk",
            "from_host" to ""
        )
        val json = Gson().toJson(map)
        Logger.debug("json:" + json)
        return json
    }

    /**
     * Null while the service is not bound.
     */
    fun getConnection() = wsService?.connection

    /**
     * Builds the same sender and receiver fields through ChatMessage instead of a Gson map, with
     * msg_type "text".
     */
    @Throws(JSONException::class)
    fun buildTalkJson(msg: String): String = ChatMessage(
        viewModel.userId,
        viewModel.userName,
        msg,
        "text",
        viewModel.groupId,
        viewModel.groupName,
        "talk"
    ).toJsonString()

    fun buildTextJson(msg: String): String {
        // Same sender, receiver and type fields as the other builders, without from_host.
        val map = mutableMapOf<String, Any>(
            "from_mid" to viewModel.userId,
            "from_nickname" to viewModel.userName,
            "to_mid" to viewModel.groupId,
            "to_nickname" to viewModel.groupName,
            "msg" to msg,
            "msg_type" to "text",
            "type" to "talk",
        )
        val json = Gson().toJson(map)
        Logger.debug("json:" + json)
        return json
    }

    fun buildVideoJson(
        msg: String,
        durationMills: Long,
        durationS: Long,
        fileSize: Long,
        thumb: String
    ): String {
        // Unlike the voice builder, the file size goes under "size", and the thumbnail reference
        // travels in "thumb".
        val map = mutableMapOf<String, Any>(
            "from_mid" to viewModel.userId,
            "from_nickname" to viewModel.userName,
            "to_mid" to viewModel.groupId,
            "to_nickname" to viewModel.groupName,
            "msg" to msg,
            "msg_type" to "video",
            "type" to "talk",
            "from_host" to "",
            "thumb" to thumb,
            "duration" to durationMills,
            "durationS" to durationS,
            "size" to fileSize,
        )
        val json =
            Gson().toJson(map)
        Logger.debug("json:" + json)
        return json
    }

    fun start() {
        // Binding comes first so the connection callback can register the observer and send the
        // online status as soon as the service is up.
        bindWsService()
        registerMessageReceiver()
        showNotificationDialog()
    }

    fun stop() {
        // Mirrors start; sending the offline status is separate and must happen while wsService is
        // still available.
        unbindWsService()
        unregisterMessageReceiver()
    }

    fun sendOfflineStatus() {
        // Sends nothing unless an online status is outstanding.
        if (wsService == null || !statusSent) {
            return
        }
        statusSent = false
        wsService?.sendMessage(
            TalkStatus.buildTalkStatus(
                viewModel.userId,
                viewModel.groupId,
                false
            )
        )
    }

    private fun openNotificationSettings(context: Context) {
        val intent = Intent()

        // From API 21 the app's own notification settings page is opened, with the package and uid
        // passed as extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            // On API 19 only, the app details page is opened through a "package:" URI.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + context.packageName)
            } else {
                // Older versions also open app details, with NEW_TASK set on the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", context.packageName, null)
            }
        }
        ActivityNavigator.startActivity(context, intent)
    }

    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }

        companion object {
            val dismissListener = DismissClickListener()
        }
    }

    // Reads the app's notification permission through the hidden AppOpsManager API via reflection.
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun isNotificationEnabled(context: Context): Boolean {
        try {
            val CHECK_OP_NO_THROW = "checkOpNoThrow"
            val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"

            val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid

            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                CHECK_OP_NO_THROW,
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            // getDeclaredField finds the hidden constant by name, and reading a static field
            // ignores the object passed to get.
            val opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)

            val value = opPostNotificationValue.get(Int::class.java) as Int
            // Notifications count as enabled only when checkOpNoThrow returns MODE_ALLOWED for
            // this uid and package.
            val enabled = checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
            Logger.debugTagged(tag, "isNotificationEnabled $enabled")
            return enabled
        } catch (e: Exception) {
            // Any reflection or cast failure is logged and falls through to false.
            Logger.logException(tag, e)
        }

        return false
    }
}
