/*
 * Wraps the timetable API for booking lessons and loading teacher schedules, returning ApiResponse
 * to callers instead of throwing. Each try-based method rethrows coroutine cancellation and turns
 * any other exception into a logged ApiResponse with code -1, the exception message and null data.
 * fetchLeaveList hands its work to Runner.run instead.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.TimeTableApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TeacherTimeTable
import cn.mellenia.art.model.TeacherTimeTableFifteenData
import cn.mellenia.art.model.WaitingClassData
import cn.mellenia.art.request.CourseSchedule
import cn.mellenia.art.util.Logger
import kotlin.coroutines.cancellation.CancellationException

class AppointService :
    BaseRepo<TimeTableApi>(TimeTableApi::class.java) {

    /**
     *  提交预约
     * @param appointReq CourseSchedule
     * @return ApiResponse<*>
     */
    suspend fun submitAppoint(appointReq: CourseSchedule): ApiResponse<*> {
        return try {
            execute().appointLessonByStudent(appointReq)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            // Failure result is -1, the message (possibly null) and no data, so callers must check
            // the code before reading data.
            ApiResponse(-1, e.message, null)
        }
    }

    /**
     * @param id Int
     * @return ApiResponse<TeacherTimeTableFifteenData>
     */
    @Deprecated("使用getTeacherTimeTableFifteen2，比较好解析")
    suspend fun fetchTimeTable(id: Int): ApiResponse<TeacherTimeTableFifteenData> {

        return try {
            // Older endpoint; the deprecation points callers to getTeacherTimeTableFifteen2, which
            // fetchRoomSchedule calls.
            execute().getTeacherTimeTableFifteen(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            ApiResponse(-1, e.message, null)
        }
    }

    /**
     * 获取十五天课表
     * @param id Int
     * @return ApiResponse<TeacherTimeTable>
     */
    suspend fun fetchRoomSchedule(id: Int): ApiResponse<TeacherTimeTable> {

        return try {
            execute().getTeacherTimeTableFifteen2(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            ApiResponse(-1, e.message, null)
        }
    }

    suspend fun fetchLeaveList(): ApiResponse<WaitingClassData> {

        return Runner.run {
            execute().getWaitingClass()
        }
    }
}
