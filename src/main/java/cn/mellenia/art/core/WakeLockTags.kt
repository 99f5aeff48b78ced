package cn.mellenia.art.core

/**
 * 唤醒锁标签常量
 *
 */
object WakeLockTags {
    /**
     * Android定位上报唤醒锁标签
     */
    const val POST_LOCATION_TAG = "YzhMusic:PostLocationService"

    /**
     * 点亮屏幕唤醒锁标签
     */
    const val BRIGHT_TAG = "YzhMusic:bright"
}
