/*
 * Data class carrying a type, a subtype and a nullable integer volume.
 */
package cn.mellenia.art.message

data class RtcClassMessageBgmVolume(
    val type: String?,
    val subtype: String?,
    val volume : Int?,
)
