/*
 * Immutable holder of a message type, content and client_id, all nullable.
 */
package cn.mellenia.art.message

data class ChatMessageOnConnect(
    val msgType: String?,
    val content: String?,
    val client_id: String?
)
