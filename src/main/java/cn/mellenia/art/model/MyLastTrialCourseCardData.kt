/*
 * Wraps a nullable trial course card holding nullable id fields.
 */
package cn.mellenia.art.model

data class MyLastTrialCourseCardData(
    val trialCourseCard: TrialCourseCard?
) {
    data class TrialCourseCard(
        val id: Int?,
        val trialCourseID: Int?
    )
}
