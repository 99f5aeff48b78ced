/*
 * Holds one chat message between a sender and a receiver and serializes all seven fields into a
 * flat JSON string.
 */
package cn.mellenia.art.trtc

import org.json.JSONException
import org.json.JSONObject

class ChatMessage(
    val from_mid: Int,
    val from_nickname: String,
    val msg: String,
    val msg_type: String,
    val to_mid: Int,
    val to_nickname: String,
    val type: String
) {
    @Throws(JSONException::class)
    fun toJsonString(): String {
        val jsonObj = JSONObject()
        // The JSON keys are the snake_case property names, so a receiver must read these exact
        // names.
        jsonObj.put("from_mid", from_mid)
        jsonObj.put("from_nickname", from_nickname)
        jsonObj.put("to_mid", to_mid)
        jsonObj.put("to_nickname", to_nickname)
        jsonObj.put("msg", msg)
        jsonObj.put("msg_type", msg_type)
        jsonObj.put("type", type)

        return jsonObj.toString()
    }
}
