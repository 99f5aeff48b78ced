/*
 * Declares two suspend course-list queries. They share the online and offline filter parameters
 * and both decode into ScourseData.
 */
package cn.mellenia.art.api

import retrofit2.http.GET
import retrofit2.http.Query
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.ScourseData

/**
 * 获取所有的课程
 */
interface ScourseApi {
    /**
     * Calling with defaults sends auth_online=-1, auth_offline=-1 and teacher_id=-1. Passing null
     * instead makes Retrofit omit that parameter entirely.
     */
    @GET("api/v2/getScourses")
    suspend fun getScourses(@Query("auth_online") authOnline: Int? = -1, @Query("auth_offline") authOffline: Int? = -1, @Query("teacher_id") teacherId: Int? = -1): ApiResponse<ScourseData>
    @GET("api/v2/getScoursesWithInfos")
    suspend fun getScoursesWithInfos(@Query("auth_online") authOnline: Int? = -1, @Query("auth_offline") authOffline: Int? = -1): ApiResponse<ScourseData>
}
