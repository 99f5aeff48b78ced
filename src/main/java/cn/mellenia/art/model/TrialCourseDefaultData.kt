/*
 * Holds an optional trial course with its ids and an optional list of detail images.
 */
package cn.mellenia.art.model

data class TrialCourseDefaultData(
    val trialCourse: TrialCourseGoods?
) {
    class TrialCourseGoods(
        val id: Int?,
        val goodsID: Int?,
        val detailImages: ArrayList<TrialDetailImage>?
    )

    class TrialDetailImage(
        val imgUrl: String?,
        val isVideo: Boolean = false
    )
}
