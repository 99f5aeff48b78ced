/*
 * Holds process-wide mutable state in one singleton: the Application reference, a per-process
 * digest identifier, and flags for first run, background state, chat visibility, wake lock and
 * main activity.
 */
package cn.mellenia.art.core

import android.annotation.SuppressLint
import android.app.Application
import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.util.DigestUtil

/**
 * Silences the lint warning about keeping a Context-derived object in a static field.
 */
@SuppressLint("StaticFieldLeak")
object AppEnvironment {
    var application: Application? = null

    // 由当前时间、设备信息和随机数生成的摘要标识
    var uniqueId: String =
        DigestUtil.md5(System.currentTimeMillis().toString() + AppConfig.getDeviceInfo() + (Math.random() * 99999999).toString())
    var startTime: Long = 0
    var firstRun: Boolean = true
    var background: Boolean = false
    var chattingVisible: Boolean =
        false
    var wakeLockHeld: Boolean = false
    var hasMainActivity: Boolean = false
}
