/*
 * Binds the activity to the websocket service through WebSocketHelper and, once connected,
 * registers a TalkListener as the service's message observer; unbinding or disconnection removes
 * that observer. TalkListener parses messages of type "talk" from JSON with Gson and publishes
 * them to LiveDataStore on the main thread. Separately, it can check through AppOpsManager
 * reflection whether the app may post notifications. If not, it shows a dialog whose positive
 * button opens the system notification settings page suited to the running Android version.
 */
package cn.mellenia.art.chat

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.MainActivity
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.model.OneToOneTalkData
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.trtc.ConnectionState
import cn.mellenia.art.trtc.MessageObserver
import cn.mellenia.art.trtc.WebSocketHelper
import cn.mellenia.art.util.Logger
import com.google.gson.Gson
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChatServiceManager(val activity: MainActivity) {

    private var service: WSService? = null
    private var binder: WSService.WSServiceBinder? = null
    val tag = ChatServiceManager::class.java.simpleName
    var callback: MessageObserver? = null

    /**
     * Both fields are filled only after the system calls onServiceConnected, so observer
     * registration waits until then; a binder of another type leaves service null and addObserver
     * is skipped.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, ibinder: IBinder?) {
            Logger.debugTagged(tag, "onServiceConnected")
            binder = ibinder as? WSService.WSServiceBinder
            service = binder?.getService()
            registerListener()
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            Logger.debugTagged(tag, "服务与活动成功断开")
            service?.removeObserver(callback)
        }
    }

    private fun registerListener() {
        // A fresh observer replaces callback on each connection, so later removeObserver calls
        // target the instance that was last added.
        callback = TalkListener()
        service?.addObserver(callback)
    }

    private fun showNotificationDialog(context: Context) {
        val isEnabled = isNotificationEnabled(context)
        if (!isEnabled) {
            val dialog: AlertDialog.Builder = AlertDialog.Builder(context)
            val mOkListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
                override fun onClick(arg0: DialogInterface?, arg1: Int) {
                    openAppNotificationSettings(context)
                }
            }
            dialog.setTitle("温馨提示").setMessage("你还未开启系统通知，将影响消息的接收，要去开启吗？")
                .setPositiveButton("确定", mOkListener).setNegativeButton("取消", OnClickListener).show()
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun isNotificationEnabled(context: Context): Boolean {
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo: ApplicationInfo = context.applicationInfo
        val pkg: String = context.applicationContext.packageName
        val uid: Int = appInfo.uid
        var appOpsClass: Class<*>? = null
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up reflectively
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod: Method = appOpsClass.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java
            )
            val opPostNotificationValue: Field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            val value: Int = opPostNotificationValue[Int::class.javaPrimitiveType] as Int
            // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all return
            // false.
            return (checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Logger.logException(tag, e)
        }
        return false
    }

    private fun openAppNotificationSettings(context: Context) {
        val intent = Intent()
        // Chooses the settings screen by API level: Lollipop and newer get the app notification
        // page with package and uid extras, KitKat gets the app details page with a package URI,
        // and older versions also get a new-task flag.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + context.packageName)
            }
            else -> {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", context.packageName, null)
            }
        }
        ActivityNavigator.startActivity(context, intent)
    }

    /**
     * Shared no-op listener, so the negative button just dismisses the dialog.
     */
    private object OnClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {}
    }

    fun bindService(context: Context) {
        Logger.debugTagged(tag, "bindService")
        WebSocketHelper.bindWsService(context, connection)
    }

    fun unbindService(context: Context) {
        // The observer is removed here directly because onServiceDisconnected is called only when
        // the service dies unexpectedly, not on a normal unbind.
        WebSocketHelper.unbindWsService(context, connection)
        service?.removeObserver(callback)
    }

    private fun getServiceState(): ConnectionState? = service?.connection

    internal class TalkListener : MessageObserver() {
        override fun handleMessage(type: String?, message: String) {
            // Parsing happens on the calling thread, while the LiveData write is launched on the
            // main dispatcher because setting value must happen on the main thread.
            if ("talk" == type) {
                val gson = Gson()
                val msg: OneToOneTalkData.TalkMessage = gson.fromJson(message, OneToOneTalkData.TalkMessage::class.java)
                MainScope().launch {
                    LiveDataStore.talkMessageLiveData.value = msg
                }
            }
        }
    }


}
