/*
 * Loads one page of the talk list and exposes both the raw response and the talk items taken from
 * it.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TalkListData
import cn.mellenia.art.repository.ArticleRepository
import kotlinx.coroutines.launch

class ChatListViewModel : ViewModel() {
    var items = arrayListOf<TalkListData.TalkItem>()
    private val responseResult = MutableLiveData<ApiResponse<TalkListData>>()
    private val resultLiveData = MutableLiveData<ArrayList<TalkListData.TalkItem>>()


    /**
     * Each call replaces items rather than appending, so loading page 2 drops page 1's rows;
     * responseResult is set first, and because setValue notifies active observers at once, they
     * still see the previous items.
     */
    fun loadPage(page: Int) {
        viewModelScope.launch {
            val response = ArticleRepository().getTalkList(page)
            getResultLiveData().value = response
            response.data?.talks?.also {
                getItemsLiveData().value = it
                items = it
            }
        }
    }

    fun getResultLiveData() = responseResult

    fun getItemsLiveData() = resultLiveData

}
