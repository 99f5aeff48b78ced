/*
 * Reads device, OS, locale and app package details from Android's Build constants, the default
 * Locale and the PackageManager, and formats some of them into semicolon-separated strings.
 * Package-based values go through getPackageInfo, which yields null when the lookup fails, and its
 * callers then fall back to -1 or an empty string. The web user agent is fetched lazily and kept
 * in userAgentCache for later calls.
 */
package cn.mellenia.art.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import cn.mellenia.art.core.AppEnvironment
import java.util.Locale

@Suppress("unused")
object DeviceInfo {

    /**
     * Filled by getUserAgent; while it is null, each call asks WebSettings again.
     */
    private var userAgentCache: String? = null
    private val TAG = "SystemUtil"

    /**
     * Gives longVersionCode from API 28 on and the int versionCode below it, both as Number, or -1
     * without package info.
     */
    fun getVersionCode(context: Context): Number {
        val packageInfo = getPackageInfo(context)
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                packageInfo?.longVersionCode

            else -> packageInfo?.versionCode
        } ?: -1
    }

    fun getVersionName(context: Context): String {
        val packageInfo = getPackageInfo(context)
        val versionName = packageInfo?.versionName
        return versionName ?: ""
    }

    /**
     * Seven fields follow an Android prefix, e.g. Android;Brand;Model;en;14;42;1.2; a null Build
     * value appears as the text null.
     */
    fun describe(context: Context): String {
        return "Android;${getBrand()};${getDeviceModel()};${getSystemLanguage()};" +
                "${getOsVersion()};${getVersionCode(context)};${getVersionName(context)}"
    }

    fun getRelease(): String? {
        return Build.VERSION.RELEASE
    }

    fun getBoard(): String? {
        return Build.BOARD
    }

    fun getBrand(): String? {
        return Build.BRAND
    }

    fun getLanguage(): String? {
        return Locale.getDefault().language
    }

    fun getDevice(): String? {
        return Build.DEVICE
    }

    fun getDisplay(): String? {
        return Build.DISPLAY
    }

    fun getFingerprint(): String? {
        return Build.FINGERPRINT
    }

    fun getHardware(): String? {
        return Build.HARDWARE
    }

    fun getHost(): String? {
        return Build.HOST
    }

    fun getBuildId(): String? {
        return Build.ID
    }

    /**
     * Needs no Context, unlike describe, and ends with a trailing semicolon after the device name.
     */
    fun getDeviceDescription(): String {
        return String.format(
            "%s;Android:%s;%s;%s;",
            Build.BRAND,
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.DEVICE
        )
    }

    fun getManufacturer(): String? {
        return Build.MANUFACTURER
    }

    fun getModel(): String? {
        return Build.MODEL
    }

    fun getProduct(): String? {
        return Build.PRODUCT
    }

    fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * Logs eleven fixed Locale constants under the tag language, then returns all installed
     * locales as one bracketed, comma-separated string.
     */
    fun getLocaleInfo(): String {
        Logger.debugTagged("language", "Local:${Locale.GERMAN}")
        Logger.debugTagged("language", "Local:${Locale.ENGLISH}")
        Logger.debugTagged("language", "Local:${Locale.US}")
        Logger.debugTagged("language", "Local:${Locale.CHINESE}")
        Logger.debugTagged("language", "Local:${Locale.TAIWAN}")
        Logger.debugTagged("language", "Local:${Locale.FRANCE}")
        Logger.debugTagged("language", "Local:${Locale.FRENCH}")
        Logger.debugTagged("language", "Local:${Locale.GERMANY}")
        Logger.debugTagged("language", "Local:${Locale.ITALIAN}")
        Logger.debugTagged("language", "Local:${Locale.JAPAN}")
        Logger.debugTagged("language", "Local:${Locale.JAPANESE}")
        return Locale.getAvailableLocales().contentToString()
    }

    fun getUser(): String? {
        return Build.USER
    }

    fun getSystemLanguage(): String? {
        return Locale.getDefault().language
    }

    fun getAvailableLocales(): Array<Locale?>? {
        return Locale.getAvailableLocales()
    }

    fun getDeviceModel(): String? {
        return Build.MODEL
    }

    fun getOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    fun getTag(): String {
        return TAG
    }

    /**
     * The fallback literal is returned only when the WebSettings lookup, made with the application
     * context, gives null.
     */
    fun getUserAgent(): String {
        if (userAgentCache == null) {
            userAgentCache = WebSettings.getDefaultUserAgent(AppEnvironment.application)
        }
        return userAgentCache ?: "Android USER AGENT"
    }

    /**
     * Looks up this app's own package with no flags; NameNotFoundException is logged and becomes a
     * null return.
     */
    fun getPackageInfo(context: Context): PackageInfo? {
        var packageInfo: PackageInfo? = null
        val packageManager = context.packageManager
        val packageName = context.packageName
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (exception: PackageManager.NameNotFoundException) {
            Logger.logException("package not exist:", exception)
        }
        return packageInfo
    }

    /**
     * Logs brand, model, language and OS version as four lines under one shared tag.
     */
    fun logDeviceInfo() {
        Logger.debugTagged("系统参数：", "手机厂商：${getBrand()}")
        Logger.debugTagged("系统参数：", "手机型号：${getDeviceModel()}")
        Logger.debugTagged("系统参数：", "手机当前系统语言：${getSystemLanguage()}")
        Logger.debugTagged("系统参数：", "Android系统版本号：${getOsVersion()}")
    }

}
