/*
 * Declares one parameterless suspend GET that decodes the trial teacher list into
 * TrialAvailableTeachersResp.
 */
package cn.mellenia.art.api

import retrofit2.http.GET
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TrialAvailableTeachersResp

interface TrialTeacherApi {
    @GET("api/v2/getTrialAvailableTeachers2")
    suspend fun getTrialAvailableTeachers2(): ApiResponse<TrialAvailableTeachersResp>
}
