/*
 * Immutable holder of type, subtype, curSinger, bgmUrl and bgmLrcUrl, all nullable.
 */
package cn.mellenia.art.message

data class RtcClassBgmPause(
    val type: String?,
    val subtype: String?,
    val curSinger: String?,
    val bgmUrl: String?,
    val bgmLrcUrl: String?
)
