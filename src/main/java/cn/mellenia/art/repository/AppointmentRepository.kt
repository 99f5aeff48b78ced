/*
 * Submits a trial-lesson appointment for a TeacherSlot through the AppointApi returned by
 * execute(), turning failures into an ApiResponse with code -1.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.AppointApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.request.TeacherSlot
import cn.mellenia.art.util.Logger
import kotlin.coroutines.cancellation.CancellationException

class AppointmentRepository : BaseRepo<AppointApi>(AppointApi::class.java) {
    suspend fun requestAppointment(appointReq: TeacherSlot): ApiResponse<out Any> {
        try {
            return execute().appointLessonTrialDefault(appointReq)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops instead of receiving
            // an error response.
            throw e
        } catch (e: Exception) {
            Logger.error(e.message.toString())
            return ApiResponse(-1, e.message, null)
        }
    }

}
