/*
 * Fetches the trial course cards on viewModelScope each time it is called and publishes the
 * response in trialCourse.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MyTrialCourseCardData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

/**
 * 我的试听课程卡片 VM
 */
class MyTrialCourseVM : ViewModel() {

    /**
     * Because this is a var, reassigning it would leave existing observers attached to the old
     * LiveData.
     */
    var trialCourse = MutableLiveData<ApiResponse<MyTrialCourseCardData>>()

    fun loadTrialCourse() {
        viewModelScope.launch {
            trialCourse.value=ArtRepository().getTrialCourseCards()
        }
    }
}
