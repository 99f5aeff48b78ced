/*
 * Immutable holder of type, subtype and a nullable Float beauty value.
 */
package cn.mellenia.art.message

data class RtcClassMessageBeauty(
    val type: String?,
    val subtype: String?,
    val beauty: Float?
)
