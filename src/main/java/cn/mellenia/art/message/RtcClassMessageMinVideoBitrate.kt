/*
 * Data class carrying a type, a subtype and a nullable integer minimum bitrate.
 */
package cn.mellenia.art.message

data class RtcClassMessageMinVideoBitrate(
    val type: String?,
    val subtype: String?,
    val minBitrate : Int?,
)
