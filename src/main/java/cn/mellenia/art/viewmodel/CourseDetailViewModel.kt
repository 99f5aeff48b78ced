/*
 * Backs a course detail screen with five independent loaders. Each one starts a coroutine in
 * viewModelScope, builds a fresh repository or service object, and stores the whole ApiResponse in
 * its own LiveData. Observers therefore receive both failures and successes and must check the
 * response themselves. The loaders can be called in any order. If the same loader runs twice,
 * whichever call finishes last sets the value.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.CourseDetailData
import cn.mellenia.art.model.CourseDetailPageData
import cn.mellenia.art.model.CourseTeacherData
import cn.mellenia.art.model.PageActionsData
import cn.mellenia.art.model.PreOrderInfoData
import cn.mellenia.art.repository.ApiClient
import cn.mellenia.art.repository.CourseRepo
import cn.mellenia.art.repository.QueryService
import cn.mellenia.art.repository.RecordRepository
import kotlinx.coroutines.launch

class CourseDetailViewModel : ViewModel() {

    /**
     * These LiveData fields are public and mutable. Screens read them, and nothing besides the
     * loaders below writes to them in this class.
     */
    val detailLiveData = MutableLiveData<ApiResponse<CourseDetailData>>()
    val reviewsLiveData = MutableLiveData<ApiResponse<CourseTeacherData>>()
    val submitLiveData = MutableLiveData<ApiResponse<PreOrderInfoData>>()
    val statusLiveData = MutableLiveData<ApiResponse<PageActionsData>>()
    val outlineLiveData = MutableLiveData<ApiResponse<CourseDetailPageData>>()

    var selectedTag: String? = null

    /**
     * The response is stored as is, so a failed fetch replaces any course detail shown earlier.
     */
    fun loadCourseDetail(id: Int) {
        // Clearing the ViewModel cancels these coroutines, so a request still in flight never sets
        // a value afterwards.
        viewModelScope.launch {
            val result = CourseRepo().fetchById(id)
            detailLiveData.value = result
        }
    }

    fun loadCourseOutline() {
        viewModelScope.launch {
            val result = QueryService().getCourseDetailInfo()
            outlineLiveData.value = result
        }
    }

    fun loadCourseReviews(id: Int) {
        viewModelScope.launch {
            val result = ApiClient().fetchCourseTeachers(id)
            reviewsLiveData.value = result
        }
    }

    fun loadCourseStatus() {
        viewModelScope.launch {
            val result = QueryService().getCourseDetailActions()
            statusLiveData.value = result
        }
    }

    /**
     * Despite its name, this passes the order data to RecordRepository.queryRecord and publishes
     * that reply on submitLiveData.
     */
    fun submitFeedback(data: PreOrderInfoData) {
        viewModelScope.launch {
            val result = RecordRepository().queryRecord(data)
            submitLiveData.value = result
        }
    }

}
