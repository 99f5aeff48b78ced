package cn.mellenia.art.model

import java.util.ArrayList

/**
 * 一对一聊天
 */

data class OneToOneTalkData(
    val messages: ArrayList<TalkMessage>?
) {
    /**
     * All fields are nullable, so callers must handle absent values; durationS, a Number, may hold
     * whole or fractional lengths.
     */
    data class TalkMessage(
        val type: String?,
        val msg_type: String?, // 消息类型
        val from_nickname: String?, // 发送人昵称
        val from_mid: Int?, // 发送人id
        val to_nickname: String?, // 接收人昵称
        val to_mid: Int?, // 接收人id
        val msg: String?, // 消息
        val send_time: String?, // 发送时间
        val show_time: Boolean?, // 是否显示时间
        val send_time_str: String?, // 时间字符串 发送时间
        val send_timestamp: Int?, // 时间戳
        val imgUrl: String?, // 图片地址
        val voiceUrl: String?, // 音频地址
        val videoUrl: String?, // 视频地址
        val videoCoverUrl: String?, // 视频封面
        val durationS: Number?, // 视频或语音长度
        val unread: Int? // 未读数量
    )


    /**
     * Prints only the message list, as the generated form would.
     */
    override fun toString(): String {
        return "OneToOneTalkData(messages=$messages)"
    }

}
