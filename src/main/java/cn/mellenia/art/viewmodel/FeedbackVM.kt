/*
 * Sends feedback as a string map and publishes the untyped reply.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.repository.QueryService
import kotlinx.coroutines.launch

class FeedbackVM : ViewModel() {

    val feedbackLiveData = MutableLiveData<ApiResponse<Any>>()

    /**
     * Each call starts its own request. Observers see only the reply that arrives last.
     */
    fun submitFeedback(options: Map<String, String>) {
        viewModelScope.launch {
            val result = QueryService().sendFeedback(options)
            feedbackLiveData.value = result
        }
    }

}
