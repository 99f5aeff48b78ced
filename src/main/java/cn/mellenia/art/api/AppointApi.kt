/*
 * A single suspending endpoint books the default trial lesson by posting a TeacherSlot body; its
 * response payload is untyped.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.request.TeacherSlot
import retrofit2.http.Body
import retrofit2.http.POST

interface AppointApi {

    /**
     * 预约默认试听课
     */
    @POST("api/v2/appointLessonTrialDefault")
    suspend fun appointLessonTrialDefault(@Body data: TeacherSlot): ApiResponse<out Any>
}
