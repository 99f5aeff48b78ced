/*
 * Holds a message's type, subtype and whiteness level as a nullable Float, with a hand-written
 * string form.
 */
package cn.mellenia.art.message

data class WhitenessMessage(
    val type: String?,//消息类型
    val subtype: String?,//消息子类型
    val whiteness: Float?//美白级别
) {
    override fun toString(): String {
        return "RtcClassMessageWhiteness(type=$type, subtype=$subtype, whiteness=$whiteness)"
    }
}
