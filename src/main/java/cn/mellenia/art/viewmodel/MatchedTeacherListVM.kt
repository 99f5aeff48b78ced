/*
 * Two independent loads, each launched in viewModelScope. Each posts its repository's whole
 * response, failed ones included, to its own LiveData. The coroutines are cancelled when the
 * ViewModel is cleared. If a load is called again before the last one finishes, whichever response
 * lands later stays.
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

/** The teachers matching the user's course cards, and the cards themselves, for one way of class. */
class MatchedTeacherListVM : ViewModel() {
    val teacherList = MutableLiveData<ApiResponse<MatchedTeacherData>>()
    val matchedTeachers = MutableLiveData<ApiResponse<ScourseData>>()

    /**
     * Both flags default to -1 and go to the request unchanged.
     */
    fun loadTeacherList(authOnline: Int = -1, authOffline: Int = -1) {
        viewModelScope.launch {
            teacherList.value = ApiClient().fetchMatchedTeachers(authOnline, authOffline)
        }
    }

    /**
     * Posts the AuthRepository response, typed ScourseData, to matchedTeachers.
     */
    fun loadMatchedTeachers(authOnline: Int = -1, authOffline: Int = -1) {
        viewModelScope.launch {
            matchedTeachers.value = AuthRepository().updateAuth(authOnline, authOffline)
        }
    }
}
