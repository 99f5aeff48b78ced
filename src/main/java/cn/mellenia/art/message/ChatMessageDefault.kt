/*
 * Immutable holder of type, subtype, numeric code and text, all nullable.
 */
package cn.mellenia.art.message

data class ChatMessageDefault(
    val type: String?,
    val subtype: String?,
    val code: Int?,
    val msg: String?
)
