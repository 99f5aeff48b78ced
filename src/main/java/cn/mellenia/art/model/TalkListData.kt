/*
 * Holds a nullable list of talk items, each pairing friend and member fields.
 */
package cn.mellenia.art.model

data class TalkListData(
    val talks: ArrayList<TalkItem>?
) {
    /**
     * Only unread and the last-message fields are mutable.
     */
    data class TalkItem(
        val friend_name: String?,
        val friend_mid: Int?,
        val friend_thumb: String?,
        val member_id: Int?,
        val member_name: String?,
        val member_thumb: String?,
        var unread: Int?, //未读消息
        var last_msg_time: String?,
        var last_msg: String?,
        var last_msg_sender: String?,
    )
}
