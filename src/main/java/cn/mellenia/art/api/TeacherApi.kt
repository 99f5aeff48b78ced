/*
 * Declares suspend teacher lookups: filter-based matching, availability at a given time, and
 * details or course teachers by integer ID. Each lookup decodes into its own data type. dateTime
 * is sent as a plain string, so its format is set entirely by the caller.
 */
package cn.mellenia.art.api

import retrofit2.http.GET
import retrofit2.http.Query
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AvailableTrialTeachersData
import cn.mellenia.art.model.CourseTeacherData
import cn.mellenia.art.model.MatchedTeacherData
import cn.mellenia.art.model.TeacherDetailData

interface TeacherApi {

    // 获取课程相符的老师
    @GET("api/v2/getScourseMatchedTeachers")
    suspend fun getScourseMatchedTeachers(@Query("scourse_id") scourseID: Int, @Query("auth_online") authOnline:Int = -1, @Query("auth_offline") authOffline:Int =  -1):ApiResponse<MatchedTeacherData>
    /**
     * Both matching calls take non-null Int filters that default to -1. auth_online and
     * auth_offline are therefore always present in the query, unlike ScourseApi's nullable
     * filters, which can be omitted.
     */
    @GET("api/v2/getMatchedTeachers")
    suspend fun getMatchedTeachers(@Query("auth_online") authOnline:Int = -1, @Query("auth_offline") authOffline:Int =  -1):ApiResponse<MatchedTeacherData>
    // 老师
    @GET("api/v2/getAvailableTrialTeachersAtTime")
    suspend fun getAvailableTrialTeachersAtTime(@Query("dateTime") dateTime: String): ApiResponse<AvailableTrialTeachersData>
    //根据老师ID获取老师信息
    @GET("api/v2/getTeacherDetail")
    suspend fun getTeacherDetail(@Query("teacher_id") teacherID: Int): ApiResponse<TeacherDetailData>
    //获取课程包老师
    @GET("api/v2/getCourseTeachers")
    suspend fun getCourseTeachers(@Query("courseID") courseID: Int): ApiResponse<CourseTeacherData>

}
