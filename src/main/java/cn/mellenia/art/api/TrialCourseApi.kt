/*
 * Declares one parameterless suspend GET returning the default trial course in the common
 * envelope.
 */
package cn.mellenia.art.api

import retrofit2.http.GET
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TrialCourseDefaultData

interface TrialCourseApi {
    @GET("api/v2/getDefaultTrialCourse")
    suspend fun getDefaultTrialCourse():ApiResponse<TrialCourseDefaultData>
}
