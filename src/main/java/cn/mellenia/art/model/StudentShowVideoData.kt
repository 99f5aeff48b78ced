/*
 * Holds a nullable, mutable list of video entries.
 */
package cn.mellenia.art.model

data class StudentShowVideoData(
    val videos: ArrayList<VideoItem>?
) {
    /**
     * Only desc is declared non-null.
     */
    data class VideoItem(
        val id: Int?,
        val thumbImg: String?,
        val title: String?,
        val desc: String,
        val videoUrl: String?
    )
}
