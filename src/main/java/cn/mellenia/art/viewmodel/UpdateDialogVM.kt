/*
 * Holds the state of an update dialog and fetches the Android market list from ArtRepository in
 * the view model's coroutine scope.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.MarketItemData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

class UpdateDialogVM : ViewModel() {
    /**
     * Each instance draws its own values from 0..100000000 inclusive, so ids and apk names usually
     * differ between instances but may repeat.
     */
    var randomId = (0..100000000).random()
    var apkName = "app_${(0..100000000).random()}.apk"
    var loading = MutableLiveData(false)
    var progress = MutableLiveData(0)

    var updateList: ArrayList<MarketItemData> = arrayListOf()

    fun checkUpdate() {
        viewModelScope.launch {
            val res = ArtRepository().getAndroidMarkets()
            // A failed response leaves the previous updateList in place.
            if (!res.isSuccess()) return@launch
            val data = res.data
            // Only replace the list when the response carries one
            data?.markets?.let { updateList = it }
        }
    }
}
