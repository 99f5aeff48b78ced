/*
 * Holds an optional list of trial course cards, where every card field may be null except mainImg,
 * which is required.
 */
package cn.mellenia.art.model

import java.util.ArrayList

data class MyTrialCourseCardData(
    val trialCourseCards: ArrayList<TrialCourseCard>?
) {
    data class TrialCourseCard(
        val id: Int?,
        val titleName: String?,
        val mainImg: String,
        val subjectName: String?,
        val deadline: String?,
        val duration: String?,
        val classroom: String?,
        val statusStr: String?
    )
}
