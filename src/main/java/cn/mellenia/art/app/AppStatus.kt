package cn.mellenia.art.app

/**
 * App-wide screen state: whether the class room screen is started (visible).
 */
object AppStatus {
    @Volatile
    private var roomVisible = false

    fun setRoomVisible(visible: Boolean) {
        roomVisible = visible
    }

    fun isRoomVisible(): Boolean = roomVisible
}
