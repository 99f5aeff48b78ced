/*
 * Link text, URL and a count defaulting to 1, with renamed JVM getters.
 */
package cn.mellenia.art.model

data class ClickableLinkInfo(
    @get:JvmName("getTextAlias")
    val text: String?,
    @get:JvmName("getUrlAlias")
    val url: String?,
    @get:JvmName("getMaxCountAlias")
    val maxCount: Int? = 1
)
