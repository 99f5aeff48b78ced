/*
 * Returns the default trial course straight from TrialCourseApi, with no execute block around it.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.TrialCourseApi

class LessonApi : BaseRepo<TrialCourseApi>(TrialCourseApi::class.java) {
    suspend fun fetchLessonDetail() = run {
        service().getDefaultTrialCourse()
    }
}
