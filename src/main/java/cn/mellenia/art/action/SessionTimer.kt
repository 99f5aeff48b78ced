/*
 * Records when it was created or last restarted, and reports active only while enabled and that
 * moment precedes AppEnvironment.startTime.
 */
package cn.mellenia.art.action

import cn.mellenia.art.core.AppEnvironment

class SessionTimer {
    private var startTime: Long = System.currentTimeMillis()
    private var enabled = true

    /**
     * True when this timer was started before [AppEnvironment.startTime].
     */
    private val isExpired: Boolean
        get() = startTime < AppEnvironment.startTime

    /**
     * Example: enabled, started at 100, AppEnvironment.startTime at 200 gives true; after a
     * restart at 300 it gives false.
     */
    val isActive: Boolean
        get() = enabled && isExpired

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun restart() {
        startTime = System.currentTimeMillis()
    }
}
