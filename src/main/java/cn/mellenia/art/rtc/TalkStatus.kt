package cn.mellenia.art.rtc

import com.google.gson.Gson
import cn.mellenia.art.util.Logger

object TalkStatus {

    /**
     * {
    "type": "talk_status",
    "from_mid": 1034,
    "to_mid": 0,
    "is_talking": true
    }
     */

    /**
     * 构造语音状态信息结构
     * @param fromMid Int 发起者的 mid
     * @param toMid Int 接收方的 mid
     * @param isTalking Boolean 是否为 正在讲话
     * @return String json String
     */
    fun buildTalkStatus(
        fromMid: Int,
        toMid: Int,
        isTalking: Boolean,
    ): String {
        // Keys and values follow the talk_status message sketched above; is_talking is true while
        // the sender is speaking, and each call logs the JSON.
        val map = mutableMapOf<String, Any>().apply {
            this["type"] = "talk_status"
            this["from_mid"] = fromMid
            this["to_mid"] =  toMid
            this["is_talking"] = isTalking
        }
        val json = Gson().toJson(map)
        Logger.debug("json:$json")
        return json
    }


}
