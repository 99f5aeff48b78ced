/*
 * Debug aids: logBundle writes each Bundle key and its value as two debug lines, and showToast
 * shows a message as a long toast.
 */
package cn.mellenia.art.util

import android.content.Context
import android.os.Bundle
import android.widget.Toast

object DebugUtils {
    /**
     * 打印Bundle对象的每一个值（调试用）
     */
    fun logBundle(bundle: Bundle) {
        for (key in bundle.keySet()) {
            val value = bundle[key]
            Logger.debug("bundle key: $key")
            Logger.debug("bundle value: $value")
        }
    }

    /**
     * Toast提示
     *
     * @param ctx 上下文
     * @param msg 提示语
     */
    fun showToast(ctx: Context?, msg: String?) {
        // Must run on a thread with a Looper, usually the main thread.
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
    }
}
