package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AppointOptionsData
import cn.mellenia.art.repository.QueryService
import kotlinx.coroutines.launch

class AppointOptionsVM : ViewModel() {
    val optionsResult = MutableLiveData<ApiResponse<AppointOptionsData>>()

    fun loadOptions() {
        viewModelScope.launch {
            // Each call sends a new request; it is cancelled if the ViewModel is cleared before
            // the options arrive.
            optionsResult.value = QueryService().getAppointIndexOptions()
        }
    }
}
