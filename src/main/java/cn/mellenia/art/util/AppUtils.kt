/*
 * Top-level helpers, exposed to Java as the class AppUtils, that read this app's own package info,
 * find the running Application by reflection, draw a Drawable into a Bitmap, and ask the
 * ActivityManager about foreground state and running services. getAppIcon and getAppName both go
 * through getPackageInfo, which returns null when the lookup fails. In that case they give null or
 * an empty string. The functions keep no state and may be called in any order.
 */
@file:JvmName("AppUtils")

package cn.mellenia.art.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Log

// 应用程序相关信息工具类

fun getAppIcon(context: Context): Drawable? {
    // Any null along the chain (no package info, no applicationInfo) makes the result null.
    return getPackageInfo(context)?.applicationInfo?.loadIcon(context.packageManager)
}

fun getAppName(context: Context): String {
    // orEmpty turns a missing package info or label into "", so callers never receive null here.
    return getPackageInfo(context)?.applicationInfo?.loadLabel(context.packageManager)?.toString().orEmpty()
}

/**
 * Looks up this app's own package with flags 0. Only NameNotFoundException is caught and mapped to
 * null; any other exception reaches the caller.
 */
private fun getPackageInfo(context: Context): PackageInfo? {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
}

/**
 * Tries ActivityThread.currentApplication first and AppGlobals.getInitialApplication second. Each
 * failure is logged and swallowed, whether it is a missing class or method or a null result that
 * makes the cast throw. Null is returned only when both lookups fail.
 */
@Deprecated("反射使用internal api不建议，以后很可能用不了")
fun getCurrentApplication(): Application? {
    var curApp: Application? = null
    try {
        val activityThread: Class<*> = Class.forName("android.app.ActivityThread")
        val m = activityThread.getDeclaredMethod("currentApplication")
        m.isAccessible = true
        // The receiver is null because both reflected methods are static.
        val app = m.invoke(null)
        curApp = app as Application
        Log.d("fw_create", "curApp class1:$curApp")
    } catch (e: Exception) {
        Log.d("fw_create", "e:$e")
    }
    // The second lookup runs only when the first produced no Application.
    if (curApp != null) {
        return curApp
    }
    try {
        val activityThread: Class<*> = Class.forName("android.app.AppGlobals")
        val m = activityThread.getDeclaredMethod("getInitialApplication")
        m.isAccessible = true
        val app = m.invoke(null)
        curApp = app as Application
        Log.d("fw_create", "curApp class2:$curApp")
    } catch (e: Exception) {
        Log.d("fw_create", "e:$e")
    }
    return curApp
}

/**
 * A BitmapDrawable with a non-null bitmap is returned as is, with no copy. Any other drawable is
 * drawn into a new bitmap.
 */
fun drawableToBitmap(drawable: Drawable): Bitmap? {
    if (drawable is BitmapDrawable) {
        drawable.bitmap?.let { return it }
    }
    // A drawable that reports no positive intrinsic size, such as width -1, gets a 1x1 bitmap.
    // Non-opaque drawables use ARGB_8888 so alpha survives; only OPAQUE ones use RGB_565.
    val bitmap: Bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
        Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
    } else {
        Bitmap.createBitmap(
            1,
            1,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
    }
    val canvas = Canvas(bitmap)
    // The drawable keeps these new bounds after this function returns.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Only a process whose name equals the package name exactly counts, so a secondary process like
 * "pkg:remote" never matches. It must also be at IMPORTANCE_FOREGROUND. A null process list gives
 * false.
 */
fun isAppInForeground(context: Context): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val packageName = context.packageName
    val processes = am.runningAppProcesses
    if (processes != null) {
        for (i in processes) {
            if (i.processName == packageName && i.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
    }
    return false
}

fun isMainThread(): Boolean {
    // Threads without a Looper have myLooper() null, so they report false.
    return Looper.getMainLooper() == Looper.myLooper()
}

/**
 * Matching is by substring on the service class name, so "Service" matches "com.x.MyService". The
 * scan stops at the first match, and an empty list returns false.
 */
fun isServiceRunning(mContext: Context, className: String): Boolean {
    var isRunning = false
    val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // At most 30 running services are returned, so a service beyond that count is not seen.
    val serviceList = activityManager.getRunningServices(30)
    if (serviceList.size <= 0) {
        Logger.debugTagged("service size 为0：", className)
        return false
    }
    Logger.debugTagged("OnlineService：", className)
    for (i in serviceList.indices) {
        Logger.debugTagged("serviceName：", serviceList[i].service.className)
        if (serviceList[i].service.className.contains(className)) {
            isRunning = true
            break
        }
    }
    Logger.debug("isRunning:$isRunning")
    return isRunning
}

/**
 * Same scan as isServiceRunning, but it logs every matching class name instead of stopping at the
 * first, and returns nothing.
 */
fun logRunningServices(mContext: Context, className: String) {
    val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val serviceList = activityManager.getRunningServices(30)
    if (serviceList.size <= 0) {
        Logger.debugTagged("service size 为0：", className)
        return
    }
    for (i in serviceList.indices) {
        if (serviceList[i].service.className.contains(className)) {
            Logger.debugTagged("serviceName：", serviceList[i].service.className)
        }
    }
}
