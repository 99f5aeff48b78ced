/*
 * A suspending Retrofit GET loads one course's detail, sending the integer id as the id query
 * parameter.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.CourseDetailData
import retrofit2.http.GET
import retrofit2.http.Query

interface CourseApi {

    /**
     * 获取课程详情
     */
    @GET("api/v2/getCourseDetail")
    suspend fun getCourseDetail(@Query("id") id: Int): ApiResponse<CourseDetailData>
}
