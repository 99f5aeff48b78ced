/*
 * Loads the about-page response from ArtRepository and publishes it through result.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.AboutPageData
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

class AboutVM: ViewModel() {
    val result = MutableLiveData<ApiResponse<AboutPageData>>()

    fun fetchAbout() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so result.value can be set directly, and the
            // job is cancelled when the ViewModel is cleared.
            result.value = ArtRepository().getAboutPageInfo()
        }
    }

}
