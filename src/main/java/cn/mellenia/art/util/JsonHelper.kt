/*
 * Serializes a map to JSON with Gson and logs the result at debug level.
 */
package cn.mellenia.art.util

object JsonHelper {

    fun toJson(msgMap: Map<String, Any?>): String {
        val finalResult = com.google.gson.Gson().toJson(msgMap)
        Logger.debug("json:$finalResult")
        return finalResult
    }
}
