/*
 * Data class holding a float percent, an integer current line and two time strings.
 */
package cn.mellenia.art.message

data class RtcClassMessageLrcLine(
    val type: String?,
    val subtype: String?,
    val percent: Float?,
    val curLine: Int?,
    val progressTime: String?,
    val durationTime : String?,
)
