/*
 * Keeps the profile screen's state in LiveData fields that coroutines on viewModelScope fill from
 * ArtRepository, QueryService and DataStoreHelper. loadUserInfo fetches the member, stores it with
 * DataStoreHelper.saveMember and then publishes it, while loadCounters publishes the stored copy
 * without a network call. Both write the same fields, so whichever coroutine finishes last decides
 * what observers see.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MePageData
import cn.mellenia.art.model.MeSessionData
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.repository.QueryService
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {

    private val greetingSource = MutableLiveData<String?>().apply { value = "This is mine Fragment" }
    val greeting: LiveData<String?> = greetingSource
    /**
     * Holds the raw response set by loadMeSection, so observers must check it themselves.
     */
    var userResult = MutableLiveData<ApiResponse<MeSessionData>>()
    var userName = MutableLiveData<String?>("未登录")
    var lessonNum = MutableLiveData<Int?>()
    var phone = MutableLiveData<String?>()
    var couponNum = MutableLiveData<Int?>()
    var sectionName = MutableLiveData<String?>()
    var loggedIn = MutableLiveData<Boolean?>()
    var favoriteResult = MutableLiveData<ApiResponse<MePageData>>()
    fun loadFavorites() {
        viewModelScope.launch {
            favoriteResult.value = ArtRepository().getMePageInfo()
        }
    }

    fun loadMeSection() {
        viewModelScope.launch {
            Logger.debug("getMeSection")
            val result = QueryService().getMeSections()
            userResult.value = result
        }
    }

    fun loadUserInfo() {
        viewModelScope.launch {
            val response = ArtRepository().getMemberInfo()
            // A response without data or member ends the coroutine here, so nothing is saved and
            // every field keeps its previous value.
            val member = response.data?.member ?: return@launch
            DataStoreHelper.saveMember(
                member.id, member.name, member.thumb, member.gender, member.kid
            )
            // Taken from GlobalSettings.isLogin, whereas loadCounters takes the flag from
            // DataStoreHelper.isLogin().
            loggedIn.value = GlobalSettings.isLogin
            // The name is shown only when GlobalSettings.isLogin; otherwise the same "未登录"
            // placeholder that userName starts with is used.
            userName.value = if (GlobalSettings.isLogin) member.name else "未登录"
            // Fields are filled crosswise: lessonNum gets id, sectionName thumb, couponNum gender
            // and phone kid, and loadCounters repeats this mapping from storage.
            lessonNum.value = member.id
            sectionName.value = member.thumb
            couponNum.value = member.gender
            phone.value = member.kid
        }
    }

    fun loadCounters() {
        viewModelScope.launch {
            // Reads back what saveMember stored, with the same field mapping as loadUserInfo, so
            // the values are only as fresh as the last save.
            lessonNum.value = DataStoreHelper.getMemberId()
            phone.value = DataStoreHelper.getMkId()
            userName.value = DataStoreHelper.getMemberName()
            couponNum.value = DataStoreHelper.getMemberGender()
            sectionName.value = DataStoreHelper.getMemberThumb()
            loggedIn.value = DataStoreHelper.isLogin()
        }

    }

}
