/*
 * Immutable holder of a bind id, result code, text and type, all nullable.
 */
package cn.mellenia.art.message

data class ChatMessageOnBind(
    val bindMid: Int?,
    val code: Int?,
    val msg: String?,
    val type: String?
)
