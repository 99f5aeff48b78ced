/*
 * Fetches a course's detail by id through a token-bearing CourseApi, returning any error as a -1
 * ApiResponse.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.CourseApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.CourseDetailData

class CourseRepo: BaseRepo<CourseApi>(CourseApi::class.java) {

    suspend fun fetchById(id: Int): ApiResponse<CourseDetailData> {
        return safeSuspendCall {
            execute().getCourseDetail(id)
        }
    }
}
