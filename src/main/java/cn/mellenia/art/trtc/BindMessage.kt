/*
 * Builds the JSON string {"mid": ..., "type": "bindMid"} from a member id.
 */
package cn.mellenia.art.trtc

import org.json.JSONObject

class BindMessage(val mid: Int) {
    val type = "bindMid"

    fun toJsonString(): String {
        val jsonObj = JSONObject()
        jsonObj.put("mid", mid)
        jsonObj.put("type", type)

        return jsonObj.toString()
    }
}
