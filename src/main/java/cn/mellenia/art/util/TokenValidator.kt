/*
 * Top-level helpers for dialing or calling a number, copying text, finding the current process
 * name, checking token expiry and setting a per-process WebView data directory. The intent helpers
 * run inside tryCatch, which logs any Exception and returns null instead of throwing.
 * initWebViewDataDirectory uses getCurrentProcessName to tell the main process, whose name equals
 * the package name, from the others.
 */
package cn.mellenia.art.util

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.webkit.WebView
import android.widget.Toast

fun dialPhone(context: Context, phoneNum: String, newTask: Boolean = false) {
    tryCatch {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        if (newTask) {
            // Starting an activity from a non-Activity context needs this flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}

fun callPhone(context: Context, phoneNum: String) {
    tryCatch {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; a
        // SecurityException is logged and swallowed by tryCatch.
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        context.startActivity(intent)
    }
}

fun copyToClipboard(context: Context, copiedText: String, toastMsg: String? = "复制成功"): Boolean {
    try {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // setPrimaryClip returns Unit, so the elvis return fires only when the clipboard service
        // is missing.
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, copiedText)) ?: return false

        if (toastMsg != null) {
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
        }
        return true
    } catch (e: Exception) {
        Logger.logException("[MyException]", e)
    }
    return false
}

fun getCurrentProcessName(context: Context?): String? {
    val pid = Process.myPid()
    if (context == null) {
        return null
    }
    val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (appProcess in mActivityManager.runningAppProcesses) {
        if (appProcess.pid == pid) {
            return appProcess.processName
        }
    }
    return null
}

fun isNullOrBlank(str: String?): Boolean {
    return str == null || str.isEmpty() || str.isBlank()
}

fun isTokenValid(token: String?, tokenExpireAt: Long?): Boolean {
    // 检查 Token 是否存在
    if (token.isNullOrEmpty()) return false
    // 获取当前时间戳（毫秒）
    val currentTime = System.currentTimeMillis()
    // 预留 60 秒缓冲时间，防止边界失效
    val bufferTime = 60_000L
    // A null expiry counts as 0 and fails; a token expiring 30 seconds from now also fails because
    // of the 60-second buffer.
    return currentTime + bufferTime < (tokenExpireAt ?: 0L)
}

fun initWebViewDataDirectory(context: Context) {
    if (Build.VERSION.SDK_INT >= 28) {
        val procName = getCurrentProcessName(context)
        if (context.packageName != procName && procName != null) {
            WebView.setDataDirectorySuffix(procName) //非主进程设置不同的webview dir
        }
    }
}

/**
 * Returns the block's result, or null after logging when it throws an Exception; Errors are not
 * caught.
 */
fun <T> tryCatch(
    TAG: String = "tryCatch",
    errorTag: String = "music exception",
    block: () -> T
) = try {
    block()
} catch (e: Exception) {
    Logger.debugTagged(TAG, "error happened:$errorTag:${e.message}")
    Logger.logException("[tryCatch]$TAG", e)
    null
}

/**
 * Catching Exception here also catches CancellationException, so a cancelled block returns null
 * after logging.
 */
suspend fun <T> tryCatchSuspend(
    TAG: String = "tryCatch",
    errorTag: String = "music exception",
    block: suspend () -> T
) = try {
    block()
} catch (e: Exception) {
    Logger.debugTagged(TAG, "error happened:$errorTag:${e.message}")
    Logger.logException("[tryCatch]$TAG", e)
    null
}
