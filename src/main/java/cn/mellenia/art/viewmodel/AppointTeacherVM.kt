/*
 * Fetches teacher-matching and authorization data through the repository layer and publishes each
 * response on its own LiveData; each load call starts an independent coroutine in viewModelScope,
 * so overlapping calls may finish in any order and the last to complete sets the value.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MatchedTeacherData
import cn.mellenia.art.model.ScourseData
import cn.mellenia.art.repository.ApiClient
import cn.mellenia.art.repository.AuthRepository
import kotlinx.coroutines.launch

class AppointTeacherVM : ViewModel() {

    val authResult = MutableLiveData<ApiResponse<MatchedTeacherData>>()
    val teacherResult = MutableLiveData<ApiResponse<ScourseData>>()

    /**
     * The -1 defaults are passed unchanged into the request.
     */
    fun loadAuthorization(scourseId: Int, authOnline: Int = -1, authOffline: Int = -1) {
        viewModelScope.launch {
            authResult.value = ApiClient().fetchScourseMatchedTeachers(scourseId, authOnline, authOffline)
        }
    }

    fun loadTeachers(authOnline: Int = -1, authOffline: Int = -1) {
        viewModelScope.launch {
            teacherResult.value = AuthRepository().updateAuth(authOnline, authOffline)
        }
    }
}
