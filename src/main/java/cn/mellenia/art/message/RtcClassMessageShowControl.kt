/*
 * Data class carrying a type, a subtype and a nullable Boolean show-control flag.
 */
package cn.mellenia.art.message

data class RtcClassMessageShowControl(
    val type: String?,
    val subtype: String?,
    val showControl: Boolean?,
)
