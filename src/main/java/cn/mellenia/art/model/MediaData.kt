/*
 * Immutable value holding one media entry's image, type and optional video links.
 */
package cn.mellenia.art.model

data class MediaData(
    val imgUrl: String?,
    val type: String?,
    val isVideo: Boolean = false,
    val videoUrl: String?
)
