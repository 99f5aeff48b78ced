/*
 * Holds a PermissionConfig and an optional enter-room notice, both of which may be null.
 */
package cn.mellenia.art.model

data class MyStudyData(
    val permissionConfig: PermissionConfig?,
    val enterRoomNotice: EnterRoomNotice?
) {
    /**
     * Every field is nullable, so readers must supply defaults for missing flags and button texts.
     */
    data class EnterRoomNotice(
        val show: Boolean?,
        val title: String?,
        val message: String?,
        val posBtn: String?,
        val posContinue: Boolean?,
        val negContinue: Boolean?,
        val negBtn: String?,
        val cancelable: Boolean?,
    )
}
