/*
 * Loads one-to-one talk messages and session info for a chat screen and sends the results to three
 * LiveData streams: paged history, latest messages and page info. Plain fields hold the current
 * user, group and page for the screen to read and set.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.OneToOneTalkData
import cn.mellenia.art.model.OneToOneTalkPageData
import cn.mellenia.art.repository.ArticleRepository
import kotlinx.coroutines.launch

class ChattingViewModel : ViewModel() {
    val historyResult = MutableLiveData<ApiResponse<OneToOneTalkData>>()
    val latestResult = MutableLiveData<ApiResponse<OneToOneTalkData>>()
    val infoResult = MutableLiveData<ApiResponse<OneToOneTalkPageData>>()

    var userId = -1
    var userName = ""
    var userAvatar = ""
    var groupId = -1
    var groupName = ""
    var groupAvatar = ""
    /**
     * Starts at 1, the same as loadMessagesPage's default page.
     */
    var pageIndex = 1



    /**
     * Shares latestResult with loadMessagesByTime, so an observer cannot tell which request a
     * value came from; skip defaults to 0.
     */
    fun loadMessages(mid1: Int, mid2: Int, skip: Int = 0) {
        viewModelScope.launch {
            latestResult.value = ArticleRepository().getOneToOneTalkWithSkip(mid1, mid2, skip)
        }
    }

    fun loadMessagesByTime(mid1: Int, mid2: Int, lastTime: String) {
        viewModelScope.launch {
            latestResult.value = ArticleRepository().getOneToOneTalkWithLastTime(mid1, mid2, lastTime)
        }
    }

    fun loadMessagesPage(mid1: Int, mid2: Int, page: Int = 1) {
        viewModelScope.launch {
            historyResult.value = ArticleRepository().getOneToOneTalk(mid1, mid2, page)
        }
    }

    fun loadSessions() {
        viewModelScope.launch {
            infoResult.value = ArticleRepository().getOneToOneTalkPageInfo()
        }
    }
}
