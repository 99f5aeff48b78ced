/*
 * Holds a message's type, subtype and video bitrate, each nullable, with a hand-written string
 * form.
 */
package cn.mellenia.art.message

data class VideoBitrateMessage(
    val type: String?,//消息类型
    val subtype: String?,//消息子类型
    val bitrate: Int?//视频码率
) {
    override fun toString(): String {
        return "RtcClassMessageVideoBitrate(type=$type, subtype=$subtype, bitrate=$bitrate)"
    }
}
