/*
 * Loads one lesson record's detail by id and posts the whole ApiResponse to lessonRecordResult for
 * observers.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.LessonRecordDetailData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

class LessonRecordDetailVM : ViewModel() {
    val lessonRecordResult: MutableLiveData<ApiResponse<LessonRecordDetailData>> = MutableLiveData()
    fun loadLessonRecord(lessonId: Int) {
        viewModelScope.launch {
            // Each call launches its own coroutine. If calls overlap, the last response to arrive
            // is kept.
            lessonRecordResult.value = ArtRepository().getLessonRecordDetail(lessonId)
        }
    }
}
