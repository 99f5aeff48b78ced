/*
 * Data class pairing the current singer with a nullable Long seek position.
 */
package cn.mellenia.art.message

data class RtcClassMessageBgmSeek(
    val type: String?,
    val subtype: String?,
    val curSinger : String?,
    val seekTo : Long?,
)
