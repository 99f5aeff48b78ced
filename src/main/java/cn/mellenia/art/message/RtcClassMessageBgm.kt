package cn.mellenia.art.message

/**
 *  文件描述：视频通话房间消息
 */
data class RtcClassMessageBgm(
    val type: String?,
    val subtype: String?,
    val curSinger : String?,
    val bgmUrl : String?,
    val bgmLrcUrl : String?,
    val classMode : String?,

)
