/*
 * Loads the trial course detail and its page actions in two independent coroutines, each
 * publishing to its own LiveData. Only the detail load turns a thrown exception into a response.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.PageActionsData
import cn.mellenia.art.model.TrialCourseDefaultData
import cn.mellenia.art.repository.LessonApi
import cn.mellenia.art.repository.QueryService
import kotlinx.coroutines.launch

/** 体验课详情ViewModel */
class TrialCourseDetailViewModel : ViewModel() {

    // 课程详情（体验课默认数据）
    val courseDetail = MutableLiveData<ApiResponse<TrialCourseDefaultData>>()

    // 课程信息（分类信息）
    val courseInfo = MutableLiveData<ApiResponse<PageActionsData>>()

    // 加载课程详情
    fun loadCourseDetail() {
        viewModelScope.launch {
            try {
                val response = LessonApi().fetchLessonDetail()
                courseDetail.value = response

            } catch (e: Exception) {
                // A thrown exception becomes an ApiResponse of -1, the exception message and null
                // data, so observers get a value instead of the exception escaping the coroutine.
                courseDetail.value = ApiResponse(-1, e.message, null)
            }
        }
    }

    // 加载课程信息
    fun loadCourseInfo() {
        viewModelScope.launch {
            courseInfo.value = QueryService().getTrialCourseDetailActions()
        }
    }
}
