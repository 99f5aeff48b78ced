/*
 * Fetches setting sections in a coroutine and publishes the returned ApiResponse through one
 * LiveData for observers.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.SettingSessionData
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.launch

class SettingVM : ViewModel() {

    var sections = MutableLiveData<ApiResponse<SettingSessionData>>()

//加载设置部分数据
    fun loadSettings() {
        viewModelScope.launch {
            Logger.debug("getSettingSectionsAndroid")
            // viewModelScope runs on the main thread, so assigning value directly, rather than
            // postValue, is allowed here.
            sections.value = ArtRepository().getSettingSections()
        }
    }
}
