/*
 * Wraps the teacher endpoints of the TeacherApi from execute() in suspend functions that return an
 * ApiResponse for every outcome. Each method makes one call and returns the endpoint's response
 * unchanged. On any exception other than CancellationException, it logs the message and returns a
 * failure response instead of throwing.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.TeacherApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AvailableTrialTeachersData
import cn.mellenia.art.model.CourseTeacherData
import cn.mellenia.art.model.MatchedTeacherData
import cn.mellenia.art.model.TeacherDetailData
import cn.mellenia.art.util.Logger
import kotlin.coroutines.cancellation.CancellationException

class ApiClient : BaseRepo<TeacherApi>(TeacherApi::class.java) {
    suspend fun fetchByDateTime(
        dateTime: String
    ): ApiResponse<AvailableTrialTeachersData> {
        return try {
            execute().getAvailableTrialTeachersAtTime(
                dateTime
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating; without this clause the
            // generic Exception catch below would swallow it and return an error response.
            throw e
        } catch (e: Exception) {
            // toString() turns a null message into the text "null" for the log, while the response
            // below keeps the null itself.
            Logger.error(e.message.toString())
            // Failure result: code -1, the exception message and null data.
            ApiResponse(-1, e.message, null)
        }
    }

    suspend fun fetchCourseTeachers(id: Int): ApiResponse<CourseTeacherData> {
        return try {
            execute().getCourseTeachers(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            ApiResponse(-1, e.message, null)
        }
    }

    /**
     * Both auth arguments default to -1 and are forwarded to the endpoint unchanged.
     */
    suspend fun fetchMatchedTeachers(
        authOnline: Int = -1,
        authOffline: Int = -1,
    ): ApiResponse<MatchedTeacherData> {
        return try {
            execute().getMatchedTeachers(authOnline, authOffline)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            ApiResponse(-1, e.message, null)
        }
    }

    suspend fun fetchScourseMatchedTeachers(
        scourseId: Int,
        authOnline: Int = -1,
        authOffline: Int = -1,
    ): ApiResponse<MatchedTeacherData> {
        return try {
            execute().getScourseMatchedTeachers(scourseId,authOnline, authOffline)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            ApiResponse(-1, e.message, null)
        }
    }

    suspend fun fetchTeacherDetail(
        teacherId: Int
    ): ApiResponse<TeacherDetailData> {
        return try {
            execute().getTeacherDetail(teacherId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            ApiResponse(-1, e.message, null)
        }
    }
}
