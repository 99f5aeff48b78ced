/*
 * Loads a single fixed page of goods and publishes it as the course list.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.GoodsData
import cn.mellenia.art.repository.PageService
import kotlinx.coroutines.launch

class CourseListViewModel : ViewModel() {

    /**
     * Starts as an empty list, so observers get a non-null value before any load finishes.
     */
    val listLiveData = MutableLiveData<ArrayList<GoodsData.Good>>(arrayListOf())

    fun loadCourseList() {
        viewModelScope.launch {
            // Always requests page 1 with ten items. Each successful call replaces the list
            // instead of appending to it.
            val result = PageService().fetchPage(page = 1, limit = 10)
            // A null data or goods leaves the current list unchanged.
            result.data?.goods?.let {
                listLiveData.value = it
            }
        }
    }

}
