/*
 * Loads one page of finished lessons from ArtRepository on viewModelScope and publishes the
 * response through finishResult.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MyLessonData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

class MyLessonFinishVM : ViewModel() {
    val finishResult = MutableLiveData<ApiResponse<MyLessonData>>()

    /**
     * page defaults to 1, and each call replaces finishResult, so pages are not accumulated here.
     */
    fun loadFinishLessons(page: Int = 1) {
        viewModelScope.launch {
            finishResult.value = ArtRepository().getFinishLessons(page)
        }
    }
}
