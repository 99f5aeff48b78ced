/*
 * Holds a message's type, subtype and resolution string, each nullable; equals and hashCode stay
 * data-class generated.
 */
package cn.mellenia.art.message

data class VideoResolutionMessage(
    val type: String?,//消息类型
    val subtype: String?,//消息子类型
    val resolution: String?//视频分辨率
) {
    override fun toString(): String {
        return "RtcClassMessageVideoResolution(type=$type, subtype=$subtype, resolution=$resolution)"
    }
}
