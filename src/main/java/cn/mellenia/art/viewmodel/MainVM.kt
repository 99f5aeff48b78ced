package cn.mellenia.art.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.action.LiveDataStore
import cn.mellenia.art.config.AccountState
import cn.mellenia.art.repository.OrderRepo
import cn.mellenia.art.repository.QueryService
import kotlinx.coroutines.launch

/** The main screen's start-up work: the server's dynamic config and the chat's unread state. */
class MainVM : ViewModel() {

    /** Loads the dynamic config (chat notification flags, upload limits) into AccountState. */
    fun applyRemoteConfig() {
        viewModelScope.launch {
            val res = OrderRepo().fetchById("")
            if (res != null && res.isSuccess()) res.data?.config?.let { AccountState.config = it }
        }
    }

    /** Shows the chat badge while the chat has unread messages, and hides it when it has none. */
    fun checkStatus() {
        viewModelScope.launch {
            val res = QueryService().getTalkTotalUnread()
            if (res.isSuccess()) LiveDataStore.chatBadgeLiveData.value = (res.data?.total ?: 0) > 0
        }
    }
}
