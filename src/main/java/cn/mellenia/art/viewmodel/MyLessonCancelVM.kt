/*
 * Loads one page of cancelled lessons from ArtRepository on viewModelScope and publishes the
 * response through cancelResult.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MyLessonData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

class MyLessonCancelVM : ViewModel() {
    val cancelResult = MutableLiveData<ApiResponse<MyLessonData>>()

    /**
     * page defaults to 1, and each call replaces cancelResult, so pages are not accumulated here.
     */
    fun loadCancelLessons(page: Int = 1) {
        viewModelScope.launch {
            cancelResult.value = ArtRepository().getCancelLessons(page)
        }
    }
}
