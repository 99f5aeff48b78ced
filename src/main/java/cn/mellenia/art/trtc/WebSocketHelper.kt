/*
 * Wraps the Android calls that start, bind and unbind WSService. A caller that binds must later
 * pass the same ServiceConnection to unbindWsService.
 */
package cn.mellenia.art.trtc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import cn.mellenia.art.models.im.WSService
import cn.mellenia.art.util.Logger

object WebSocketHelper {
    val TAG = "WebSocketHelper"

    /**
     * 绑定 service， 与 service 间建立通信
     */
    fun bindWsService(context: Context, serviceConnection: ServiceConnection): Boolean {
        Logger.debugTagged(TAG, "bindService")
        // BIND_AUTO_CREATE creates the service if it is not running. A false result means no
        // binding was made.
        return context.bindService(
            Intent(context, WSService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Launches WSService.
     */
    fun startWsService(context: Context): ComponentName? {
        Logger.debugTagged(TAG, "startJWebSClientService")
        // Returns the started component, or null if the service cannot be found.
        return context.startService(Intent(context, WSService::class.java))
    }

    fun unbindWsService(context: Context, serviceConnection: ServiceConnection) {
        // Unbinding a connection that is not bound throws IllegalArgumentException.
        context.unbindService(serviceConnection)
    }
}
