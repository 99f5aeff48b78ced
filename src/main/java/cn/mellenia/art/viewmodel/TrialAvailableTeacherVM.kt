/*
 * Fetches the teachers available at a given date-time and publishes the response, and also keeps
 * dateTime and timeSelection as mutable fields that loadTeachers never reads.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.entity.TrialBooking
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AvailableTrialTeachersData
import cn.mellenia.art.repository.ApiClient
import kotlinx.coroutines.launch

class TrialAvailableTeacherVM : ViewModel() {

    val teachers = MutableLiveData<ApiResponse<AvailableTrialTeachersData>>()

    var dateTime = ""
    var timeSelection = TrialBooking()

    fun loadTeachers(dateTime: String) {
        viewModelScope.launch {
            // The parameter is what gets sent, not the dateTime field.
            val f = ApiClient().fetchByDateTime(dateTime)
            teachers.value = f
        }
    }
}
