/*
 * Throttles repeated clicks per key by remembering, in a shared map, the time of the last click
 * that was accepted. A rejected click leaves that time unchanged. clearClickRecords forgets all
 * keys.
 */
package cn.mellenia.art.util

object ClickUtils {
    private val TAG = "ClickUtil"
    private val clickRecords: MutableMap<String, Long?> = mutableMapOf()

    /**
     * 是否快速双击
     */
    fun isFastDoubleClick(diff: Long, key: String = "lastClickTime"): Boolean {
        if (!clickRecords.containsKey(key)) {
            clickRecords[key] = 0L
        } else {
            if (clickRecords[key] == null) Logger.errorTagged(TAG, "key is null: $key")
        }
        val prev = clickRecords[key] ?: 0L
        var isFastClick = false
        if (System.currentTimeMillis() - prev < diff) {
            isFastClick = true
            Logger.debugTagged(TAG, " isFastDoubleClick true,忽略这次处理")
        } else {
            clickRecords[key] = System.currentTimeMillis()
        }
        return isFastClick
    }

    /**
     * 清空Click记录列表
     */
    fun clearClickRecords() {
        clickRecords.clear()
    }
}
