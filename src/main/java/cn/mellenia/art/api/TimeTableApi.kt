/*
 * These scheduling endpoints cover two teacher timetable variants, a student booking call, and the
 * student's upcoming classes. Both timetable calls send the teacher id under the query name id but
 * decode into different models, TeacherTimeTableFifteenData and TeacherTimeTable.
 * appointLessonByStudent posts a CourseSchedule body, and only its envelope is typed.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TeacherTimeTable
import cn.mellenia.art.model.TeacherTimeTableFifteenData
import cn.mellenia.art.model.WaitingClassData
import cn.mellenia.art.request.CourseSchedule
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TimeTableApi {

    /**
     * 获取老师课程时间表
     */
    @GET("api/v2/getTeacherTimeTableFifteen")
    suspend fun getTeacherTimeTableFifteen(@Query("id") teacherID: Int): ApiResponse<TeacherTimeTableFifteenData>

    /**
     * 获取老师排课表
     */
    @GET("api/v2/getTeacherTimeTableFifteen2")
    suspend fun getTeacherTimeTableFifteen2(@Query("id") teacherID: Int): ApiResponse<TeacherTimeTable>

    /**
     * 学生预约课程
     */
    @POST("api/v2/appointLessonByStudent")
    suspend fun appointLessonByStudent(@Body data: CourseSchedule): ApiResponse<out Any>

    /**
     * 获取待上课程
     */
    @GET("api/v2/getWaitingClass")
    suspend fun getWaitingClass(): ApiResponse<WaitingClassData>
}
