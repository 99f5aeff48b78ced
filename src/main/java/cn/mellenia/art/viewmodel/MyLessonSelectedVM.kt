/*
 * Loads a page of selected lessons through a new ArtRepository on viewModelScope and publishes the
 * response in lessons.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MyLessonData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

/**
 * 已选课程 VM
 */
class MyLessonSelectedVM : ViewModel() {

    val lessons = MutableLiveData<ApiResponse<MyLessonData>>()

    fun loadPage(page: Int = 1) {
        viewModelScope.launch {
            // Overlapping calls all run to completion, so whichever response arrives last stays in
            // lessons.
            lessons.value = ArtRepository().getSelectLessons(page)
        }
    }
}
