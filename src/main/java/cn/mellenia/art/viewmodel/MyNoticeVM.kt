/*
 * Fetches service notices through QueryService on viewModelScope and stores the response in
 * notices for observers.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.ServiceNoticeData
import cn.mellenia.art.repository.QueryService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 我的通知/通告 VM
 */
class MyNoticeVM : ViewModel() {

    /** 通知列表 */
    val notices = MutableLiveData<ApiResponse<ServiceNoticeData>>()

    /**
     * 拉取通知
     */
    fun fetchNotices(): Job = viewModelScope.launch {
        // The returned Job lets a caller await or cancel this fetch, and clearing the ViewModel
        // cancels it as well.
        notices.value = QueryService().getServiceNotices()
    }
}
