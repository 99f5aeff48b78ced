/*
 * Loads student show videos on request and exposes the repository's response through a LiveData
 * for observers.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.StudentShowVideoData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

class StudentShowVM : ViewModel() {
    val students = MutableLiveData<ApiResponse<StudentShowVideoData>>()

    fun loadStudents() {
        viewModelScope.launch {
            // Each call builds a new ArtRepository and overwrites the previous response.
            students.value = ArtRepository().getStudentShowVideo()
        }
    }
}
