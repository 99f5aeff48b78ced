/*
 * Loads course cards through two AuthRepository calls, updateAuth and updateAuthNoTeacher, that
 * both post to the single cardResult. Observers cannot tell which loader produced a value, and the
 * last response to arrive wins. Each request runs in viewModelScope and is cancelled when the
 * ViewModel is cleared.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.ScourseData
import cn.mellenia.art.repository.AuthRepository
import kotlinx.coroutines.launch

class AppointOnlineCardVM : ViewModel() {
    val cardResult = MutableLiveData<ApiResponse<ScourseData>>()

    fun loadOnlineCards(authOnline: Int = -1, authOffline: Int = -1) {
        viewModelScope.launch {
            cardResult.value = AuthRepository().updateAuth(authOnline, authOffline)
        }
    }

    fun loadOfflineCards(authOnline: Int = -1, authOffline: Int = -1) {
        viewModelScope.launch {
            cardResult.value = AuthRepository().updateAuthNoTeacher(authOnline, authOffline)
        }
    }
}
