/*
 * Gives implementers a default check that runs the optional callback and restarts the session
 * timer only while it is active.
 */
package cn.mellenia.art.action

interface LoginChecker {
    /**
     * 登录态有效时刷新最后操作时间
     */
    fun checkLoginRefresh(block: (() -> Unit)? = null): Boolean {
        return if (authState.isActive) {
            block?.invoke()
            authState.restart() // 有操作时刷新登录状态
            true
        } else false
    }

    val authState: SessionTimer

    /**
     * 登录态
     */
    var status: Int
}
