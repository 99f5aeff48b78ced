/*
 * Loads a teacher's timetable and submits a booking. loadSchedule publishes the raw date items
 * and, separately, their date_week labels. bookLesson wraps the chosen slot in a CourseSchedule
 * and publishes the server's reply. Both run in viewModelScope, so LiveData values are set on the
 * main thread and the work stops when the ViewModel is cleared.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TeacherTimeTable
import cn.mellenia.art.request.CourseSchedule
import cn.mellenia.art.repository.AppointService
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.launch

class AppointLessonDialogVM : ViewModel() {

    /** 教师课表原始数据 */
    val schedules = MutableLiveData<ArrayList<TeacherTimeTable.DateItem>>()

    /** 各日期的 date_week 文本 */
    val dates = MutableLiveData<ArrayList<String>>()

    /** 提交预约的结果 */
    val submitResult = MutableLiveData<ApiResponse<*>>()

    var isSubmitting = false

    fun loadSchedule(teacherId: Int) {
        viewModelScope.launch {
            val result = AppointService().fetchRoomSchedule(teacherId)
            // If the response has no data or no timetable, neither schedules nor dates is updated,
            // and observers keep their earlier values.
            result.data?.timetable?.let { items ->
                // 1. 先保存原始数据
                schedules.value = items

                // 2. 日期文本列表
                val dateStrings = ArrayList<String>()
                // Labels are added in the same order as items, so dates[i] describes schedules[i].
                for (date in items) {
                    dateStrings.add(date.date_week)
                    Logger.debug("date:${date.date},date_week:${date.date_week},timesCount:${date.times.size}")
                }

                // 3. 保存展示用数据
                dates.value = dateStrings
            }

            result.data?.timetable
        }
    }

    fun bookLesson(
        subjectId: Int,
        teacherId: Int,
        classroomId: Int,
        classtime: String,
        scourseId: Int,
        online: Int
    ) {
        viewModelScope.launch {
            // Arguments are passed by position, so their order must match the CourseSchedule
            // constructor.
            val request = CourseSchedule(
                subjectId,
                teacherId,
                classroomId,
                classtime,
                scourseId,
                online
            )
            submitResult.value = AppointService().submitAppoint(request)
        }
    }

}
