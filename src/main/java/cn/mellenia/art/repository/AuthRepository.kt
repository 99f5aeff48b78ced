/*
 * Requests course data for the given online and offline auth values, either scoped to a teacher or
 * without one. Both calls handle failures the same way: cancellation propagates, and any other
 * exception becomes a -1 response carrying its message.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.ScourseApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.ScourseData
import cn.mellenia.art.util.Logger
import kotlin.coroutines.cancellation.CancellationException

class AuthRepository : BaseRepo<ScourseApi>(ScourseApi::class.java) {

    suspend fun updateAuth(
        auth_online: Int,
        auth_offline: Int,
        teacher_id: Int? = -1
    ): ApiResponse<ScourseData> {
        try {
            return execute().getScourses(auth_online, auth_offline, teacher_id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            return ApiResponse(-1, e.message, null)
        }
    }

    suspend fun updateAuthNoTeacher(
        auth_online: Int,
        auth_offline: Int
    ): ApiResponse<ScourseData> {
        try {
            return execute().getScoursesWithInfos(auth_online, auth_offline)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            return ApiResponse(-1, e.message, null)
        }
    }

}
